/*
 * A physics actor whose clones get a rectangular boundary and a main fixture tagged "loot".
 */
package com.jalnetor.cybertrasher.model;

public class Loot extends PhysicsActor {

    private float density = 0.01f;
    private static final String LOOT = "loot";


    public Loot() {
    }

    private void initializeSimplePhysicsLoot(float x, float y) {

        setRectangleBoundary();
        getMainFixture().setUserData(LOOT);

    }

    /**
     * The physics setup runs on the new copy, not on this instance.
     */
    public Loot clone(float x, float y) {

        super.clone();
        Loot loot = new Loot();
        loot.copy(this);

        loot.initializeSimplePhysicsLoot(x, y);

        return loot;
    }

}
