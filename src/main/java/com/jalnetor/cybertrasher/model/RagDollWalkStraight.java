/*
 * Drives a ragdoll's straight walk, forward and backward, as a frame-by-frame state machine over
 * hip, shin, shoulder and forearm revolute joints. Each frame, walkForward or walkBackward first
 * uses supportAndFixBodyAngle to steer the torso to a target angle. Once the torso is held, the
 * two halves of a stride alternate: the left half is tracked by stepLeft and swingLeft, and the
 * right half by their collateralStep partners. Each half starts its joint rotations once, polls
 * the joints' rotation flags until every motion is done, then hands over to the other half. The
 * Step objects and joints belong to the RagDollActor and are shared with it.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;

public class RagDollWalkStraight implements RagDollWalk {

    /**
     * SUPPORT_VEL_COEFF and SUPPORT_VEL_CALC are always used as a product, 0.64 × 5 = 3.2, which
     * turns a degree difference into an angular velocity in supportAndFixBodyAngle.
     */
    static final float SUPPORT_VEL_COEFF = 5f;
    static final float SUPPORT_VEL_CALC = 0.64f;
    static final float SHIN_VEL_COEFF_FORWARD = 2f;
    static final float SHIN_VEL_COEFF_BACK = 1.3f;
    static final float ANGLE_FOR_STOP_FORCE_WHEN_WALK = 7f;
    /**
     * The 190–210 degree window on the bearing hip in which pushBodyWhenWalk applies the forward
     * force.
     */
    static final float RAGDOLL_WALK_STRAIGHT_BIGGER_ANGLE = 210f;
    static final float RAGDOLL_WALK_STRAIGHT_LESS_ANGLE = 190f;

    RagDollActor ragDoll;

    /**
     * Torso angle and frame-to-frame angle change from the last supported frame. They boost the
     * correction velocity when the torso has nearly stopped turning. Both differences reset to 1
     * whenever the torso reaches its target.
     */
    float previousAngle;
    float previousAngleDiffStepBack = 1f;
    float previousAngleDiff = 1f;
    float previousSupportAngle;

    BodyFactory.MyRevoluteJoint mainHipJointR,
    mainHipJointL,
    hipShinJointR,
    hipShinJointL,
    mainShoulderJointR,
    mainShoulderJointL,
    shoulderForearmJointR,
    shoulderForearmJointL;

    /**
     * These are the actor's own Step instances, so any flag changed here is also seen by the
     * actor. The collateralStep of each tracks the right half of the stride.
     */
    Step stepLeft, swingLeft;

    /**
     * This is a copy of the actor's value taken at construction, so later changes on the actor are
     * not picked up.
     */
    float TORQUE_FOR_WALK;

    private boolean isLeftUpRightDown;

    private Array<BodyFactory.MyRevoluteJoint> walkingJoints;

    /**
     * Copies references from a fully built actor. The joints, Step objects and walkingJoints must
     * already exist on it, or the walk methods will fail with null references.
     */
    RagDollWalkStraight(RagDollActor ragDollActor){
        ragDoll = ragDollActor;
        mainHipJointR = ragDollActor.mainHipJointR;
        mainHipJointL = ragDollActor.mainHipJointL;
        hipShinJointR = ragDollActor.hipShinJointR;
        hipShinJointL = ragDollActor.hipShinJointL;
        mainShoulderJointR = ragDollActor.mainShoulderJointR;
        mainShoulderJointL = ragDollActor.mainShoulderJointL;
        shoulderForearmJointR = ragDollActor.shoulderForearmJointR;
        shoulderForearmJointL = ragDollActor.shoulderForearmJointL;
        stepLeft = ragDollActor.getStepLeft();
        swingLeft = ragDollActor.getSwingLeft();
        this.TORQUE_FOR_WALK = ragDollActor.TORQUE_FOR_WALK;
        this.walkingJoints = ragDollActor.walkingJoints;
        this.isLeftUpRightDown = ragDollActor.isLeftUpRightDown;
    }

    @Override
    public void walkForward() {
        if (ragDoll.isStep) {
            supportAndFixBodyAngle(true, ragDoll.WALK_BODY_ANGLE);
            // The first frame only picks which leg leads. Strides start on a later frame, once the
            // body's rotation has been fixed, which happens when the torso is within ±1 degree of
            // the walk angle.
            if (!stepLeft.isSideSet()) {
                setWalkSide();
            } else if (ragDoll.body.isFixedRotation()) {
                if (stepLeft.isFromLeft()) {
                    // The half-stride calls are ordered by which side leads. The pushing that
                    // follows depends on which hip is currently rotating upward.
                    stepFromLeftWithArmForward();
                } else {
                    stepFromRightWithArmForward();
                }
                pushBodyWhenWalk();
                ragDoll.isStepBefore = true;
            }
        } else if (ragDoll.isStepBefore) {
            // Wind-down phase: the torso is steered to the stand angle and drift is stopped, while
            // the current stride is allowed to finish.
            supportAndFixBodyAngle(true, ragDoll.STAND_BODY_ANGLE);
            if (ragDoll.body.getLinearVelocity().x != 0 || ragDoll.body.getLinearVelocity().y != 0) {
                ragDoll.body.setLinearVelocity(0, 0);
            }
            // Standing is reached only when both hips are at stand angles and the torso is within
            // ±1 degree of STAND_BODY_ANGLE. Then the stride state is cleared so the next walk
            // picks its side again, and linear damping is set back to 0.
            if (isLegsReadyToStand() && GameUtils.isDegreeAngleInInterval(ragDoll.getBodyAngleDegree(ragDoll.body), ragDoll.STAND_BODY_ANGLE - 1f, ragDoll.STAND_BODY_ANGLE + 1f)) {
                stepLeft.setSideSet(false);
                stepLeft.setOriginWithCollateral();
                swingLeft.setOriginWithCollateral();
                ragDoll.isStepBefore = false;
                ragDoll.body.setLinearDamping(0f);
            } else {
                // If the torso is no longer at the walk angle, the wind-down is cut short after
                // this frame. The current half-stride still advances once.
                if (!ragDoll.isWalkBodyAngle()) {
                    ragDoll.isStepBefore = false;
                }
                if (stepLeft.isFromLeft()) {
                    stepFromLeftWithArmForward();
                } else {
                    stepFromRightWithArmForward();
                }
            }
        }
    }

    /**
     * Each half is gated by the other half's done flag. Starting a half clears its own done flag,
     * which blocks the other half until this one finishes. Calling both halves each frame
     * therefore advances only the active one.
     */
    private void stepFromRightWithArmForward(){
        stepFromRightWithArm(stepLeft.isStepFromLeftDone());
        stepFromLeftWithArm(stepLeft.collateralStep.isStepFromRightDone());
    }

    private void stepFromLeftWithArmForward(){
        stepFromLeftWithArm(stepLeft.collateralStep.isStepFromRightDone());
        stepFromRightWithArm(stepLeft.isStepFromLeftDone());
    }

    private void stepFromRightWithArmBackward(){
        stepFromRightWithArmBack(stepLeft.isStepFromLeftDone());
        stepFromLeftWithArmBack(stepLeft.collateralStep.isStepFromRightDone());
    }

    private void stepFromLeftWithArmBackward(){
        stepFromLeftWithArmBack(stepLeft.collateralStep.isStepFromRightDone());
        stepFromRightWithArmBack(stepLeft.isStepFromLeftDone());
    }

    /**
     * When the right leg should lead, both done flags are set true. stepFromRightWithArm then
     * starts at once and clears the right done flag, so the left half stays blocked that frame.
     * The right half leads.
     */
    private void setWalkSide(){
        if (ragDoll.isLeftUpRightDown()) {
            stepLeft.setFromLeft(true);
            stepLeft.collateralStep.setFromLeft(true);
            stepLeft.setSideSet(true);
        } else {
            stepLeft.setFromLeft(false);
            stepLeft.setStepFromLeftDone(true);
            stepLeft.collateralStep.setFromLeft(false);
            stepLeft.collateralStep.setStepFromRightDone(true);
            stepLeft.setSideSet(true);
        }
    }

    @Override
    public void walkBackward() {
        if (ragDoll.isStepBack) {
            supportAndFixBodyAngle(true, ragDoll.WALK_BACK_BODY_ANGLE);
            if (!stepLeft.isSideSet()) {
                setWalkSide();
            } else {
                if (stepLeft.isFromLeft()) {
                    pushBodyWhenWalkBack();
                    stepFromLeftWithArmBackward();
                } else {
                    pushBodyWhenWalkBack();
                    stepFromRightWithArmBackward();
                }
                ragDoll.isStepBackBefore = true;
            }
        } else if (ragDoll.isStepBackBefore) {
            supportAndFixBodyAngle(true, ragDoll.STAND_BODY_ANGLE);
            // The wind-down ends on leg angles alone, without the torso-angle check used by
            // walkForward.
            if (isLegsReadyToStand()) {
                stepLeft.setSideSet(false);
                stepLeft.setOriginWithCollateral();
                swingLeft.setOriginWithCollateral();
                ragDoll.isStepBackBefore = false;
                // Adds an impulse of half the momentum along x if the body still drifts forward.
                // For example, vx = 1.0 and mass = 80 gives an impulse of 40. At vx = 0.6 or
                // below, no impulse is applied.
                if (ragDoll.mainLinearVelocity.x > 0.6) {
                    ragDoll.body.applyLinearImpulse(ragDoll.mainLinearVelocity.x * ragDoll.mass/2f, 0f, ragDoll.body.getPosition().x, ragDoll.body.getPosition().y, true);
                }
            } else {
                if (stepLeft.isFromLeft()) {
                    stepFromLeftWithArmBackward();
                } else {
                    stepFromRightWithArmBackward();
                }
            }
        }
    }

    @Override
    public void hipsShinsJointsReset() {
        // Returns the four leg joints to their origin before a new half-stride issues rotations.
        // Otherwise the new targets would be given on top of the previous motor settings.
        mainHipJointL.resetToOrigin();
        hipShinJointL.resetToOrigin();
        mainHipJointR.resetToOrigin();
        hipShinJointR.resetToOrigin();
    }

    @Override
    public void shoForearmJointsReset() {
        mainShoulderJointL.resetToOrigin();
        shoulderForearmJointL.resetToOrigin();
        mainShoulderJointR.resetToOrigin();
        shoulderForearmJointR.resetToOrigin();
    }

    /**
     * The left half advances only after the right half has finished. Its joint rotations are
     * started once, while the left Step is still marked reset, and are then polled every frame
     * until the leg cycle is done.
     */
    private void stepFromLeftWithArm(boolean pushFromRightDone) {
        if (pushFromRightDone) {
            if (stepLeft.isReset()) {
                initialLeftStepWithArm();
            }
            waitAndSwitchOffLegsAndArmsLeft();
        }
    }

    private void stepFromLeftWithArmBack(boolean pushFromRightDone) {
        if (pushFromRightDone) {
            if (stepLeft.isReset()) {
                initialLeftStepWithArmBack();
            }
            waitAndSwitchOffLegsAndArmsLeftBack();
        }
    }

    /**
     * Polls the backward leg motions and the left arm swing, then closes the left half if its leg
     * cycle is complete. The arms' completion does not block the hand-over; only isLegCycleDone
     * decides it.
     */
    private void waitAndSwitchOffLegsAndArmsLeftBack(){
        waitingAndCheckingDoneAllLeftMovementsLegsBack();
        waitingAndCheckingDoneAllLeftMovementsArms();
        switchOffLegsAndArmsLeft();
    }

    private void waitAndSwitchOffLegsAndArmsLeft(){
        waitingAndCheckingDoneAllLeftMovementsLegs();
        waitingAndCheckingDoneAllLeftMovementsArms();
        switchOffLegsAndArmsLeft();
    }

    private void stepFromRightWithArm(boolean pushFromLeftDone) {
        if (pushFromLeftDone) {
            if (stepLeft.collateralStep.isReset()) {
                initialRightStepWithArm();
            }
            waitAndSwitchOffLegsAndArmsRight();
        }
    }

    private void stepFromRightWithArmBack(boolean pushFromLeftDone) {
        if (pushFromLeftDone) {
            if (stepLeft.collateralStep.isReset()) {
                initialRightStepWithArmBack();
            }
            waitAndSwitchOffLegsAndArmsRightBack();
        }
    }

    private void waitAndSwitchOffLegsAndArmsRightBack(){
        waitingAndCheckingDoneAllRightMovementsLegsBack();
        waitingAndCheckingDoneAllRightMovementsArms();
        switchOffLegsAndArmsRight();
    }

    private void waitAndSwitchOffLegsAndArmsRight(){
        waitingAndCheckingDoneAllRightMovementsLegs();
        waitingAndCheckingDoneAllRightMovementsArms();
        switchOffLegsAndArmsRight();
    }

    /**
     * On completion, the left half is marked reset and done, which releases the right half. It
     * also re-arms the right arm swing, whose new rotations start together with the right leg
     * step.
     */
    private void switchOffLegsAndArmsLeft() {
        if (stepLeft.isLegCycleDone()) {
            stepLeft.setReset(true);
            stepLeft.setStepFromLeftDone(true);
            swingLeft.collateralStep.setReset(true);
        }
        // This runs every frame, whether or not the cycle finished.
        keepLegsArmAngleIfNotRotate();
    }

    private void switchOffLegsAndArmsRight() {
        if (stepLeft.collateralStep.isLegCycleDone()) {
            stepLeft.collateralStep.setReset(true);
            stepLeft.collateralStep.setStepFromRightDone(true);
            swingLeft.setReset(true);
        }
        keepLegsArmAngleIfNotRotate();
    }

    /**
     * Each joint motion counts as done once the rotation flag it was started with clears: a
     * downward hip move waits for isDownRotate to clear, and an upward move for isUpRotate. A flag
     * pair is touched only while its start flag is set, so finished motions are not re-recorded.
     */
    void waitingAndCheckingDoneAllLeftMovementsLegs() {
        if (stepLeft.isLeftHipCycleStart() && !mainHipJointL.isDownRotate) {
            stepLeft.setLeftHipCycleStart(false);
            stepLeft.setLeftHipCycleDone(true);
        }
        if (stepLeft.isLeftShinCycleStart() && !hipShinJointL.isUpRotate) {
            stepLeft.setLeftShinCycleStart(false);
            stepLeft.setLeftShinCycleDone(true);
        }
        if (stepLeft.isRightHipCycleStart() && !mainHipJointR.isUpRotate) {
            stepLeft.setRightHipCycleStart(false);
            stepLeft.setRightHipCycleDone(true);
        }
        // The right shin moves in two phases. First it goes down toward 100 degrees. When that
        // ends, doShinSecondMove lifts it toward 130. The shin cycle is done only after the lift
        // also ends, and the second-move flag is then cleared for the next stride.
        if (stepLeft.isRightShinCycleStart() && !hipShinJointR.isDownRotate) {
            if (!stepLeft.isRightShinSecondMove()) {
                doShinSecondMove(hipShinJointR);
                stepLeft.setRightShinSecondMove(true);
            } else {
                if (!hipShinJointR.isUpRotate) {
                    stepLeft.setRightShinCycleStart(false);
                    stepLeft.setRightShinCycleDone(true);
                    stepLeft.setRightShinSecondMove(false);
                }
            }

        }
    }

    /**
     * Arm swing completion is polled the same way, from the shoulder joints' rotation flags.
     * Forearm cycles are started but never checked here.
     */
    void waitingAndCheckingDoneAllLeftMovementsArms() {
        if (swingLeft.isLeftHipCycleStart() && !mainShoulderJointL.isUpRotate) {
            swingLeft.setLeftHipCycleStart(false);
            swingLeft.setLeftHipCycleDone(true);
        }
        if (swingLeft.isRightHipCycleStart() && !mainShoulderJointR.isDownRotate) {
            swingLeft.setRightHipCycleStart(false);
            swingLeft.setRightHipCycleDone(true);
        }
    }

    /**
     * This mirrors the left-leg polling for the right half. The right shin finishes in one phase,
     * while the left shin gets the two-phase lift.
     */
    void waitingAndCheckingDoneAllRightMovementsLegs() {
        if (stepLeft.collateralStep.isLeftHipCycleStart() && !mainHipJointL.isUpRotate) {
            stepLeft.collateralStep.setLeftHipCycleStart(false);
            stepLeft.collateralStep.setLeftHipCycleDone(true);
        }
        if (stepLeft.collateralStep.isRightShinCycleStart() && !hipShinJointR.isUpRotate) {
            stepLeft.collateralStep.setRightShinCycleStart(false);
            stepLeft.collateralStep.setRightShinCycleDone(true);
        }
        if (stepLeft.collateralStep.isRightHipCycleStart() && !mainHipJointR.isDownRotate) {
            stepLeft.collateralStep.setRightHipCycleStart(false);
            stepLeft.collateralStep.setRightHipCycleDone(true);
        }
        if (stepLeft.collateralStep.isLeftShinCycleStart() && !hipShinJointL.isDownRotate) {
            if (!stepLeft.collateralStep.isLeftShinSecondMove()) {
                doShinSecondMove(hipShinJointL);
                stepLeft.collateralStep.setLeftShinSecondMove(true);
            } else {
                if (!hipShinJointL.isUpRotate) {
                    stepLeft.collateralStep.setLeftShinCycleStart(false);
                    stepLeft.collateralStep.setLeftShinCycleDone(true);
                    stepLeft.collateralStep.setLeftShinSecondMove(false);
                }
            }
        }
    }

    /**
     * Lifts a shin toward 130 degrees with the walk torque. It uses a slow parameter of 10, where
     * the first shin move uses 5.
     */
    void doShinSecondMove(BodyFactory.MyRevoluteJoint joint) {
        joint.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(130f, TORQUE_FOR_WALK, 10f);
    }

    void waitingAndCheckingDoneAllRightMovementsArms() {
        if (swingLeft.collateralStep.isLeftHipCycleStart() && !mainShoulderJointL.isDownRotate) {
            swingLeft.collateralStep.setLeftHipCycleStart(false);
            swingLeft.collateralStep.setLeftHipCycleDone(true);
        }
        if (swingLeft.collateralStep.isRightHipCycleStart() && !mainShoulderJointR.isUpRotate) {
            swingLeft.collateralStep.setRightHipCycleStart(false);
            swingLeft.collateralStep.setRightHipCycleDone(true);
        }
    }

    private void initialLeftStepWithArm() {
        initialLeftStep();
        // While isSpinHandsTurn is set, the arms are left to that other motion and only the legs
        // step.
        if (!ragDoll.isSpinHandsTurn) {
            initialLeftSwing();
        }
    }

    private void initialLeftStepWithArmBack() {
        initialLeftStepBack();
        initialLeftSwing();
    }

    private void initialRightStepWithArm() {
        initialRightStep();
        if (!ragDoll.isSpinHandsTurn) {
            initialRightSwing();
        }
    }

    private void initialRightStepWithArmBack() {
        initialRightStepBack();
        initialRightSwing();
    }

    /**
     * Clearing the done flag here is what blocks the opposite half. Clearing reset ensures the
     * rotations are issued only once per half-stride.
     */
    private void initialLeftStep() {
        stepLeft.setStepFromLeftDone(false);
        stepLeft.setReset(false);
        hipsShinsJointsReset();
        leftLegDownRightLegUpSlow();
    }


    private void initialLeftStepBack() {
        stepLeft.setStepFromLeftDone(false);
        stepLeft.setReset(false);
        hipsShinsJointsReset();
        leftLegDownRightLegUpSlowBack();
    }

    private void initialLeftSwing() {
        swingLeft.setStepFromLeftDone(false);
        swingLeft.setReset(false);
        shoForearmJointsReset();
        rightArmDownLeftArmUp();
    }

    private void initialRightStep() {
        stepLeft.collateralStep.setStepFromRightDone(false);
        stepLeft.collateralStep.setReset(false);
        hipsShinsJointsReset();
        rightLegDownLeftLegUpSlow();
    }

    private void initialRightStepBack() {
        stepLeft.collateralStep.setStepFromRightDone(false);
        stepLeft.collateralStep.setReset(false);
        hipsShinsJointsReset();
        rightLegDownLeftLegUpSlowBack();
    }

    private void initialRightSwing() {
        swingLeft.collateralStep.setStepFromRightDone(false);
        swingLeft.collateralStep.setReset(false);
        shoForearmJointsReset();
        rightArmUpLeftArmDown();
    }

    /**
     * Each start flag is set right after its joint is told to rotate. The polling methods then
     * watch only the joints this swing actually moved.
     */
    void rightArmUpLeftArmDown() {
        mainShoulderJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_SHO_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setRightHipCycleStart(true);
        shoulderForearmJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.SHO_FOR_R_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setRightShinCycleStart(true);
        mainShoulderJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_SHO_R_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setLeftHipCycleStart(true);
        shoulderForearmJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.SHO_FOR_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.collateralStep.setLeftShinCycleStart(true);
    }

    void rightArmDownLeftArmUp() {
        mainShoulderJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.MAIN_SHO_R_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.setRightHipCycleStart(true);
        shoulderForearmJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.SHO_FOR_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.setRightShinCycleStart(true);
        mainShoulderJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.MAIN_SHO_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.setLeftHipCycleStart(true);
        shoulderForearmJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.SHO_FOR_R_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
        swingLeft.setLeftShinCycleStart(true);
    }

    /**
     * Left-half stride targets: the left hip rotates down to 180, the left shin rotates up to 180,
     * the right hip lifts to 240 and the right shin folds down to 100.
     */
    void leftLegDownRightLegUpSlow() {
        mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(180f, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftHipCycleStart(true);
        hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(180f, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftShinCycleStart(true);
        mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(240f, TORQUE_FOR_WALK, 10f);
        stepLeft.setRightHipCycleStart(true);
        hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(100f, TORQUE_FOR_WALK, 5f);
        stepLeft.setRightShinCycleStart(true);
    }

    void rightLegDownLeftLegUpSlow() {
        mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(180f, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightHipCycleStart(true);
        hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(180f, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightShinCycleStart(true);
        mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(240f, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setLeftHipCycleStart(true);
        hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(100f, TORQUE_FOR_WALK, 5f);
        stepLeft.collateralStep.setLeftShinCycleStart(true);
    }

    /**
     * The backward step starts only the left shin and hip. The right leg's motions are started
     * later, from waitingAndCheckingDoneAllLeftMovementsLegsBack, once the left shin finishes
     * folding.
     */
    void leftLegDownRightLegUpSlowBack() {
        hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(100f, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftShinCycleStart(true);
        mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(180f, TORQUE_FOR_WALK, 10f);
        stepLeft.setLeftHipCycleStart(true);
    }

    void rightLegDownLeftLegUpSlowBack() {
        hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(100f, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightShinCycleStart(true);
        mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(180f, TORQUE_FOR_WALK, 10f);
        stepLeft.collateralStep.setRightHipCycleStart(true);
    }

    /**
     * When the left shin's first fold ends, three things happen together: the left shin
     * straightens back toward 180, the right hip lifts to 220 and the right shin starts down
     * toward HIP_SHIN_L_STAND_ANGLE_R. This chains the backward stride in sequence rather than all
     * at once.
     */
    void waitingAndCheckingDoneAllLeftMovementsLegsBack() {
        if (stepLeft.isLeftShinCycleStart() && !hipShinJointL.isDownRotate) {
            if (!stepLeft.isLeftShinSecondMove()) {
                hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(180f, TORQUE_FOR_WALK, 10f);
                stepLeft.setLeftShinSecondMove(true);
                mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(220f, TORQUE_FOR_WALK, 10f);
                stepLeft.setRightHipCycleStart(true);
                hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
                stepLeft.setRightShinCycleStart(true);
            } else {
                if (!hipShinJointL.isUpRotate) {
                    stepLeft.setLeftShinCycleStart(false);
                    stepLeft.setLeftShinCycleDone(true);
                    stepLeft.setLeftShinSecondMove(false);
                }
            }
        }
        if (stepLeft.isLeftHipCycleStart() && !mainHipJointL.isDownRotate) {
            stepLeft.setLeftHipCycleStart(false);
            stepLeft.setLeftHipCycleDone(true);
        }
        if (stepLeft.isRightHipCycleStart() && !mainHipJointR.isUpRotate) {
            stepLeft.setRightHipCycleStart(false);
            stepLeft.setRightHipCycleDone(true);
        }
        // The right shin's second phase drives it back toward the stand angle with the slow
        // parameter 7.692308, and its cycle ends once that upward rotation stops.
        if (stepLeft.isRightShinCycleStart() && !hipShinJointR.isDownRotate) {
            if (!stepLeft.isRightShinSecondMove()) {
                hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_WALK,
                        7.692308f);
                stepLeft.setRightShinSecondMove(true);
            } else {
                if (!hipShinJointR.isUpRotate) {
                    stepLeft.setRightShinCycleStart(false);
                    stepLeft.setRightShinCycleDone(true);
                    stepLeft.setRightShinSecondMove(false);
                }
            }

        }
    }

    /**
     * This mirrors the backward left-half polling, with the sides swapped. When the right shin's
     * first fold ends, it triggers the left hip and left shin moves.
     */
    void waitingAndCheckingDoneAllRightMovementsLegsBack() {
        if (stepLeft.collateralStep.isRightShinCycleStart() && !hipShinJointR.isDownRotate) {
            if (!stepLeft.collateralStep.isRightShinSecondMove()) {
                hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(180f, TORQUE_FOR_WALK, 10f);
                stepLeft.collateralStep.setRightShinSecondMove(true);
                mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(220f, TORQUE_FOR_WALK, 10f);
                stepLeft.collateralStep.setLeftHipCycleStart(true);
                hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_WALK, 10f);
                stepLeft.collateralStep.setLeftShinCycleStart(true);
            } else {
                if (!hipShinJointR.isUpRotate) {
                    stepLeft.collateralStep.setRightShinCycleStart(false);
                    stepLeft.collateralStep.setRightShinCycleDone(true);
                    stepLeft.collateralStep.setRightShinSecondMove(false);
                }
            }
        }
        if (stepLeft.collateralStep.isLeftHipCycleStart() && !mainHipJointL.isUpRotate) {
            stepLeft.collateralStep.setLeftHipCycleStart(false);
            stepLeft.collateralStep.setLeftHipCycleDone(true);
        }
        if (stepLeft.collateralStep.isRightHipCycleStart() && !mainHipJointR.isDownRotate) {
            stepLeft.collateralStep.setRightHipCycleStart(false);
            stepLeft.collateralStep.setRightHipCycleDone(true);
        }
        if (stepLeft.collateralStep.isLeftShinCycleStart() && !hipShinJointL.isDownRotate) {
            if (!stepLeft.collateralStep.isLeftShinSecondMove()) {
                hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(RagDollCollector.HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_WALK,
                        7.692308f);
                stepLeft.collateralStep.setLeftShinSecondMove(true);
            } else {
                if (!hipShinJointL.isUpRotate) {
                    stepLeft.collateralStep.setLeftShinCycleStart(false);
                    stepLeft.collateralStep.setLeftShinCycleDone(true);
                    stepLeft.collateralStep.setLeftShinSecondMove(false);
                }
            }
        }
    }

    /**
     * Every walking joint whose isJointIdle() reports true gets a motor speed of 0 with a torque
     * of 150000, which holds it at its current angle.
     */
    private void keepLegsArmAngleIfNotRotate() {
        for (BodyFactory.MyRevoluteJoint joint : walkingJoints) {
            if (joint.isJointIdle()) {
                joint.setJointTorqueAndSpeed(RagDollActor.TORQUE_FOR_IF_NOT_ROTATE, 0);
            }
        }
    }

    /**
     * The push depends on which hip is lifting and is skipped when neither is. The impulse is
     * applied only while the body rises faster than 0.05 and moves forward slower than 1 along x.
     */
    void pushBodyWhenWalk() {
        BodyFactory.MyRevoluteJoint bearingJoint = getBearingJoint();
        if (bearingJoint != null) {
            if (ragDoll.mainLinearVelocity.y > 0.05f && ragDoll.mainLinearVelocity.x < 1f) {
                ragDoll.body.applyLinearImpulse(ragDoll.impulseWhenWalk, ragDoll.body.getPosition(), true);
            }
            if (GameUtils.isDegreeAngleInInterval(bearingJoint.getMyJointDegree(), RAGDOLL_WALK_STRAIGHT_LESS_ANGLE, RAGDOLL_WALK_STRAIGHT_BIGGER_ANGLE)) {
                ragDoll.body.applyForceToCenter(ragDoll.forceWhenWalk, true);
            } else if (GameUtils.isDegreeAngleInInterval(bearingJoint.getCollateralJoint().getMyJointDegree(),
                    180f, 187f)) {
                ragDoll.body.applyForceToCenter(-ragDoll.forceWhenWalk.x * 10f, ragDoll.forceWhenWalk.y, true);
            }
        }
    }

    /**
     * The force is scaled by the world's time step coefficient. For example, forceWhenWalk (2, 1)
     * with coefficient 1 gives (-40, 2.5) while the bearing hip is within 180–220.
     */
    void pushBodyWhenWalkBack() {
        BodyFactory.MyRevoluteJoint bearingJoint = getBearingJoint();
        if (bearingJoint != null) {
            float timeStepCoeff = ragDoll.getMyWorld().getTimeStepCoeff();
            if (GameUtils.isDegreeAngleInInterval(bearingJoint.getMyJointDegree(), 180f, 220f)) {
                ragDoll.body.applyForceToCenter(-ragDoll.forceWhenWalk.x * RagDollActor.PUSH_BODY_WALK_BACK_COEFF * timeStepCoeff, ragDoll.forceWhenWalk.y * 2.5f * timeStepCoeff, true);
            }
        }
    }

    @Override
    public boolean supportAndFixBodyAngle(boolean isSupporting, float angleSupport) {
        if (isSupporting) {
            float bodyAngle = ragDoll.getBodyAngleDegree(ragDoll.body);
            // A ±1 degree dead band: for a target of 90, any torso angle from 89 to 91 stops
            // rotation and fixes it.
            if (!GameUtils.isDegreeAngleInInterval(bodyAngle, angleSupport - 1f, angleSupport + 1f)) {
                float angleDifference = ragDoll.shortestWayDegree(bodyAngle, angleSupport);
                // Example: a 10 degree difference gives 10 × 0.64 × 5 = 32. If the last
                // frame-to-frame change was below 0.2/sizeCoeff, this becomes 128. If that change
                // was also larger than the one before, it becomes 256.
                float velocity = angleDifference * SUPPORT_VEL_CALC * SUPPORT_VEL_COEFF;
                if (previousAngleDiff < 0.2f/ragDoll.sizeCoeff) {
                    velocity *= 4;
                    if (previousAngleDiffStepBack < previousAngleDiff) {
                        velocity *= 2;
                    }
                }
                // During wind-down, dividing by 3.1999998 cancels the 3.2 factor, so the velocity
                // is back to the angle difference. In this branch the angle history is not
                // updated.
                if (ragDoll.isStepBefore) {
                    adjustAngleBySectorPosition(bodyAngle, angleSupport, velocity/3.1999998f);
                } else {
                    previousAngleDiffStepBack = previousAngleDiff;
                    previousAngleDiff = Math.abs(previousAngle - bodyAngle);
                    // Belly or back contact overrides the steering velocity.
                    // adjustAngleBySectorPosition may then override it again within the same
                    // frame, so the last applicable assignment wins.
                    if (ragDoll.main.isContactBellyLay()) {
                        if (ragDoll.getForwardSpeedAbs() <= 5) {
                            ragDoll.body.setAngularVelocity(velocity/GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
                        } else {
                            ragDoll.body.setAngularVelocity(-velocity/6.5f);
                        }
                    }
                    if (ragDoll.main.isContactBackLay()) {
                        ragDoll.body.setAngularVelocity(-velocity/GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
                    }
                    adjustAngleBySectorPosition(bodyAngle, angleSupport, velocity);
                    previousAngle = bodyAngle;
                }
            } else {
                // On target, the torso is locked and the boost history is reset, so the next
                // correction starts without the ×4 or ×8 boost.
                ragDoll.body.setAngularVelocity(0);
                ragDoll.body.setFixedRotation(true);
                previousAngleDiff = 1f;
                previousAngleDiffStepBack = 1f;
            }
        } else {
            if (ragDoll.body.isFixedRotation()) {
                ragDoll.body.setFixedRotation(false);
            }
        }
        previousSupportAngle = angleSupport;
        return ragDoll.body.isFixedRotation();
    }

    /**
     * The three checks are not exclusive, and later ones overwrite earlier ones. For example, a
     * velocity of 32 gives -32 × 5 / 13 ≈ -12.3 in the first sector and 32 × 6 / 13 ≈ 14.8 in the
     * second. An upside-down contact then replaces either value.
     */
    void adjustAngleBySectorPosition(float currentAngle, float angleSupport, float velocity) {
        if (GameUtils.isDegreeAngleInInterval(currentAngle, angleSupport, 60f)) {
            ragDoll.body.setAngularVelocity(-velocity * 5f/GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
        }
        if (GameUtils.isDegreeAngleInInterval(currentAngle, 300f, angleSupport)) {
            ragDoll.body.setAngularVelocity(velocity * 5f * 1.2f/GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
        }
        if (ragDoll.main.isContactUpWhenBodyInDownHemisphere()) {
            if (ragDoll.getForwardSpeedAbs() <= 5) {
                ragDoll.body.setAngularVelocity(velocity/GameConstants.SLOW_COEFF_FOR_SUPP_BODY);
            } else {
                ragDoll.body.setAngularVelocity(-velocity/6.5f);
            }
        }
    }

    /**
     * The bearing joint is the hip that is rotating upward. If both are, the left hip wins; if
     * neither is, null is returned.
     */
    BodyFactory.MyRevoluteJoint getBearingJoint() {
        BodyFactory.MyRevoluteJoint result = mainHipJointR.isUpRotate ? mainHipJointR : null;
        result = mainHipJointL.isUpRotate ? mainHipJointL : result;
        return result;
    }

    /**
     * Both hips must lie within 2 degrees below MAIN_HIP_R_STAND_ANGLE_R, or between that lower
     * bound and MAIN_HIP_L_STAND_ANGLE_R. The check does not look at the shins.
     */
    boolean isLegsReadyToStand() {
        return (GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(), RagDollCollector.MAIN_HIP_R_STAND_ANGLE_R - 2f, RagDollCollector.MAIN_HIP_R_STAND_ANGLE_R) ||
                GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(), RagDollCollector.MAIN_HIP_R_STAND_ANGLE_R - 2f, RagDollCollector.MAIN_HIP_L_STAND_ANGLE_R))
                    &&
                (GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(), RagDollCollector.MAIN_HIP_R_STAND_ANGLE_R - 2f, RagDollCollector.MAIN_HIP_R_STAND_ANGLE_R) ||
                        GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(), RagDollCollector.MAIN_HIP_R_STAND_ANGLE_R - 2f, RagDollCollector.MAIN_HIP_L_STAND_ANGLE_R));
    }
}
