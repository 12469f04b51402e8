/*
 * Pools Box2D polygon shapes with a starting capacity and a maximum number of free shapes. New
 * shapes are created empty, and reset adds nothing beyond the base pool's behaviour.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Pool;

public class PolygonShapePool extends Pool<PolygonShape> {

    final private PolygonShape polygonShape;

    PolygonShapePool(PolygonShape polygonShape, int capacity, int max) {
        super(capacity, max);
        this.polygonShape = polygonShape;
    }

    @Override
    protected PolygonShape newObject() {
        return new PolygonShape();
    }

    @Override
    protected void reset(PolygonShape object) {
        super.reset(object);
    }
}
