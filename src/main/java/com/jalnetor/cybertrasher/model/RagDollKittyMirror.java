/*
 * Mirrored humanoid ragdoll whose joint motors are steered toward mirrored target angles. The
 * constructor hooks up mirrored slow and fast walk controllers and a mirrored action handler, and
 * starts on the slow walk. keepStand and sitDown are posture drivers that are called repeatedly:
 * each call nudges every joint motor toward its target, then reports progress through isFixStand
 * or the sitDown return value. isLeftUpRightDown decides how the stand angles are dealt to the
 * legs, and isSit is the check sitDown uses to know the pose is reached.
 */
package com.jalnetor.cybertrasher.model;

import com.jalnetor.cybertrasher.utils.GameUtils;

public class RagDollKittyMirror extends RagDollActor{
    /**
     * Pivot for reflecting angles: ONE_EIGHTY - (A - ONE_EIGHTY) and ONE_EIGHTY + (ONE_EIGHTY - A)
     * both reduce to 360 - A, so a sit angle of 200 becomes a target of 160. The field is static
     * and not final, so a write changes it for every instance.
     */
    static float ONE_EIGHTY = 180;

    RagDollKittyMirror(RagDollKittyBlank kittyOrigin, boolean notPlayer) {
        super(kittyOrigin, kittyOrigin.myWorld);
        // reassignParent takes notPlayer as given, so callers must pass the negated player flag,
        // as RagDollKittyMirrorBig does.
        reassignParent(notPlayer);

        ragDollWalkSlow = new RagDollWalkMirrSlow(this);
        ragDollWalkFast = new RagDollWalkMirr(this);
        // The slow controller is the initial active walk; the fast one waits in ragDollWalkFast.
        ragDollWalk = ragDollWalkSlow;

        ragDollAction = new RagDollActionMirror(this);

        setActiveAnimations();
    }

    public RagDollActor getLeft() { return getMirrorActor(this); }

    /**
     * Both branches send the _L constants, but the else branch swaps the R and L constants between
     * the right and left joints, so the pose follows the order of the two hip angles. Arms are
     * driven only while isSpinHandsTurn is false. The right arm's motors get isActive &&
     * !requestKill, so a kill request releases only that arm.
     */
    @Override
    public void keepStand(boolean isActive, boolean requestKill) {
        // std angle is like mirror
        if (isLeftUpRightDown()){
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);

            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);

            if (!isSpinHandsTurn) {
                mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !requestKill, MAIN_SHO_R_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
                mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_L_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);

                shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !requestKill, SHO_FOR_R_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
                shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_L_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            }
        }
        else{
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);

            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_L,TORQUE_FOR_STAND,GameConstants.SLOW_COEFF_STAND);

            if (!isSpinHandsTurn) {
                mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !requestKill, MAIN_SHO_L_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
                mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_R_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);

                shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !requestKill, SHO_FOR_L_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
                shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_R_STAND_ANGLE_L, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            }
        }

        // Stand counts as fixed only when both main hips report fixed; knees and arms are not
        // checked.
        isFixStand = mainHipJointR.isFixed() && mainHipJointL.isFixed();
    }

    //MIRROR
    @Override
    boolean isLeftUpRightDown(){
        // Strictly less, so equal hip angles fall to the swapped branch of keepStand.
        return  (mainHipJointL.getMyJointDegree() < mainHipJointR.getMyJointDegree());
    }

    /**
     * At or below 90 the result is 90 - parent, raised to the right foot joint's lower limit if it
     * falls under it (30 gives 60). From 315 to 360 the result is 90 + (360 - parent) (330 gives
     * 120). Any other value gets the upper limit. Both limits are converted from radians to
     * degrees.
     */
    @Override
    float relativeAngleForFoot(float parentRelativeAngle){
        if (parentRelativeAngle <= 90){
            float result = 90 - parentRelativeAngle;
            if (result >= Math.toDegrees(shinFootJointR.getRevoluteJoint().getLowerLimit()))
                return result;
            else return (float) Math.toDegrees(shinFootJointR.getRevoluteJoint().getLowerLimit());
        }
        if (parentRelativeAngle <= 360 && parentRelativeAngle >= 315) {
            return 90 + (360 - parentRelativeAngle);
        }
        return (float) Math.toDegrees(shinFootJointR.getRevoluteJoint().getUpperLimit());
    }

    @Override
    boolean isWalkBodyAngle(){ return isMainBodyAngleFromTo(STAND_BODY_ANGLE - 5,WALK_BODY_ANGLE + 5); }

    @Override
    public void actLikeMan(float delta) {
        super.actLikeMan(delta);

        // Shooting runs after the base behaviour in the same tick.
        handleEnemyShoot();
    }

    /**
     * The player uses the slow-motion motor variant and others use the plain one; both branches
     * use the same targets and torque 10, and every target is 360 minus the sit angle. Once isSit
     * holds, the main body's linear velocity is zeroed and the method returns true; otherwise it
     * returns false.
     */
    @Override
    boolean sitDown(boolean isStand) {
        if (isPlayer) {
            mainHipJointR.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY - (MAIN_HIP_SIT_ANGLE - ONE_EIGHTY),10,3.3333335f);
            mainHipJointL.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY - (MAIN_HIP_SIT_ANGLE - ONE_EIGHTY),10,GameConstants.SLOW_COEFF_SIT);

            hipShinJointR.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY + (ONE_EIGHTY - HIP_SHIN_SIT_ANGLE),10,3f);
            hipShinJointL.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY + (ONE_EIGHTY - HIP_SHIN_SIT_ANGLE),10,4f);

            mainShoulderJointR.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY + (ONE_EIGHTY - MAIN_SHO_SIT_ANGLE),10,GameConstants.SLOW_COEFF_SIT);
            mainShoulderJointL.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY + (ONE_EIGHTY - MAIN_SHO_SIT_ANGLE),10,GameConstants.SLOW_COEFF_SIT);

            shoulderForearmJointR.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY - (SHO_FOR_SIT_ANGLE - ONE_EIGHTY),10,GameConstants.SLOW_COEFF_SIT);
            shoulderForearmJointL.keepJointAngleByMotorSlowForSlowMo(isStand, ONE_EIGHTY - (SHO_FOR_SIT_ANGLE - ONE_EIGHTY),10,GameConstants.SLOW_COEFF_SIT);
        }
        else {
            mainHipJointR.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY - (MAIN_HIP_SIT_ANGLE - ONE_EIGHTY), 10, 3.3333335f);
            mainHipJointL.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY - (MAIN_HIP_SIT_ANGLE - ONE_EIGHTY), 10, GameConstants.SLOW_COEFF_SIT);

            hipShinJointR.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY + (ONE_EIGHTY - HIP_SHIN_SIT_ANGLE), 10, 3f);
            hipShinJointL.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY + (ONE_EIGHTY - HIP_SHIN_SIT_ANGLE), 10, 4f);

            mainShoulderJointR.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY + (ONE_EIGHTY - MAIN_SHO_SIT_ANGLE), 10, GameConstants.SLOW_COEFF_SIT);
            mainShoulderJointL.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY + (ONE_EIGHTY - MAIN_SHO_SIT_ANGLE), 10, GameConstants.SLOW_COEFF_SIT);

            shoulderForearmJointR.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY - (SHO_FOR_SIT_ANGLE - ONE_EIGHTY), 10, GameConstants.SLOW_COEFF_SIT);
            shoulderForearmJointL.keepJointAngleByMotorSlow(isStand, ONE_EIGHTY - (SHO_FOR_SIT_ANGLE - ONE_EIGHTY), 10, GameConstants.SLOW_COEFF_SIT);
        }

        if (isSit()){
            getMain().getBody().setLinearVelocity(0,0);
            return true;
        }
        else {return false;}
    }

    @Override
    boolean isSit(){
        // This is the same mirrored hip target that sitDown drives toward. Both hips must lie
        // within DIFF_FOR_SIT of it, and the interval test is done in degrees by GameUtils.
        float sitAngle = ONE_EIGHTY - (MAIN_HIP_SIT_ANGLE - ONE_EIGHTY);

        float angle = mainHipJointR.getMyJointDegree();
        boolean hipR = GameUtils.isDegreeAngleInInterval(angle,sitAngle - GameConstants.DIFF_FOR_SIT,sitAngle + GameConstants.DIFF_FOR_SIT);

        angle = mainHipJointL.getMyJointDegree();
        boolean hipL = GameUtils.isDegreeAngleInInterval(angle,sitAngle - GameConstants.DIFF_FOR_SIT,sitAngle + GameConstants.DIFF_FOR_SIT);

        return hipR && hipL;
    }
}
