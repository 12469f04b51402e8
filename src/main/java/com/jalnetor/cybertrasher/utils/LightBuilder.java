/*
 * Static helpers that create box2dLight lights and attach them to a Box2D body. Each light starts
 * at the body's current position and gets zero softness length and xray off, so rays stop at
 * fixtures. The contact filter is BodyFactory.LIGHT_FILTER, which decides which fixtures block the
 * rays. The point light casts 32 rays and the cone light 64.
 */
package com.jalnetor.cybertrasher.utils;

import box2dLight.ConeLight;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;

public class LightBuilder {

    //Set dynamic body point light
    public static PointLight createPointLight(RayHandler rayHandler, Body bodyToAttach, Color color, float distance) {
        PointLight pointLight = new PointLight(rayHandler, 32, color, distance, bodyToAttach.getPosition().x, bodyToAttach.getPosition().y);
        pointLight.setSoftnessLength(0f);
        pointLight.attachToBody(bodyToAttach);
        pointLight.setXray(false);
        pointLight.setContactFilter(BodyFactory.LIGHT_FILTER);
        return pointLight;
    }

    //Set dynamic body cone light
    static ConeLight createConeLight(RayHandler rayHandler, Body bodyToAttach, Color color, float distance,
                                     float directionDegree, float coneDegree) {
        ConeLight coneLight = new ConeLight(rayHandler, 64, color, distance,
                bodyToAttach.getPosition().x, bodyToAttach.getPosition().y,
                directionDegree, coneDegree);
        coneLight.setSoftnessLength(0f);
        // A zero offset keeps the cone at the body's origin. The angle argument is
        // directionDegree, so the cone keeps that direction relative to the body as it rotates.
        coneLight.attachToBody(bodyToAttach, 0, 0, directionDegree);
        coneLight.setContactFilter(BodyFactory.LIGHT_FILTER);
        coneLight.setXray(false);
        return coneLight;
    }

}
