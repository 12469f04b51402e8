/*
 * Larger straight ragdoll that stores its origin's size coefficient and measures floor distance
 * the same way as the big mirrored actor. It holds a stand pose using the big torque constant from
 * RagDollKittyMirrorBig. Unlike the mirrored keepStand, it uses the _R stand angles and drives the
 * arm joints on every call, with no isSpinHandsTurn check.
 */
package com.jalnetor.cybertrasher.model;

public class RagDollKittyStraightBig extends RagDollKittyStraight {
    private float sizeCoeff;
    private float previousDistance;

    public RagDollKittyStraightBig(RagDollKittyBlankBig kittyOrigin, boolean isPlayer){
        // isPlayer passes through unchanged; the parent negates it before reassignParent.
        super(kittyOrigin, isPlayer);

        sizeCoeff = kittyOrigin.getSizeCoeff();
        // Assigned after super, so it replaces any value set during parent construction.
        this.isPlayer = isPlayer;
    }
    /**
     * footF is tried before footN, and the method returns -1 when neither is grounded unless ball
     * asks for fromBallsToFloor. For example, a reduced body angle of 300 gives sin(30 degrees) =
     * 0.5, so 0.125 * sizeCoeff is subtracted.
     */
    @Override
    float getDistanceToFloor(boolean ball){
        float parentDistToFloor;
        if (footF.isOnGround())
            parentDistToFloor = this.body.getPosition().y - sizeCoeff*0.5f/2 * (float) Math.sin(Math.toRadians(getMainBodyReducedAngle() - 270)) - footF.getContactLocation().y;
        else if (footN.isOnGround())
            parentDistToFloor = this.body.getPosition().y - sizeCoeff*0.5f/2 * (float) Math.sin(Math.toRadians(getMainBodyReducedAngle() - 270)) - footN.getContactLocation().y;
        else parentDistToFloor = ball ? fromBallsToFloor : -1;

        return parentDistToFloor;
    }

    /**
     * The else branch swaps the R and L constants between the joints, and only the right arm is
     * released by requestKill.
     */
    @Override
    public void keepStand(boolean isActive, boolean requestKill) {
        // std angle is like mirror
        if (isLeftUpRightDown()){
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            // Arms are set here on every call, regardless of isSpinHandsTurn.
            mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !requestKill, MAIN_SHO_R_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
            mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_L_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);

            shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !requestKill, SHO_FOR_R_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
            shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_L_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
        }
        else{
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_R,RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !requestKill, MAIN_SHO_L_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
            mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_R_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);

            shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !requestKill, SHO_FOR_L_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
            shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_R_STAND_ANGLE_R, RagDollKittyMirrorBig.TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
        }

        // Only the two main hips decide isFixStand.
        isFixStand = mainHipJointR.isFixed() && mainHipJointL.isFixed();
    }
}
