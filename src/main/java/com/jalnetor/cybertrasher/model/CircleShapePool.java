/*
 * A libGDX Pool of CircleShape objects, capped by the given maximum, that creates a fresh
 * CircleShape whenever obtain finds no free one; reset only defers to Pool's default.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.utils.Pool;

public class CircleShapePool extends Pool<CircleShape> {

    private final CircleShape circleShape;

    /**
     * Package-private, so only classes in this package can construct the pool.
     */
    CircleShapePool(CircleShape circleShape, int initialCapacity, int max) {
        super(initialCapacity, max);
        this.circleShape = circleShape;
    }

    @Override
    protected CircleShape newObject() {
        return new CircleShape();
    }

    @Override
    protected void reset(CircleShape object) {
        super.reset(object);
    }
}
