/*
 * Slow variant of RagDollWalkStraight that overrides the shin's second move, both arm swings and
 * both leg half-steps with slow joint rotations scaled by GameConstants.SLOW_COEFF_MIRR. Compared
 * with RagDollWalkMirrSlow, each leg and arm rotation turns the other way. The legs also aim at
 * fixed targets of 180, 240 and 100 instead of RagDollCollector constants. As in the mirrored
 * class, every rotation is followed by raising its joint's cycle-start flag on stepLeft, swingLeft
 * or their collateralStep, which holds Step.isLegCycleDone false until those joints report done.
 */
package com.jalnetor.cybertrasher.model;

import com.jalnetor.cybertrasher.utils.BodyFactory;

class RagDollWalkStraightSlow extends RagDollWalkStraight {

    RagDollWalkStraightSlow(RagDollActor ragDollActor) {
        super(ragDollActor);
    }

    /**
     * Turns the given shin counter-clockwise toward 130 with SLOW_COEFF_MIRR divided by 1.3, so a
     * coefficient of 1.3 would become 1.0. This move therefore gets a smaller coefficient than the
     * full-rate joints.
     */
    @Override
    void doShinSecondMove(BodyFactory.MyRevoluteJoint joint) {
        joint.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( 130,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR / 1.3f);
    }

    /**
     * Move right arm up and left arm down in slow cycle
     */
    @Override
    void rightArmUpLeftArmDown() {
        // Uses the same flag targets as the mirrored class: swingLeft.collateralStep for this half
        // and swingLeft for rightArmDownLeftArmUp. Every shoulder and forearm turns opposite to
        // that class and aims at the _R angle constants.
        mainShoulderJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.MAIN_SHO_L_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setRightHipCycleStart(true);
        shoulderForearmJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.SHO_FOR_R_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setRightShinCycleStart(true);
        mainShoulderJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.MAIN_SHO_R_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setLeftHipCycleStart(true);
        shoulderForearmJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.SHO_FOR_L_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.collateralStep.setLeftShinCycleStart(true);
    }

    /**
     * Move right arm down and left arm up in slow cycle
     */
    @Override
    void rightArmDownLeftArmUp() {
        // Reverses each direction of rightArmUpLeftArmDown and swaps the angle constant each joint
        // targets, all at the full SLOW_COEFF_MIRR.
        mainShoulderJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.MAIN_SHO_R_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setRightHipCycleStart(true);
        shoulderForearmJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow( RagDollCollector.SHO_FOR_L_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setRightShinCycleStart(true);
        mainShoulderJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.MAIN_SHO_L_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setLeftHipCycleStart(true);
        shoulderForearmJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( RagDollCollector.SHO_FOR_R_STAND_ANGLE_R,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        swingLeft.setLeftShinCycleStart(true);
    }

    /**
     * Move left leg down and right leg up in slow cycle
     */
    @Override
    void leftLegDownRightLegUpSlow() {
        // The descending leg turns its hip clockwise and its shin counter-clockwise, both toward
        // 180. The rising leg turns its hip counter-clockwise toward 240 and its shin clockwise
        // toward 100 at half SLOW_COEFF_MIRR. Flags go on stepLeft here and on
        // stepLeft.collateralStep in rightLegDownLeftLegUpSlow.
        mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow( 180,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.setLeftHipCycleStart(true);
        hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( 180,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.setLeftShinCycleStart(true);
        mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( 240,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.setRightHipCycleStart(true);
        hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow( 100,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR / 2);
        stepLeft.setRightShinCycleStart(true);
    }

    /**
     * Move right leg down and left leg up in slow cycle
     */
    @Override
    void rightLegDownLeftLegUpSlow() {
        // Uses the same targets and directions as leftLegDownRightLegUpSlow with the legs swapped,
        // so each leg takes both the descending and the rising role in turn.
        mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow( 180,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.collateralStep.setRightHipCycleStart(true);
        hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( 180,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.collateralStep.setRightShinCycleStart(true);
        mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow( 240,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR);
        stepLeft.collateralStep.setLeftHipCycleStart(true);
        hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow( 100,
                TORQUE_FOR_WALK, GameConstants.SLOW_COEFF_MIRR / 2);
        stepLeft.collateralStep.setLeftShinCycleStart(true);
    }
}
