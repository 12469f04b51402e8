/*
 * Box2DActor bundles a Box2D body with the BodyDef and main FixtureDef it was described by, its
 * main Fixture, an optional width and height, and the MyWorld it belongs to. Most state is fixed
 * by a constructor. Afterwards only the body and the name can be swapped. The main fixture's
 * density can also be changed in place.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.jalnetor.cybertrasher.environment.MyWorld;

public class Box2DActor {

    /**
     * Stays null until setName is called, because neither constructor takes a name.
     */
    private String name;
    private BodyDef bodyDef;
    private FixtureDef mainFixtureDef;
    private Fixture mainFixture;
    private Body body;
    private float bodyWidth;
    private float bodyHeight;
    private MyWorld myWorld;

    /**
     * Leaves bodyWidth and bodyHeight at 0, so getBodyWidth and getBodyHeight return 0 for actors
     * built this way.
     */
    public Box2DActor(BodyDef bodyDef, FixtureDef mainFixtureDef, Fixture mainFixture, Body body, MyWorld myWorld) {
        this.bodyDef = bodyDef;
        this.mainFixtureDef = mainFixtureDef;
        this.mainFixture = mainFixture;
        this.body = body;
        this.myWorld = myWorld;
    }

    public Box2DActor(BodyDef bodyDef, FixtureDef mainFixtureDef, Fixture mainFixture, Body body, float bodyWidth, float bodyHeight, MyWorld myWorld) {
        this.bodyDef = bodyDef;
        this.mainFixtureDef = mainFixtureDef;
        this.mainFixture = mainFixture;
        this.body = body;
        this.bodyWidth = bodyWidth;
        this.bodyHeight = bodyHeight;
        this.myWorld = myWorld;
    }

    BodyDef getBodyDef() {
        return bodyDef;
    }

    FixtureDef getMainFixtureDef() {
        return mainFixtureDef;
    }

    public Fixture getMainFixture() {
        return mainFixture;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Only the body reference changes; bodyDef, mainFixtureDef and mainFixture keep whatever they
     * held before.
     */
    public void setBody(Body b) {
        this.body = b;
    }

    public float getBodyWidth() {
        return bodyWidth;
    }

    public float getBodyHeight() {
        return bodyHeight;
    }

    /**
     * Box2D does not recompute a body's mass when a fixture's density changes, so resetMassData
     * must follow setDensity for the new density to take effect.
     */
    void setNewDensityResetMass(float newDensity) {
        mainFixture.setDensity(newDensity);
        body.resetMassData();
    }

    public MyWorld getMyWorld() {
        return myWorld;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Box2DActor{" +
                "linearDamping=" + bodyDef.linearDamping +
                ", density=" + mainFixtureDef.density +
                ", restitution=" + mainFixtureDef.restitution +
                ", friction=" + mainFixtureDef.friction +
                ", mainFixture.userData=" + mainFixture.getUserData() +
                ", body.mass=" + body.getMass() +
                ", bodyWidth=" + bodyWidth +
                ", bodyHeight=" + bodyHeight +
                "}";
    }
}
