/*
 * Drives one ragdoll's near arm and legs through multi-step moves: aiming and firing a glowing
 * round, raising and slamming the hand, crouching before a jump, and a two-phase leg kick. Each
 * move sets joint motor targets and then checks joint angles against a degree tolerance. Most
 * public checks are called repeatedly: they push the motors toward a pose, return false until the
 * pose is reached, and keep progress in boolean fields so later calls skip finished steps. isFired
 * builds on isAimHand, which uses either the in-air hand spin or isStraightArm, and isPushUp
 * builds on isJumpUp. The round to fire is chosen beforehand with setRoundType and lives in
 * roundActor only between aiming and the shot.
 */
package com.jalnetor.cybertrasher.model;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.utils.LightBuilder;

public class RagDollActionStraight implements RagDollAction {
    /**
     * Base shoulder target for a straight arm; isStraightArm adds the torso correction from
     * relativeAngleForHand to it.
     */
    static float MAIN_SHOULDER_STRAIGHT_ANGLE = 270f;
    /**
     * Motor torque for the hand slam, while TORQUE_FOR_STRAIGHT below is the lighter torque used
     * for arm straightening and leg kicks.
     */
    static float TORQUE_FOR_PUNCH = 1_000;
    static float TORQUE_FOR_STRAIGHT = 100;
    /**
     * Progress latches: isHandReadyToSlam marks the raised arm, isFired the created round,
     * isImpDown which vertical kick the next shot gets, and isReadyToHit the cocked leg.
     */
    private boolean isHandReadyToSlam, isFired, isImpDown, isReadyToHit;
    private boolean isSetLeftUpRightDown, isLeftUpRightDown, isDoingHit;
    private boolean isSlamByHandDone;
    /**
     * Tolerance in degrees for the arm and kick angle checks; a 270 target accepts 267 to 273, and
     * the kick checks use half of it or multiples of it.
     */
    private float diff = 3;
    private int roundType;
    /**
     * fireImpulse is reused for every shot, so its x and y carry over between calls.
     */
    private Vector2 jumpUpImpulse, fireImpulse = new Vector2();
    /**
     * Holds the round from aiming until the shot is applied, then is set back to null.
     */
    private RoundActor roundActor;

    /**
     * Kick pose targets in degrees: 190 and 170 brace the support leg, 150 and 45 cock the kicking
     * leg, and 220 is the swing's hip target, with hipShinHitAngle180 as its shin target.
     */
    float mainHipKickAngle190 = 190f, mainHipKickAngle150 = 150f,
            hipShinKickAngle45 = 45f, hipShinKickAngle170 = 170f,
            mainHipHitAngle220 = 220f;
    private float hipShinHitAngle180 = 180f;
    /**
     * Tolerance for the crouch check, so the hips pass anywhere from 240 to 260 degrees.
     */
    float diffHalfSit = 10;
    private RagDollActor ragDoll;

    boolean isStraightHand;

    RagDollActionStraight(RagDollActor ragDoll) {
        this.ragDoll = ragDoll;
        // Vertical impulse equal to the ragdoll's weight; isPushUp applies it once, and the kick
        // applies four times its y as a force.
        jumpUpImpulse = new Vector2(0, ragDoll.mass * GameConstants.GRAVITY_ABS);
        // Starting strength without sizeCoeff; only a type 2 shot fired before any type 0 or 1
        // shot uses it.
        fireImpulse.x = RagDollActor.FIRE_STRENGTH * 0.05f;
    }

    /**
     * Aims and fires in the same call: once isAimHand succeeds, the round is created and isFired
     * is set, so the block below runs at once and returns true. Until then, false is returned and
     * nothing is spawned.
     */
    public boolean isFired() {
        if (isAimHand() && !isFired) {
            initLightActor();
            isFired = true;
        }
        if (isFired) {
            float mass = 0;
            // Round type 2 leaves mass at 0 and does not call setFireImpulse, so fireImpulse keeps
            // the strength it held from the previous shot.
            switch (roundType) {
                case 0:
                    mass = 0.05f * ragDoll.sizeCoeff;
                    setFireImpulse(0.05f);
                    break;
                case 1:
                    mass = 0.02f * ragDoll.sizeCoeff;
                    setFireImpulse(0.05f);
                    break;
                case 2:
                    break;
            }
            BodyFactory.changeMassBody(roundActor.getBody(), mass);
            // The direction is set from the stored strength, so a mirrored ragdoll shoots toward
            // negative x whatever direction the previous shot took.
            fireImpulse.x = ragDoll.isMirror ? -Math.abs(fireImpulse.x) : Math.abs(fireImpulse.x);
            // Only the player's ammo count is lowered, by the type of round just fired.
            if (ragDoll.isPlayer) ragDoll.getPlayerStat().decreaseRound(roundType);
            roundActor.getBody().applyLinearImpulse(fireImpulse, roundActor.getBody().getPosition(), true);
            ragDoll.myWorld.getGame().getSoundStorage().playShortSound("fallWood");
            ragDoll.body.setFixedRotation(false);
            // Recoil: the body is freed to rotate and spun by mass times sizeCoeff, with the sign
            // flipped when mirrored.
            float f = ragDoll.mass * ragDoll.sizeCoeff;
            ragDoll.body.applyAngularImpulse(ragDoll.isMirror ? -f : f, true);
            // Clearing roundActor, isFired and isStraightHand and resetting the wrist joint lets
            // the next call start a fresh aim.
            roundActor = null;
            isFired = false;
            isStraightHand = false;
            ragDoll.setReadyToPush(false);
            ragDoll.getForearmWristJointR().resetToOrigin();
            return true;
        }
        return false;
    }

    /**
     * Scales x by coeff and sizeCoeff, e.g. coeff 0.05 with sizeCoeff 2 gives 0.1 × FIRE_STRENGTH.
     * y alternates each shot (0 first, then -0.25, then 0 again) as isImpDown toggles.
     */
    private void setFireImpulse(float coeff) {
        fireImpulse.x = RagDollActor.FIRE_STRENGTH * coeff * ragDoll.sizeCoeff;
        if (isImpDown) {
            fireImpulse.y = -0.25f;
            isImpDown = false;
        } else {
            fireImpulse.y = 0;
            isImpDown = true;
        }
    }

    /**
     * Builds the round for the chosen type: the label names the physics actor and its shot name,
     * and the color tints a point light attached to the round's body. A type outside 0 to 2 leaves
     * the label empty and the color null.
     */
    private void initLightActor() {
        StringBuilder label = new StringBuilder();
        Color color = null;
        switch (roundType) {
            case 0:
                label.append("bod");
                // Type 0 rounds are scarlet for the player and a fixed blue for other ragdolls.
                color = !ragDoll.isPlayer ? Color.valueOf("#4E65F7") : Color.SCARLET;
                break;
            case 1:
                label.append("joi");
                color = Color.VIOLET;
                break;
            case 2:
                label.append("bla");
                color = Color.YELLOW;
        }
        PhysicsActor actor = getPhysicsActorForLight(0.5f, label);
        roundActor = new RoundActor(actor, 3, !ragDoll.isPlayer, ragDoll.main);
        PointLight light = LightBuilder.createPointLight(ragDoll.getMyWorld().getRayHandler(), roundActor.getBody(),
                color, 1f * ragDoll.sizeCoeff);
        roundActor.setLight(light);
        // The label was already turned into strings by getPhysicsActorForLight, so clearing the
        // builder leaves the created actor's names unchanged.
        label.setLength(0);
    }

    /**
     * Spawns a dynamic body at the near wrist's position, shifted by plus along positive x, with
     * the same offset whichever way the ragdoll faces.
     */
    PhysicsActor getPhysicsActorForLight(float plus, StringBuilder label) {
        return ragDoll.getMyWorld().createSimpleActorWithoutTextureLightBulletsOnly(plus + ragDoll.getPhysicsActorMap().get("wristNear").getBody().getPosition().x,
                ragDoll.getPhysicsActorMap().get("wristNear").getBody().getPosition().y, "shot" + label.toString(),
                BodyFactory.RIGID_FILTER, label.toString(), BodyDef.BodyType.DynamicBody, 0f, 1f);
    }

    /**
     * In the air, the arm is spun faster each call until the hand's angle lands in the 75 to 115
     * range, then stopped there. On the ground, the arm is driven straight by motors instead.
     */
    public boolean isAimHand() {
        if (ragDoll.isInAir()) {
            spinHand();
            if (isHandParallel()) {
                fixHand();
                return true;
            } else {
                return false;
            }
        } else if (isStraightArm(!isStraightHand)) {
            isStraightArm(isStraightHand);
            return true;
        } else return false;
    }

    private void fixHand() {
        Body forearmBody = ragDoll.physicsActorMap.get("forearmNear").getBody();
        Body shoulderBody = ragDoll.physicsActorMap.get("shoulderNear").getBody();
        forearmBody.setAngularVelocity(0);
        shoulderBody.setAngularVelocity(0);
    }

    /**
     * Doubles both angular velocities on every call, so repeated calls compound: three calls turn
     * 1 rad/s into 8 rad/s. A body at rest stays at rest.
     */
    private void spinHand() {
        Body forearmBody = ragDoll.physicsActorMap.get("forearmNear").getBody();
        Body shoulderBody = ragDoll.physicsActorMap.get("shoulderNear").getBody();
        float forearmVel = forearmBody.getAngularVelocity();
        float shoulderVel = shoulderBody.getAngularVelocity();
        forearmBody.setAngularVelocity(forearmVel * 2f);
        shoulderBody.setAngularVelocity(shoulderVel * 2f);
    }

    public boolean isHandParallel() {
        return GameUtils.isDegreeAngleInInterval(ragDoll.getHandBodyReducedAngle(), 75f, 115f);
    }

    /**
     * Two phases: first the arm is raised until isReadyToSlamArm latches, and because &&
     * short-circuits, the slam runs only from then on. When the slam ends, isSlamByHandDone clears
     * isHandReadyToSlam, so the second isReadyToSlamArm call drives the motors with act false. The
     * done flag is then cleared for the next slam.
     */
    public boolean isHandReadyToSlam() {
        if (isReadyToSlamArm(!isHandReadyToSlam) && isSlamByHand()) {
            isReadyToSlamArm(isHandReadyToSlam);
            isSlamByHandDone = false;
            return true;
        }
        return false;
    }

    public boolean isSlamByHand() {
        if (isSlamByHandDone) return true;
        // The motors act only while isHandReadyToSlam is set; the targets are 270 at the shoulder
        // and 180 at forearm and wrist.
        ragDoll.mainShoulderJointR.keepJointAngleByMotorSlow(isHandReadyToSlam, 270, TORQUE_FOR_PUNCH, 3f);
        ragDoll.shoulderForearmJointR.keepJointAngleByMotorSlow(isHandReadyToSlam, 180, TORQUE_FOR_PUNCH, 3f);
        ragDoll.forearmWristJointR.keepJointAngleByMotorSlow(isHandReadyToSlam, 180, TORQUE_FOR_PUNCH, 3f);
        return isSlamByHandDone(270f);
    }

    /**
     * Done when the forearm joint is within diff of 180 and the shoulder within diff of angle1
     * (267 to 273 for 270). Finishing clears the raised-arm latch.
     */
    private boolean isSlamByHandDone(float angle1) {
        boolean isDone;
        float degree1 = ragDoll.shoulderForearmJointR.getMyJointDegree();
        float degree2 = ragDoll.mainShoulderJointR.getMyJointDegree();
        boolean b1 = GameUtils.isDegreeAngleInInterval(degree1, 180f - diff, 180f + diff);
        boolean b2 = GameUtils.isDegreeAngleInInterval(degree2, angle1 - diff, angle1 + diff);
        isDone = b1 && b2;
        isSlamByHandDone = isDone;
        if (isDone) {
            isHandReadyToSlam = false;
        }
        return isDone;
    }

    /**
     * Raises the arm to shoulder 180 and forearm 340, returning true at once while the latch is
     * set.
     */
    private boolean isReadyToSlamArm(boolean b) {
        if (isHandReadyToSlam) return true;
        ragDoll.mainShoulderJointR.keepJointAngleByMotorSlow(b, 180, TORQUE_FOR_PUNCH, 3f);
        ragDoll.shoulderForearmJointR.keepJointAngleByMotorSlow(b, 340, TORQUE_FOR_PUNCH, 2f);
        ragDoll.forearmWristJointR.keepJointAngleByMotorSlow(b, 180, TORQUE_FOR_PUNCH, 2f);
        return isReadyHand(180f);
    }

    /**
     * When the shoulder reaches angle1 ± diff, its motor is set to 150 000 torque at zero speed
     * and both arm bodies are stopped, holding the pose. The latch then follows the motor's max
     * torque rather than this call's angle check.
     */
    private boolean isReadyHand(float angle1) {
        float degree2 = ragDoll.mainShoulderJointR.getMyJointDegree();
        boolean b2 = GameUtils.isDegreeAngleInInterval(degree2, angle1 - diff, angle1 + diff);
        if (b2) {
            ragDoll.mainShoulderJointR.setJointTorqueAndSpeed(150_000, 0);
            ragDoll.mainShoulderJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
            ragDoll.shoulderForearmJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
        }
        if (ragDoll.mainShoulderJointR.getRevoluteJoint().getMaxMotorTorque() == 150_000) isHandReadyToSlam = true;
        return isHandReadyToSlam;
    }

    /**
     * Crouches with the motors on; once half-sit is reached, a second jumpUp call is made with act
     * false, which also applies the small downward impulse again.
     */
    public boolean isJumpUp() {
        if (jumpUp(true)) {
            jumpUp(false);
            return true;
        }
        return false;
    }

    /**
     * The push happens only in the call where the crouch completes, using the weight-sized upward
     * impulse; a fixed-rotation timer is started and the jump request cleared.
     */
    public boolean isPushUp() {
        if (isJumpUp()) {
            ragDoll.body.setFixedRotation(false);
            ragDoll.main.applyImpulse(jumpUpImpulse.x, jumpUpImpulse.y);
            ragDoll.setFixedRotationTimer();
            ragDoll.setJumpUp(false);
            return true;
        }
        return false;
    }


    /**
     * Bends the shoulder target against the torso tilt: a torso angle of 30 gives 270 − 30 = 240,
     * and 330 gives 270 + 30 = 300. The wrist motor aims at 230, but only shoulder and forearm
     * decide success. Once isStraightHand is set, this returns true at once until a shot clears
     * it.
     */
    public boolean isStraightArm(boolean act) {
        if (isStraightHand) return true;
        float angleMainHand = relativeAngleForHand(ragDoll.getMainBodyReducedAngle());
        angleMainHand = MAIN_SHOULDER_STRAIGHT_ANGLE + angleMainHand;
        ragDoll.mainShoulderJointR.keepJointAngleByMotorSlowForSlowMo(act, angleMainHand, TORQUE_FOR_STRAIGHT, 6);
        ragDoll.shoulderForearmJointR.keepJointAngleByMotorSlowForSlowMo(act, 180, TORQUE_FOR_STRAIGHT, 6);
        ragDoll.forearmWristJointR.keepJointAngleByMotorSlowForSlowMo(act, 230, TORQUE_FOR_STRAIGHT, 4);
        return isStraightHand(angleMainHand);
    }

    /**
     * Shoulder and forearm are locked independently as each reaches its angle, so they may lock in
     * different calls. The arm counts as straight only when both motors report 150 000 max torque.
     */
    boolean isStraightHand(float angle1) {
        float degree1 = ragDoll.shoulderForearmJointR.getMyJointDegree();
        float degree2 = ragDoll.mainShoulderJointR.getMyJointDegree();
        boolean b1 = GameUtils.isDegreeAngleInInterval(degree1, 180f - diff, 180f + diff);
        boolean b2 = GameUtils.isDegreeAngleInInterval(degree2, angle1 - diff, angle1 + diff);
        if (b2) {
            ragDoll.mainShoulderJointR.setJointTorqueAndSpeed(150_000, 0);
            ragDoll.mainShoulderJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
            ragDoll.shoulderForearmJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);

        }
        if (b1) {
            ragDoll.shoulderForearmJointR.setJointTorqueAndSpeed(150_000, 0);
            ragDoll.getForearmWristJointR().setJointTorqueAndSpeed(150_000, 0);
        }
        if (ragDoll.mainShoulderJointR.getRevoluteJoint().getMaxMotorTorque() == 150_000 &&
                ragDoll.shoulderForearmJointR.getRevoluteJoint().getMaxMotorTorque() == 150_000)
            isStraightHand = true;
        return isStraightHand;
    }

    /**
     * Each call nudges the main body down by 0.1 and drives both hips to 250 and both shins to 65
     * degrees. Once both hips are in half-sit range, the main body's linear velocity is zeroed.
     */
    boolean jumpUp(boolean act) {
        ragDoll.getMain().applyImpulse(0, -0.1f);
        ragDoll.mainHipJointR.keepJointAngleByMotorSlowForSlowMo(act, 250f, 10, 1.8055556f);
        ragDoll.mainHipJointL.keepJointAngleByMotorSlowForSlowMo(act, 250f, 10, 1.8055556f);
        ragDoll.hipShinJointR.keepJointAngleByMotorSlowForSlowMo(act, 65f, 10, 1.8055556f);
        ragDoll.hipShinJointL.keepJointAngleByMotorSlowForSlowMo(act, 65f, 10, 1.8055556f);
        if (isHalfSit()) {
            ragDoll.getMain().getBody().setLinearVelocity(0, 0);
            return true;
        }
        return false;
    }

    boolean isHalfSit() {
        boolean b1 = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointR.getMyJointDegree(), 250f - diffHalfSit, 250f + diffHalfSit);
        boolean b2 = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointL.getMyJointDegree(), 250f - diffHalfSit, 250f + diffHalfSit);
        return b1 && b2;
    }


    /**
     * Chooses the label, light color, mass and impulse for the next round; only 0, 1 and 2 have
     * cases.
     */
    public void setRoundType(int id) {
        roundType = id;
    }


    /**
     * Kick in two phases. The side is read from the ragdoll once and kept until the kick ends. If
     * the left leg is not up, the right leg braces at hip 190 and shin 170 while the left cocks to
     * hip 150 and shin 45. When the left shin is within 1.5 degrees of 45, the left joints are
     * reset and swung toward hip 220 and shin 180, with the direction set by mirroring. The other
     * case swaps the legs. Returns true only in the call that detects the kick's end.
     */
    public boolean kickFromLeg() {
        if (!isSetLeftUpRightDown) {
            isLeftUpRightDown = ragDoll.isLeftUpRightDown();
            isSetLeftUpRightDown = true;
        }
        if (!isLeftUpRightDown && !isReadyToHit) {
            ragDoll.mainHipJointR.keepJointAngleByMotorSlow(true, mainHipKickAngle190, TORQUE_FOR_STRAIGHT, 6.5f);
            ragDoll.hipShinJointR.keepJointAngleByMotorSlow(true, hipShinKickAngle170, TORQUE_FOR_STRAIGHT, 13f);
            ragDoll.mainHipJointL.keepJointAngleByMotorSlow(true, mainHipKickAngle150, TORQUE_FOR_STRAIGHT, 6.5f);
            ragDoll.hipShinJointL.keepJointAngleByMotorSlow(true, hipShinKickAngle45, TORQUE_FOR_STRAIGHT, 6.5f);
            if (isReadyToHitR()) {
                isReadyToHit = true;
                ragDoll.mainHipJointL.resetToOrigin();
                ragDoll.hipShinJointL.resetToOrigin();
                if (!ragDoll.isMirror) {
                    ragDoll.mainHipJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(mainHipHitAngle220, TORQUE_FOR_STRAIGHT, 2.1666667f);
                    ragDoll.hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(hipShinHitAngle180, TORQUE_FOR_STRAIGHT, 8.666667f);
                } else {
                    ragDoll.mainHipJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(mainHipHitAngle220, TORQUE_FOR_STRAIGHT, 2.1666667f);
                    ragDoll.hipShinJointL.rotateClockWiseFromAnyAngleToLowerAngleSlow(hipShinHitAngle180, TORQUE_FOR_STRAIGHT, 8.666667f);
                }
                isDoingHit = true;
            }
        } else if (isLeftUpRightDown && !isReadyToHit) {
            ragDoll.mainHipJointL.keepJointAngleByMotorSlow(true, mainHipKickAngle190, TORQUE_FOR_STRAIGHT, 6.5f);
            ragDoll.hipShinJointL.keepJointAngleByMotorSlow(true, hipShinKickAngle170, TORQUE_FOR_STRAIGHT, 13f);
            ragDoll.mainHipJointR.keepJointAngleByMotorSlow(true, mainHipKickAngle150, TORQUE_FOR_STRAIGHT, 6.5f);
            ragDoll.hipShinJointR.keepJointAngleByMotorSlow(true, hipShinKickAngle45, TORQUE_FOR_STRAIGHT, 6.5f);
            if (isReadyToHitL()) {
                isReadyToHit = true;
                ragDoll.mainHipJointR.resetToOrigin();
                ragDoll.hipShinJointR.resetToOrigin();
                if (!ragDoll.isMirror) {
                    ragDoll.mainHipJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(mainHipHitAngle220, TORQUE_FOR_STRAIGHT, 2.1666667f);
                    ragDoll.hipShinJointR.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(hipShinHitAngle180, TORQUE_FOR_STRAIGHT, 8.666667f);
                } else {
                    ragDoll.mainHipJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(mainHipHitAngle220, TORQUE_FOR_STRAIGHT, 2.1666667f);
                    ragDoll.hipShinJointR.rotateClockWiseFromAnyAngleToLowerAngleSlow(hipShinHitAngle180, TORQUE_FOR_STRAIGHT, 8.666667f);
                }
                isDoingHit = true;
            }
        }
        // The side flag is always set by this point, so the end check runs on every call. When it
        // passes, all kick flags are cleared and the kicking shin's joint bodies are stopped.
        if (isSetLeftUpRightDown) {
            if (!isLeftUpRightDown) {
                boolean b = isMadeHitR();
                if (b) {
                    isDoingHit = false;
                    isReadyToHit = false;
                    isSetLeftUpRightDown = false;
                    ragDoll.hipShinJointL.getRevoluteJoint().getBodyA().setAngularVelocity(0);
                    ragDoll.hipShinJointL.getRevoluteJoint().getBodyB().setAngularVelocity(0);
                }
                return b;
            } else {
                boolean b = isMadeHitL();
                if (b) {
                    isDoingHit = false;
                    isReadyToHit = false;
                    isSetLeftUpRightDown = false;
                    ragDoll.hipShinJointR.getRevoluteJoint().getBodyA().setAngularVelocity(0);
                    ragDoll.hipShinJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
                }
                return b;
            }
        }
        return false;
    }

    /**
     * While the left hip reads 171 to 180 during the swing, an upward force of four times the
     * body's weight is applied. The kick counts as done once the left hip reads 229 to 241, that
     * is 220 + 3×3 to 220 + 7×3.
     */
    private boolean isMadeHitR() {
        boolean b, b2;
        b = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointL.getMyJointDegree(),
                hipShinHitAngle180 - 3 * diff, hipShinHitAngle180);
        b2 = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointL.getMyJointDegree(),
                mainHipHitAngle220 + 3 * diff, mainHipHitAngle220 + 7 * diff);
        if (b && isDoingHit) ragDoll.body.applyForceToCenter(jumpUpImpulse.x, jumpUpImpulse.y * 4f, true);
        return b2;
    }

    /**
     * Same as isMadeHitR for the right hip, but the done window reaches 220 + 10×3, so 229 to 250.
     */
    private boolean isMadeHitL() {
        boolean b, b2;
        b = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointR.getMyJointDegree(),
                hipShinHitAngle180 - 3 * diff, hipShinHitAngle180);
        b2 = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointR.getMyJointDegree(),
                mainHipHitAngle220 + 3 * diff, mainHipHitAngle220 + 10 * diff);
        if (b && isDoingHit) ragDoll.body.applyForceToCenter(jumpUpImpulse.x, jumpUpImpulse.y * 4f, true);
        return b2;
    }

    /**
     * Cocked when the left shin is within diff/2 of 45, that is 43.5 to 46.5 degrees.
     */
    private boolean isReadyToHitR() {
        return GameUtils.isDegreeAngleInInterval(ragDoll.hipShinJointL.getMyJointDegree(),
                hipShinKickAngle45 - diff / 2f, hipShinKickAngle45 + diff / 2f);
    }

    private boolean isReadyToHitL() {
        return GameUtils.isDegreeAngleInInterval(ragDoll.hipShinJointR.getMyJointDegree(),
                hipShinKickAngle45 - diff / 2f, hipShinKickAngle45 + diff / 2f);
    }

    /**
     * Maps the torso's reduced angle to a shoulder correction: 0 to 90 gives its negative, 280 to
     * 360 gives the gap to 360, and anything between gives 0. For example, 45 gives −45 and 300
     * gives 60.
     */
    float relativeAngleForHand(float mainAngle) {
        if (mainAngle >= 0 && mainAngle <= 90) {
            return -mainAngle;
        } else {
            if (mainAngle >= 280 && mainAngle <= 360) {
                return 360 - mainAngle;
            } else {
                return 0;
            }
        }
    }

}
