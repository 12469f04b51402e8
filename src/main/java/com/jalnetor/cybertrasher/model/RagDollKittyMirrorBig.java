/*
 * Larger mirrored ragdoll that scales its floor measurement by a size coefficient read from its
 * origin. The constructor forces isPlayer after the parent constructor has run. keepStand repeats
 * the parent's mirrored stand logic with a heavier torque.
 */
package com.jalnetor.cybertrasher.model;

public class RagDollKittyMirrorBig extends RagDollKittyMirror {
    private float sizeCoeff;
    private float previousDistance;
    /**
     * Stand torque for big actors. RagDollKittyStraightBig reads it too, so changing it affects
     * both classes.
     */
    static float TORQUE_FOR_STAND_BIG = 200;

    public RagDollKittyMirrorBig(RagDollKittyBlankBig kittyOrigin, boolean isPlayer){
        // The parent constructor expects notPlayer, hence the negation.
        super(kittyOrigin, !isPlayer);

        sizeCoeff = kittyOrigin.getSizeCoeff();
        // Set after super, so this value replaces whatever the parent constructor left.
        this.isPlayer = isPlayer;
    }
    /**
     * The result is body y minus sizeCoeff * 0.25 * sin(reduced angle - 270 degrees) minus the
     * grounded foot's contact y, with footF tried before footN. At a reduced angle of 270 the sine
     * term is 0; at 360 it removes 0.25 * sizeCoeff. With no foot grounded, the method returns
     * fromBallsToFloor when ball is true and -1 otherwise.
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
     * Same joint mapping, R/L swap, spin-hands guard and requestKill handling as the parent, with
     * TORQUE_FOR_STAND_BIG in place of the standard torque.
     */
    @Override
    public void keepStand(boolean isActive, boolean requestKill) {
        // std angle is like mirror
        if (isLeftUpRightDown()){
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            if (!isSpinHandsTurn) {
                mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !requestKill, MAIN_SHO_R_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
                mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_L_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);

                shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !requestKill, SHO_FOR_R_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
                shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_L_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
            }
        }
        else{
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_L,TORQUE_FOR_STAND_BIG,GameConstants.SLOW_COEFF_STAND);

            if (!isSpinHandsTurn) {
                mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !requestKill, MAIN_SHO_L_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
                mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_R_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);

                shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !requestKill, SHO_FOR_L_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
                shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_R_STAND_ANGLE_L, TORQUE_FOR_STAND_BIG, GameConstants.SLOW_COEFF_STAND);
            }
        }

        // Again, only the two main hips decide whether the stand is fixed.
        isFixStand = mainHipJointR.isFixed() && mainHipJointL.isFixed();
    }
}
