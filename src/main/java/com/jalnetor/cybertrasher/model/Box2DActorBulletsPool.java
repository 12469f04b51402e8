/*
 * A libGDX Pool of Box2DActor objects, bounded by the initial capacity and maximum given to its
 * constructor.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.utils.Pool;

public class Box2DActorBulletsPool extends Pool<Box2DActor> {

    public Box2DActorBulletsPool(int initialCapacity, int max) {
        super(initialCapacity, max);
    }

    @Override
    protected Box2DActor newObject() {
        return null;
    }
}
