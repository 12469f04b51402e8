/*
 * Drives the ragdoll's slow mirrored walk by overriding the leg, arm and push steps of
 * RagDollWalkMirr. Each limb method issues four slow joint rotations, each with TORQUE_FOR_WALK
 * and a fraction of GameConstants.SLOW_COEFF_MIRR. After each rotation it raises the matching
 * cycle-start flag on a shared Step: stepLeft or its collateralStep for legs, and swingLeft or its
 * collateralStep for arms. Those raised flags keep Step.isLegCycleDone false until each joint's
 * start flag is cleared and its done flag is set elsewhere, so the caller can tell when the whole
 * pose has been reached.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;

class RagDollWalkMirrSlow extends RagDollWalkMirr {

    RagDollWalkMirrSlow(RagDollActor ragDollActor) {
        super(ragDollActor);
    }

    /**
     * Move left leg down and right leg up in slow cycle
     */
    @Override
    void leftLegDownRightLegUpSlow() {
        // The left half-step writes its flags on stepLeft itself, while rightLegDownLeftLegUpSlow
        // writes the same flag names on stepLeft.collateralStep, so the two half-steps are tracked
        // in separate Step objects. Each flag is raised right after its rotation is issued, which
        // marks that joint as in progress for Step's leg-cycle check.
        mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.setLeftHipCycleStart(true);
        hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_R_STAND_ANGLE_RUN_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.setLeftShinCycleStart(true);
        mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_HIP_L_STAND_ANGLE_RUN_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.setRightHipCycleStart(true);
        // The rising shin gets half of SLOW_COEFF_MIRR, unlike the other three joints here; the
        // same halving appears for the left shin in rightLegDownLeftLegUpSlow.
        hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_RUN_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR / 2);
        stepLeft.setRightShinCycleStart(true);
    }

    /**
     * Move right leg down and left leg up in slow cycle
     */
    @Override
    void rightLegDownLeftLegUpSlow() {
        // Mirrors leftLegDownRightLegUpSlow with the left and right joints swapped, keeping the
        // same angle constant for each rotation direction, and marks progress on
        // stepLeft.collateralStep instead of stepLeft.
        mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(
                RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.collateralStep.setRightHipCycleStart(true);
        hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_R_STAND_ANGLE_RUN_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.collateralStep.setRightShinCycleStart(true);
        mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(
                RagDollCollector.MAIN_HIP_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.collateralStep.setLeftHipCycleStart(true);
        hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_RUN_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR / 2);
        stepLeft.collateralStep.setLeftShinCycleStart(true);
    }

    /**
     * Move right arm up and left arm down in slow cycle
     */
    @Override
    void rightArmUpLeftArmDown() {
        // Arm moves reuse Step's hip and shin flags, with the shoulder mapped to the hip flag and
        // the forearm to the shin flag. This half-swing writes to swingLeft.collateralStep and
        // rightArmDownLeftArmUp writes to swingLeft, so each half-swing has its own flag set.
        mainShoulderJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.MAIN_SHO_L_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setRightHipCycleStart(true);
        shoulderForearmJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.SHO_FOR_R_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setRightShinCycleStart(true);
        mainShoulderJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.MAIN_SHO_R_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setLeftHipCycleStart(true);
        shoulderForearmJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.SHO_FOR_L_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setLeftShinCycleStart(true);
    }

    /**
     * Move right arm down and left arm up in slow cycle
     */
    @Override
    void rightArmDownLeftArmUp() {
        // Reverses every rotation direction of rightArmUpLeftArmDown and swaps which angle
        // constant each joint targets; all four joints here use the full SLOW_COEFF_MIRR.
        mainShoulderJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.MAIN_SHO_R_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setRightHipCycleStart(true);
        shoulderForearmJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.SHO_FOR_L_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setRightShinCycleStart(true);
        mainShoulderJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.MAIN_SHO_L_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setLeftHipCycleStart(true);
        shoulderForearmJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.SHO_FOR_R_STAND_ANGLE_L,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setLeftShinCycleStart(true);
    }

    /**
     * Push body while walking, depending on the bearing joint angle
     */
    @Override
    void pushBodyWhenWalk(){
        // With no bearing joint, no force or impulse is applied.
        BodyFactory.MyRevoluteJoint bearingJoint = getBearingJoint();
        if (bearingJoint != null) {
            // Inside the 150 to 170 degree bearing-joint window the body gets the normal walking
            // force. It also gets a one-off impulse at its position, but only while its y velocity
            // is above 0.05 and its x velocity is above -1.
            if (GameUtils.isDegreeAngleInInterval(bearingJoint.getMyJointDegree(), 150f, 170f)){
                if(ragDoll.mainLinearVelocity.y > 0.05 && ragDoll.mainLinearVelocity.x > - 1){
                    ragDoll.body.applyLinearImpulse(ragDoll.impulseWhenWalk, ragDoll.body.getPosition(), true);
                }
                ragDoll.body.applyForceToCenter(ragDoll.forceWhenWalk, true);
            } else{
                // Outside the window the horizontal force is scaled tenfold and the vertical part
                // is kept, so a forceWhenWalk of (2, 5) becomes (20, 5). A new vector is built, so
                // the shared forceWhenWalk stays unchanged.
                ragDoll.body.applyForceToCenter(new Vector2(ragDoll.forceWhenWalk.x * 10, ragDoll.forceWhenWalk.y), true);

            }
        }
    }
}
