/*
 * Defines a larger variant of RagDollKittyBlank that always passes true for the parent's boolean
 * flag. The template constructor derives health from the size coefficient. Walk torque, jump
 * vectors, leg length, floor distance, step offsets and push impulses are all recomputed from mass
 * and sizeCoeff.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.cybertrasher.view.BaseGame;

public class RagDollKittyBlankBig extends RagDollKittyBlank {

    public RagDollKittyBlankBig(String name, Stage stage, float assemblagePointEn3X, float assemblagePointEn3Y, BaseGame game, float sizeCoeff, String heroName) {
        super(name, stage, assemblagePointEn3X, assemblagePointEn3Y, game, sizeCoeff, true, heroName);
    }

    public RagDollKittyBlankBig(Box2DActorsTemplate.RagDollTemplate aRagDoll) {
        super(aRagDoll.getName(), aRagDoll.getStage(), aRagDoll.getAssemblPointX(), aRagDoll.getAssemblPointY(), aRagDoll.getGame(), aRagDoll.getSizeCoeff(), true, aRagDoll.getType());
        // Health scales with size and is truncated to an int: a coefficient of 1.234 gives 123.
        healthPoint = (int) (aRagDoll.getSizeCoeff() * 100);
    }

    @Override
    void getForceAndVectorsWithDistance() {
        // Equal to five times the weight (mass times gravity); like every vector below, it depends
        // on mass being set before this runs.
        TORQUE_FOR_WALK = mass * GameConstants.GRAVITY_ABS / 0.2f;
        jumpVector = new Vector2(mass * JUMP_COEFF_X, mass * JUMP_COEFF_Y);
        jumpVectorImp = new Vector2(mass * JUMP_VEC_IMP_X, JUMP_VEC_IMP_Y * mass);
        // Leg length is sizeCoeff times the sum of 0.08, 0.5 and HEIGHT_HIP_BODY.
        legLength = sizeCoeff * 0.08f + sizeCoeff * 0.5f + sizeCoeff * HEIGHT_HIP_BODY;
        // Takes a = legLength minus half the scaled hip width, and adds a / PPM to a.
        fromBallsToFloor = (legLength - sizeCoeff * WIDTH_HIP_BODY / 2) + (legLength - sizeCoeff * WIDTH_HIP_BODY / 2) / GameConstants.PPM;
        height = fromBallsToFloor + sizeCoeff * RAGDOLL_HEIGHT;
        // The step offsets are fixed fractions of the floor distance: 1/52 and 1/2.08 of it.
        diffFirstStep = fromBallsToFloor / 52;
        diffSecondStep = fromBallsToFloor / 2.08f;
        pushDownImpulseY = new Vector2(0, -mass / 50);
        // The upward push is scaled by the world's time-step coefficient, while the downward push
        // is a flat mass / 50.
        pushUpImpulseY = new Vector2(0, mass / 1 * myWorld.getTimeStepCoeff());
    }


    @Override
    public float getSizeCoeff() {
        return sizeCoeff;
    }
}
