/*
 * Keeps a walking rag doll's torso at a support angle and drives its hip, shin, shoulder and
 * forearm joints through forward and backward walking steps. Each move method starts joint
 * rotations and raises start flags on stepLeft, swingLeft or their collateralStep. The waiting
 * methods later poll the joints' isUpRotate/isDownRotate flags and turn those start flags into
 * done flags, so a move must be issued before its check can act. The push methods take the hip
 * that is rotating down as the bearing leg and push the torso according to its angle.
 * supportAndFixBodyAngle keeps previousAngle, previousAngleDiff and previousAngleDiffStepBack from
 * one call to the next, so it can boost a correction that has stalled.
 */
package com.jalnetor.cybertrasher.model;

import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;

public class RagDollWalkMirr extends RagDollWalkStraight {
    /**
     * Lower bound of the bearing-hip window in pushBodyWhenWalk: 210 reflected about ONE_EIGHTY,
     * i.e. 2·ONE_EIGHTY − 210, which is 150 when ONE_EIGHTY is 180.
     */
    private static final float RAGDOLL_WALK_STRAIGHT_LESS_ANGLE_MIRR =
            RagDollKittyMirror.ONE_EIGHTY - (210f - RagDollKittyMirror.ONE_EIGHTY);
    /**
     * Upper bound of the same window: 190 reflected about ONE_EIGHTY, which is 170 when ONE_EIGHTY
     * is 180, so the window spans 20 degrees.
     */
    private static final float RAGDOLL_WALK_STRAIGHT_BIGGER_ANGLE_MIRR =
            RagDollKittyMirror.ONE_EIGHTY - (190f - RagDollKittyMirror.ONE_EIGHTY);

    RagDollWalkMirr(RagDollActor ragDoll) {
        super(ragDoll);
    }

    /**
     * Steers the torso toward supportAngleDegree and returns whether its rotation is locked.
     * Within ±1° of the support angle the body is stopped and locked. Outside that band, an
     * angular speed proportional to the shortest angular distance is computed, boosted if the last
     * frame barely moved, and passed to the contact checks and to adjustAngleBySectorPosition,
     * where the last setAngularVelocity call of the frame wins. Without support, only the lock is
     * released.
     */
    @Override
    public boolean supportAndFixBodyAngle(boolean isSupport, float supportAngleDegree) {
        //  Если нашли опорный угол
        if (isSupport) {
            float bodyAngleDegree = ragDoll.getBodyAngleDegree(ragDoll.body);

            //  Если угол тела в пределах опорного - ФИКСИРУЕМ
            if (GameUtils.isDegreeAngleInInterval(bodyAngleDegree,
                    supportAngleDegree - 1f, supportAngleDegree + 1f)) {
                // Stop the spin and lock rotation; the locked state is what the method reports at
                // the end.
                ragDoll.body.setAngularVelocity(0f);
                ragDoll.body.setFixedRotation(true);
                // Setting both diffs to 1 puts previousAngleDiff above the boost threshold
                // 0.2/sizeCoeff whenever sizeCoeff exceeds 0.2, so the next correction starts
                // without the ×4 boost until a small movement is measured again.
                previousAngleDiffStepBack = 1f;
                previousAngleDiff = 1f;
            }

            //  Если нет - то исправляем угол
            else {

                //  Вычисляем дельту угла
                float deltaAngle = ragDoll.shortestWayDegree(bodyAngleDegree, supportAngleDegree);

                //  Угол тела еще не в пределах опорного - задаем ему скорость поворота
                float angularSpeed = deltaAngle * SUPPORT_VEL_CALC * SUPPORT_VEL_COEFF;

                //  При малой разнице углов на предыдущем шаге усиливаем скорость поворота
                if (previousAngleDiff < 0.2f / ragDoll.sizeCoeff) {
                    // Boost when the torso moved less than 0.2/sizeCoeff degrees on the last
                    // tracked frame; e.g. with sizeCoeff 2 the threshold is 0.1°, and a 0.05°
                    // movement multiplies the speed by 4.
                    angularSpeed *= 4.0f;
                    // A further ×2 (×8 in total) when the last movement is larger than the one
                    // before it, e.g. stepBack 0.02 and diff 0.05.
                    if (previousAngleDiffStepBack < previousAngleDiff) angularSpeed *= 2.0f;
                }

                // While isStepBefore is set, only the sector correction runs, at the speed divided
                // by 3.1999998, and the tracking fields stay untouched, so previousAngle keeps the
                // value from the last frame without isStepBefore.
                if (ragDoll.isStepBefore) {
                    adjustAngleBySectorPosition(bodyAngleDegree, supportAngleDegree, angularSpeed / 3.1999998f);
                } else {
                    //  Отслеживаем изменение угла относительно предыдущего шага
                    previousAngleDiffStepBack = previousAngleDiff;
                    // Plain absolute difference, not wrapped, so a jump of the body angle across
                    // its wrap point counts as a large movement and leaves the boost off.
                    previousAngleDiff = Math.abs(previousAngle - bodyAngleDegree);

                    //  Если дотик на лопатках, то возвращаем тело в нужное положение
                    if (ragDoll.main.isContactBackLay()) {
                        // Lying on the back: at forward speed up to 5 the correction is reversed
                        // and slowed by SLOW_COEFF_FOR_SUPP_BODY; above that it keeps its sign at
                        // one 6.5th of the speed.
                        if (ragDoll.getForwardSpeedAbs() <= 5f)
                            ragDoll.body.setAngularVelocity(-angularSpeed / GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
                        else ragDoll.body.setAngularVelocity(angularSpeed / 6.5f);
                    }

                    // Lying on the belly: the correction keeps its sign, slowed by
                    // SLOW_COEFF_FOR_SUPP_BODY; when both contacts hold, this value replaces the
                    // back-lay one.
                    if (ragDoll.main.isContactBellyLay()) {
                        ragDoll.body.setAngularVelocity(angularSpeed / GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
                    }

                    // Runs after the contact checks, so any sector or upper-contact case it
                    // matches overrides the velocity they set.
                    adjustAngleBySectorPosition(bodyAngleDegree, supportAngleDegree, angularSpeed);

                    //  Помним значение предыдущего угла и предыдущей разницы углов
                    previousAngle = bodyAngleDegree;
                }
            }

        }

        //  Если не нашли опорный, то снимаем фиксацию вращения
        else {

            // No support angle: the lock is released, so the method returns false.
            if (ragDoll.body.isFixedRotation()) ragDoll.body.setFixedRotation(false);

        }
        // Recorded on both paths, including the unsupported one.
        previousSupportAngle = supportAngleDegree;

        // The lock is released only in the unsupported branch, so a lock set on an earlier frame
        // is still reported as true while support continues.
        return ragDoll.body.isFixedRotation();
    }

    /**
     * Picks the correction direction from where the body angle lies relative to the support angle.
     * Between support and 60 the speed is reversed and scaled by 5·1.2 = 6; between 300 and
     * support it keeps its sign and is scaled by 5; both are divided by SLOW_COEFF_FOR_SUPP_BODY.
     * The checks are separate ifs, so a later match overrides an earlier one, an upper contact
     * with the body in the lower hemisphere overrides both, and with no match the body's velocity
     * is left as it was.
     */
    @Override
    void adjustAngleBySectorPosition(float bodyAngleDegree, float supportAngleDegree, float angularSpeed) {
        //  Если угол тела между опорным и 60-ю градусами
        if (GameUtils.isDegreeAngleInInterval(bodyAngleDegree, supportAngleDegree, 60f))
            ragDoll.body.setAngularVelocity(-angularSpeed * 5f * 1.2f / GameConstants.SLOW_COEFF_FOR_SUPP_BODY);

        //  Если угол тела между 300-ми градусами и опорным
        if (GameUtils.isDegreeAngleInInterval(bodyAngleDegree, 300f, supportAngleDegree))
            ragDoll.body.setAngularVelocity(angularSpeed * 5f / GameConstants.SLOW_COEFF_FOR_SUPP_BODY);

        //  Если есть контакт сверху, когда тело в нижней полусфере
        if (ragDoll.main.isContactUpWhenBodyInDownHemisphere()) {
            // Same speed split as the back-lay case: reversed and slowed up to forward speed 5,
            // otherwise one 6.5th.
            if (ragDoll.getForwardSpeedAbs() <= 5f)
                ragDoll.body.setAngularVelocity(-angularSpeed / GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
            else ragDoll.body.setAngularVelocity(angularSpeed / 6.5f);
        }
    }

    /**
     * Starts the forward half-step on stepLeft: left hip counter-clockwise, left shin clockwise,
     * right hip clockwise, right shin counter-clockwise, each toward a RUN_L standing target. Only
     * the right shin gets 5 instead of 10 as its last argument. Each joint raises its own start
     * flag, which waitingAndCheckingDoneAllLeftMovementsLegs resolves.
     */
    @Override
    void leftLegDownRightLegUpSlow() {
        mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftHipCycleStart(true);

        hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftShinCycleStart(true);

        mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_HIP_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.setRightHipCycleStart(true);

        hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 5f);
        stepLeft.setRightShinCycleStart(true);
    }

    /**
     * Same targets and directions as leftLegDownRightLegUpSlow with the sides swapped. The flags
     * go on stepLeft.collateralStep and are resolved by
     * waitingAndCheckingDoneAllRightMovementsLegs; here the left shin gets the 5.
     */
    @Override
    void rightLegDownLeftLegUpSlow() {
        mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightHipCycleStart(true);

        hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightShinCycleStart(true);

        mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_HIP_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setLeftHipCycleStart(true);

        hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 5f);
        stepLeft.collateralStep.setLeftShinCycleStart(true);
    }

    /**
     * Sends the right shoulder and forearm clockwise and the left ones counter-clockwise toward
     * standing targets. The hip and shin flag setters of swingLeft.collateralStep stand for
     * shoulder and forearm, and waitingAndCheckingDoneAllRightMovementsArms polls them.
     */
    @Override
    void rightArmUpLeftArmDown() {
        mainShoulderJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_SHO_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setRightHipCycleStart(true);

        shoulderForearmJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.SHO_FOR_R_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setRightShinCycleStart(true);

        mainShoulderJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_SHO_R_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setLeftHipCycleStart(true);

        shoulderForearmJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.SHO_FOR_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setLeftShinCycleStart(true);
    }

    /**
     * Directions and shoulder targets swapped relative to rightArmUpLeftArmDown, with the flags on
     * swingLeft and polled by waitingAndCheckingDoneAllLeftMovementsArms.
     */
    @Override
    void rightArmDownLeftArmUp() {
        mainShoulderJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_SHO_R_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.setRightHipCycleStart(true);

        shoulderForearmJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.SHO_FOR_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.setRightShinCycleStart(true);

        mainShoulderJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_SHO_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.setLeftHipCycleStart(true);

        shoulderForearmJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.SHO_FOR_R_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
        swingLeft.setLeftShinCycleStart(true);
    }

    /**
     * Pushes the torso forward while a hip is bearing; does nothing when neither hip is rotating
     * down.
     */
    @Override
    void pushBodyWhenWalk() {

        BodyFactory.MyRevoluteJoint bearingJoint = getBearingJoint();

        if (bearingJoint != null) {

            // Extra impulse at the body's position only while the torso rises (y above 0.05) and
            // isn't moving backward faster than 1 in x.
            if (ragDoll.mainLinearVelocity.y > 0.05f && ragDoll.mainLinearVelocity.x > -1.0f)
                ragDoll.body.applyLinearImpulse(ragDoll.impulseWhenWalk, ragDoll.body.getPosition(), true);

            // Bearing hip inside the mirrored window (150–170 when ONE_EIGHTY is 180) gets the
            // plain walking force. Otherwise, if the other hip is within 7 degrees below
            // MAIN_HIP_R_STAND_ANGLE_RUN_L, the x part of the force is multiplied by 10 and y is
            // kept.
            if (GameUtils.isDegreeAngleInInterval(bearingJoint.getMyJointDegree(),
                    RAGDOLL_WALK_STRAIGHT_LESS_ANGLE_MIRR, RAGDOLL_WALK_STRAIGHT_BIGGER_ANGLE_MIRR))

                // здесь существенно меньшее усилие
                ragDoll.body.applyForceToCenter(ragDoll.forceWhenWalk, true);

            else if (GameUtils.isDegreeAngleInInterval(
                    bearingJoint.getCollateralJoint().getMyJointDegree(),
                    RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L - 7f, RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L))
                ragDoll.body.applyForceToCenter(ragDoll.forceWhenWalk.x * 10f, ragDoll.forceWhenWalk.y, true);

        }

    }

    /**
     * Backward-walk push, applied only while the bearing hip lies between 2·ONE_EIGHTY − 220 and
     * 180 (140 to 180 when ONE_EIGHTY is 180).
     */
    @Override
    void pushBodyWhenWalkBack() {

        BodyFactory.MyRevoluteJoint bearingJoint = getBearingJoint();

        if (bearingJoint != null) {

            // Unlike pushBodyWhenWalk, the force here scales with the world's time-step
            // coefficient.
            float timeStepCoeff = ragDoll.getMyWorld().getTimeStepCoeff();

            // x is reversed and scaled by PUSH_BODY_WALK_BACK_COEFF, and y is 2.5 times
            // forceWhenWalk.y, both multiplied by timeStepCoeff.
            if (GameUtils.isDegreeAngleInInterval(bearingJoint.getMyJointDegree(),
                    RagDollKittyMirror.ONE_EIGHTY - (220f - RagDollKittyMirror.ONE_EIGHTY),
                    180f))
                ragDoll.body.applyForceToCenter(-ragDoll.forceWhenWalk.x * RagDollActor.PUSH_BODY_WALK_BACK_COEFF * timeStepCoeff,
                        ragDoll.forceWhenWalk.y * 2.5f * timeStepCoeff, true);

        }

    }

    /**
     * Turns each leg start flag of stepLeft into a done flag once its joint stops rotating in the
     * direction it was sent. Counter-clockwise moves are watched on isUpRotate and clockwise ones
     * on isDownRotate. Flags that are not raised are skipped, so polling before
     * leftLegDownRightLegUpSlow does nothing.
     */
    @Override
    void waitingAndCheckingDoneAllLeftMovementsLegs() {

        if (stepLeft.isLeftHipCycleStart() && !mainHipJointL.isUpRotate) {
            stepLeft.setLeftHipCycleStart(false);
            stepLeft.setLeftHipCycleDone(true);
        }

        if (stepLeft.isLeftShinCycleStart() && !hipShinJointL.isDownRotate) {
            stepLeft.setLeftShinCycleStart(false);
            stepLeft.setLeftShinCycleDone(true);
        }

        if (stepLeft.isRightHipCycleStart() && !mainHipJointR.isDownRotate) {
            stepLeft.setRightHipCycleStart(false);
            stepLeft.setRightHipCycleDone(true);
        }

        // The right shin takes two moves. When the first, counter-clockwise move ends,
        // doShinSecondMove sends it clockwise and sets the second-move flag. The cycle completes
        // only when that clockwise move has ended too, and the flag is then reset for the next
        // step.
        if (stepLeft.isRightShinCycleStart() && !hipShinJointR.isUpRotate) {
            if (!stepLeft.isRightShinSecondMove()) {
                doShinSecondMove(hipShinJointR);
                stepLeft.setRightShinSecondMove(true);
            } else if (!hipShinJointR.isDownRotate) {
                stepLeft.setRightShinCycleStart(false);
                stepLeft.setRightShinCycleDone(true);
                stepLeft.setRightShinSecondMove(false);
            }
        }
    }

    /**
     * Second shin move of a forward step: clockwise toward 230 with the walking torque, with
     * 7.692308 rather than 10 as the last argument.
     */
    @Override
    void doShinSecondMove(BodyFactory.MyRevoluteJoint hipShinJoint) {
        hipShinJoint.rotateClockWiseFromAnyAngleToLowerAngleSlow(230f, TORQUE_FOR_WALK, 7.692308f);
    }

    /**
     * Resolves the shoulder flags raised by rightArmDownLeftArmUp: the left shoulder turned
     * clockwise, so isDownRotate is watched; the right turned counter-clockwise, so isUpRotate is
     * watched.
     */
    @Override
    void waitingAndCheckingDoneAllLeftMovementsArms() {

        if (swingLeft.isLeftHipCycleStart() && !mainShoulderJointL.isDownRotate) {
            swingLeft.setLeftHipCycleStart(false);
            swingLeft.setLeftHipCycleDone(true);
        }

        if (swingLeft.isRightHipCycleStart() && !mainShoulderJointR.isUpRotate) {
            swingLeft.setRightHipCycleStart(false);
            swingLeft.setRightHipCycleDone(true);
        }

    }

    /**
     * Counterpart for the flags on stepLeft.collateralStep. Here the left shin takes the two-move
     * path through doShinSecondMove.
     */
    @Override
    void waitingAndCheckingDoneAllRightMovementsLegs() {

        if (stepLeft.collateralStep.isLeftHipCycleStart() && !mainHipJointL.isDownRotate) {
            stepLeft.collateralStep.setLeftHipCycleStart(false);
            stepLeft.collateralStep.setLeftHipCycleDone(true);
        }

        if (stepLeft.collateralStep.isRightHipCycleStart() && !mainHipJointR.isUpRotate) {
            stepLeft.collateralStep.setRightHipCycleStart(false);
            stepLeft.collateralStep.setRightHipCycleDone(true);
        }

        if (stepLeft.collateralStep.isRightShinCycleStart() && !hipShinJointR.isDownRotate) {
            stepLeft.collateralStep.setRightShinCycleStart(false);
            stepLeft.collateralStep.setRightShinCycleDone(true);
        }

        if (stepLeft.collateralStep.isLeftShinCycleStart() && !hipShinJointL.isUpRotate) {
            if (!stepLeft.collateralStep.isLeftShinSecondMove()) {
                doShinSecondMove(hipShinJointL);
                stepLeft.collateralStep.setLeftShinSecondMove(true);
            } else if (!hipShinJointL.isDownRotate) {
                stepLeft.collateralStep.setLeftShinCycleStart(false);
                stepLeft.collateralStep.setLeftShinCycleDone(true);
                stepLeft.collateralStep.setLeftShinSecondMove(false);
            }
        }
    }

    /**
     * Counterpart for rightArmUpLeftArmDown: the left shoulder turned counter-clockwise
     * (isUpRotate) and the right one clockwise (isDownRotate).
     */
    @Override
    void waitingAndCheckingDoneAllRightMovementsArms() {

        if (swingLeft.collateralStep.isLeftHipCycleStart() && !mainShoulderJointL.isUpRotate) {
            swingLeft.collateralStep.setLeftHipCycleStart(false);
            swingLeft.collateralStep.setLeftHipCycleDone(true);
        }

        if (swingLeft.collateralStep.isRightHipCycleStart() && !mainShoulderJointR.isDownRotate) {
            swingLeft.collateralStep.setRightHipCycleStart(false);
            swingLeft.collateralStep.setRightHipCycleDone(true);
        }

    }

    /**
     * Starts a backward left step with the left shin and hip only, both counter-clockwise. The
     * right leg starts from waitingAndCheckingDoneAllLeftMovementsLegsBack once the left shin's
     * first move ends.
     */
    @Override
    void leftLegDownRightLegUpSlowBack() {

        hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftShinCycleStart(true);

        mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftHipCycleStart(true);
    }

    /**
     * Same for the right leg, with flags on stepLeft.collateralStep; the left leg is then started
     * from waitingAndCheckingDoneAllRightMovementsLegsBack.
     */
    @Override
    void rightLegDownLeftLegUpSlowBack() {

        hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightShinCycleStart(true);

        mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_HIP_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightHipCycleStart(true);
    }

    /**
     * The left shin clause comes first because ending its first move launches the right hip and
     * right shin, so the later clauses see their flags in the same call.
     */
    @Override
    void waitingAndCheckingDoneAllLeftMovementsLegsBack() {

        if (stepLeft.isLeftShinCycleStart() && !hipShinJointL.isUpRotate) {
            if (!stepLeft.isLeftShinSecondMove()) {
                hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
                stepLeft.setLeftShinSecondMove(true);

                // The right hip goes clockwise to 20 degrees past MAIN_HIP_L_STAND_ANGLE_RUN_L,
                // and the right shin goes counter-clockwise toward HIP_SHIN_L_STAND_ANGLE_L.
                mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_HIP_L_STAND_ANGLE_RUN_L + 20f, TORQUE_FOR_WALK, 10f);
                stepLeft.setRightHipCycleStart(true);

                hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
                stepLeft.setRightShinCycleStart(true);
            } else if (!hipShinJointL.isDownRotate) {
                stepLeft.setLeftShinCycleStart(false);
                stepLeft.setLeftShinCycleDone(true);
                stepLeft.setLeftShinSecondMove(false);
            }
        }

        if (stepLeft.isLeftHipCycleStart() && !mainHipJointL.isUpRotate) {
            stepLeft.setLeftHipCycleStart(false);
            stepLeft.setLeftHipCycleDone(true);
        }

        if (stepLeft.isRightHipCycleStart() && !mainHipJointR.isDownRotate) {
            stepLeft.setRightHipCycleStart(false);
            stepLeft.setRightHipCycleDone(true);
        }

        // The right shin's second move here is another counter-clockwise move toward
        // HIP_SHIN_L_STAND_ANGLE_R, so its end is again watched on isUpRotate.
        if (stepLeft.isRightShinCycleStart() && !hipShinJointR.isUpRotate) {
            if (!stepLeft.isRightShinSecondMove()) {
                hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 7.692308f);
                stepLeft.setRightShinSecondMove(true);
            } else if (!hipShinJointR.isUpRotate) {
                stepLeft.setRightShinCycleStart(false);
                stepLeft.setRightShinCycleDone(true);
                stepLeft.setRightShinSecondMove(false);
            }
        }

    }

    /**
     * Counterpart for the backward right step on stepLeft.collateralStep. Ending the right shin's
     * first move launches the left hip and left shin, and the left shin then takes a second
     * counter-clockwise move.
     */
    @Override
    void waitingAndCheckingDoneAllRightMovementsLegsBack() {

        if (stepLeft.collateralStep.isRightShinCycleStart() && !hipShinJointR.isUpRotate) {
            if (!stepLeft.collateralStep.isRightShinSecondMove()) {
                hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_R_STAND_ANGLE_RUN_L, TORQUE_FOR_WALK, 10f);
                stepLeft.collateralStep.setRightShinSecondMove(true);

                mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_HIP_L_STAND_ANGLE_RUN_L + 20f, TORQUE_FOR_WALK, 10f);
                stepLeft.collateralStep.setLeftHipCycleStart(true);

                hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 10f);
                stepLeft.collateralStep.setLeftShinCycleStart(true);
            } else if (!hipShinJointR.isDownRotate) {
                stepLeft.collateralStep.setRightShinCycleStart(false);
                stepLeft.collateralStep.setRightShinCycleDone(true);
                stepLeft.collateralStep.setRightShinSecondMove(false);
            }
        }

        if (stepLeft.collateralStep.isLeftHipCycleStart() && !mainHipJointL.isDownRotate) {
            stepLeft.collateralStep.setLeftHipCycleStart(false);
            stepLeft.collateralStep.setLeftHipCycleDone(true);
        }

        if (stepLeft.collateralStep.isRightHipCycleStart() && !mainHipJointR.isUpRotate) {
            stepLeft.collateralStep.setRightHipCycleStart(false);
            stepLeft.collateralStep.setRightHipCycleDone(true);
        }

        if (stepLeft.collateralStep.isLeftShinCycleStart() && !hipShinJointL.isUpRotate) {
            if (!stepLeft.collateralStep.isLeftShinSecondMove()) {
                hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_L, TORQUE_FOR_WALK, 7.692308f);
                stepLeft.collateralStep.setLeftShinSecondMove(true);
            } else if (!hipShinJointL.isDownRotate) {
                stepLeft.collateralStep.setLeftShinCycleStart(false);
                stepLeft.collateralStep.setLeftShinCycleDone(true);
                stepLeft.collateralStep.setLeftShinSecondMove(false);
            }
        }

    }

    /**
     * Both hips must pass the same test: the angle lies in [MAIN_HIP_R_STAND_ANGLE_L − 2,
     * MAIN_HIP_R_STAND_ANGLE_L] or in [MAIN_HIP_R_STAND_ANGLE_L − 2, MAIN_HIP_L_STAND_ANGLE_L].
     */
    @Override
    boolean isLegsReadyToStand() {
        return (GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(),
                RagDollCollector.MAIN_HIP_R_STAND_ANGLE_L - 2f, RagDollCollector.MAIN_HIP_R_STAND_ANGLE_L) ||
                GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(),
                        RagDollCollector.MAIN_HIP_R_STAND_ANGLE_L - 2f, RagDollCollector.MAIN_HIP_L_STAND_ANGLE_L))
                && (GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(),
                RagDollCollector.MAIN_HIP_R_STAND_ANGLE_L - 2f, RagDollCollector.MAIN_HIP_R_STAND_ANGLE_L)
                || GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(),
                RagDollCollector.MAIN_HIP_R_STAND_ANGLE_L - 2f, RagDollCollector.MAIN_HIP_L_STAND_ANGLE_L));
    }

    /**
     * Takes the hip currently rotating down as the bearing leg. If both are rotating down, the
     * left wins because it is checked last; null means neither, and both push methods then apply
     * nothing.
     */
    @Override
    BodyFactory.MyRevoluteJoint getBearingJoint() {
        BodyFactory.MyRevoluteJoint bearingJoint = null;
        if (mainHipJointR.isDownRotate) bearingJoint = mainHipJointR;
        if (mainHipJointL.isDownRotate) bearingJoint = mainHipJointL;
        return bearingJoint;
    }

}
