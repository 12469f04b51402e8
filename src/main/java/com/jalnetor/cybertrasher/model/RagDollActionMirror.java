/*
 * Mirrored version of the straight rag-doll actions: it keeps the parent's pose logic but reflects
 * the leg kick angles across 360 degrees, and it adds its own arm slam, straight-arm, shot
 * spawning, jump and half-sit steps. Each step drives joint motors toward target angles and
 * returns false until the joints sit within a tolerance of those targets, so the step has to be
 * called again until it reports true. Stages are remembered in boolean latches, and a joint whose
 * max motor torque reads 150000 counts as locked in place.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;

public class RagDollActionMirror extends RagDollActionStraight {

    /**
     * Latch set once the slam arm is raised and locked; cleared when the downward slam finishes.
     */
    private boolean isHandReadyToSlam;
    /**
     * Tolerance in degrees for every angle check here, so a target of 55 accepts 52 to 58.
     */
    private final float diff = 3f;
    /**
     * Shoulder angle the arm is raised to before slamming.
     */
    private float MAIN_SHOULDER_SLAM_ANGLE = 180;
    /**
     * Selects the right-arm joints when true and the left-arm joints when false.
     */
    private boolean handTurner;
    /**
     * Set when the downward slam reaches its pose, so further isSlamByHand calls return at once.
     */
    private boolean isSlamByHandDone;
    private RagDollActor ragDoll;

    RagDollActionMirror(RagDollActor ragDollActor) {
        super(ragDollActor);
        this.ragDoll = ragDollActor;
        // Each kick angle is 360 minus the parent's value named in the field, e.g. 360 - 190 = 170
        // and 360 - 45 = 315, which mirrors the kicks.
        mainHipKickAngle190 = 170;
        mainHipKickAngle150 = 210;
        hipShinKickAngle45 = 315;
        hipShinKickAngle170 = 190;
        mainHipHitAngle220 = 140;
    }

    @Override
    public boolean isHandReadyToSlam() {

        // Because && short-circuits, the slam is only driven after the arm reports raised; while
        // not raised, the argument is !false = true.
        if ((isReadyToSlamArm(!isHandReadyToSlam) && isSlamByHand())) {
            // Runs only after the slam finishes, which sets isHandReadyToSlam to false, so the arm
            // joints are driven again with a false turn flag; the result is ignored.
            isReadyToSlamArm(isHandReadyToSlam);
            // Clearing the latch lets the next slam cycle run the slam motors again.
            isSlamByHandDone = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isSlamByHand() {

        if (isSlamByHandDone) {
            return true;
        }
        // Pulls the shoulder down to 55 degrees and straightens the elbow and wrist to 180.
        if (handTurner) {
            ragDoll.mainShoulderJointR.keepJointAngleByMotorSlow(isHandReadyToSlam, 55,
                    TORQUE_FOR_PUNCH, 3);
            ragDoll.shoulderForearmJointR.keepJointAngleByMotorSlow(isHandReadyToSlam, 180,
                    TORQUE_FOR_PUNCH, 3);
            ragDoll.forearmWristJointR.keepJointAngleByMotorSlow(isHandReadyToSlam, 180,
                    TORQUE_FOR_PUNCH, 3);
        } else {
            ragDoll.mainShoulderJointL.keepJointAngleByMotorSlow(isHandReadyToSlam, 55,
                    TORQUE_FOR_PUNCH, 3);
            ragDoll.shoulderForearmJointL.keepJointAngleByMotorSlow(isHandReadyToSlam, 180,
                    TORQUE_FOR_PUNCH, 3);
            ragDoll.forearmWristJointL.keepJointAngleByMotorSlow(isHandReadyToSlam, 180,
                    TORQUE_FOR_PUNCH, 3);
        }
        // Must use the same 55 as the motor target above, or the check never passes.
        return isSlamByHandDone(55);
    }

    private boolean isSlamByHandDone(float goal) {

        boolean isDone;
        boolean isReadyElbows, isReadyShoulder;

        if (handTurner) {
            isReadyElbows = (GameUtils.isDegreeAngleInInterval(ragDoll.shoulderForearmJointR.
                    getMyJointDegree(), (180 - diff), (180 + diff)));
            isReadyShoulder = (GameUtils.isDegreeAngleInInterval(ragDoll.mainShoulderJointR.
                    getMyJointDegree(), (goal - diff), (goal + diff)));
        } else {
            isReadyElbows = (GameUtils.isDegreeAngleInInterval(ragDoll.shoulderForearmJointL.
                    getMyJointDegree(), (180 - diff), (180 + diff)));
            isReadyShoulder = (GameUtils.isDegreeAngleInInterval(ragDoll.mainShoulderJointL.
                    getMyJointDegree(), (goal - diff), (goal + diff)));
        }
        // Only the shoulder and the elbow are checked; the wrist target is not awaited.
        isDone = isReadyElbows && isReadyShoulder;
        isSlamByHandDone = isDone;
        if (isDone) {
            // Resets the raise latch so the next slam has to raise the arm again.
            isHandReadyToSlam = false;
        }
        return isDone;
    }

    private boolean isReadyToSlamArm(boolean turn) {

        // Once raised, the motors are left alone and the arm keeps its locked pose.
        if (isHandReadyToSlam) {
            return true;
        }
        // Raises the shoulder to MAIN_SHOULDER_SLAM_ANGLE, bends the elbow to 20 and sets the
        // wrist to 180.
        if (handTurner) {
            ragDoll.mainShoulderJointR.keepJointAngleByMotorSlow(turn,
                    MAIN_SHOULDER_SLAM_ANGLE, TORQUE_FOR_PUNCH, 3);
            ragDoll.shoulderForearmJointR.keepJointAngleByMotorSlow(turn,
                    20, TORQUE_FOR_PUNCH, 2);
            ragDoll.forearmWristJointR.keepJointAngleByMotorSlow(turn,
                    180, TORQUE_FOR_PUNCH, 2);
        } else {
            ragDoll.mainShoulderJointL.keepJointAngleByMotorSlow(turn,
                    MAIN_SHOULDER_SLAM_ANGLE, TORQUE_FOR_PUNCH, 3);
            ragDoll.shoulderForearmJointL.keepJointAngleByMotorSlow(turn,
                    20, TORQUE_FOR_PUNCH, 2);
            ragDoll.forearmWristJointL.keepJointAngleByMotorSlow(turn,
                    180, TORQUE_FOR_PUNCH, 2);
        }
        return isReadyHand(MAIN_SHOULDER_SLAM_ANGLE);
    }

    private boolean isReadyHand(float goal) {

        boolean isDoneShoulder = false;
        if (handTurner) {
            isDoneShoulder = GameUtils.isDegreeAngleInInterval(ragDoll.mainShoulderJointR.
                    getMyJointDegree(), (goal - diff), (goal + diff));
            // Locks the shoulder at its current angle with high torque and zero speed, and stops
            // the spin of the upper arm and forearm bodies.
            if (isDoneShoulder) {
                ragDoll.mainShoulderJointR.setJointTorqueAndSpeed(150000, 0);
                ragDoll.mainShoulderJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
                ragDoll.shoulderForearmJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
            }
            // Readiness comes from the torque marker and not from isDoneShoulder, so it stays true
            // after the angle drifts out of tolerance.
            if (ragDoll.mainShoulderJointR.getRevoluteJoint().getMaxMotorTorque() == 150000) {
                isHandReadyToSlam = true;
            }
        } else {
            isDoneShoulder = GameUtils.isDegreeAngleInInterval(ragDoll.mainShoulderJointL.
                    getMyJointDegree(), (goal - diff), (goal + diff));
            if (isDoneShoulder) {
                ragDoll.mainShoulderJointL.setJointTorqueAndSpeed(150000, 0);
                ragDoll.mainShoulderJointL.getRevoluteJoint().getBodyB().setAngularVelocity(0);
                ragDoll.shoulderForearmJointL.getRevoluteJoint().getBodyB().setAngularVelocity(0);
            }
            if (ragDoll.mainShoulderJointL.getRevoluteJoint().getMaxMotorTorque() == 150000) {
                isHandReadyToSlam = true;
            }
        }
        return isHandReadyToSlam;
    }

    @Override
    public boolean isStraightArm(boolean turn) {

        if (isStraightHand) {
            return true;
        }
        // Only the right-arm joints are used here, whatever handTurner holds.
        float relativeAngle = relativeAngleForHand(ragDoll.getMainBodyReducedAngle());
        // The shoulder target follows the torso tilt; for instance, a straight angle of 270 with a
        // relative angle of 10 gives 270 - 180 + 10 = 100.
        float newAngleMainShoulder = MAIN_SHOULDER_STRAIGHT_ANGLE - 180 + relativeAngle;
        ragDoll.mainShoulderJointR.keepJointAngleByMotorSlowForSlowMo
                (turn, (newAngleMainShoulder), TORQUE_FOR_STRAIGHT, 6);
        ragDoll.shoulderForearmJointR.keepJointAngleByMotorSlowForSlowMo
                (turn, 180, TORQUE_FOR_STRAIGHT, 6);
        ragDoll.forearmWristJointR.keepJointAngleByMotorSlowForSlowMo
                (turn, 50, TORQUE_FOR_STRAIGHT, 4);
        return isStraightHand(newAngleMainShoulder);
    }

    @Override
    boolean isStraightHand(float newAngleMainShoulder) {

        boolean isDoneShoulder;
        boolean isDoneElbows;

        isDoneShoulder = GameUtils.isDegreeAngleInInterval(ragDoll.mainShoulderJointR.
                getMyJointDegree(), (newAngleMainShoulder - diff), (newAngleMainShoulder + diff));
        isDoneElbows = GameUtils.isDegreeAngleInInterval(ragDoll.shoulderForearmJointR.
                getMyJointDegree(), (180 - diff), (180 + diff));
        if (isDoneShoulder) {
            ragDoll.mainShoulderJointR.setJointTorqueAndSpeed(150000, 0);
            ragDoll.mainShoulderJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
            ragDoll.shoulderForearmJointR.getRevoluteJoint().getBodyB().setAngularVelocity(0);
        }
        // A straight elbow locks both the elbow and the wrist joint.
        if (isDoneElbows) {
            ragDoll.shoulderForearmJointR.setJointTorqueAndSpeed(150000, 0);
            ragDoll.getForearmWristJointR().setJointTorqueAndSpeed(150000, 0);
        }
        // Both the shoulder and the elbow must carry the lock torque before the latch is set.
        if (ragDoll.mainShoulderJointR.getRevoluteJoint().getMaxMotorTorque() == 150000 &&
                ragDoll.shoulderForearmJointR.getRevoluteJoint().getMaxMotorTorque() == 150000) {
            isStraightHand = true;
        }
        return isStraightHand;
    }

    @Override
    PhysicsActor getPhysicsActorForLight(float currentOrientation, StringBuilder stringBuilder) {

        // Both the image name and the actor name come from the builder's text, the image name with
        // the "shot" prefix added.
        String imageName = "shot" + stringBuilder.toString();
        // The shot spawns at the near wrist body, shifted along x by minus currentOrientation, at
        // the same y.
        return ragDoll.getMyWorld().createSimpleActorWithoutTextureLightBulletsOnly((
                ragDoll.getPhysicsActorMap().get("wristNear").getBody().getPosition().x -
                        currentOrientation), ragDoll.getPhysicsActorMap().get("wristNear").getBody().
                getPosition().y, imageName, BodyFactory.RIGID_FILTER, stringBuilder.toString(),
                BodyDef.BodyType.DynamicBody, 0, 1);
    }

    @Override
    boolean jumpUp(boolean turn) {

        // A small impulse along negative y, applied on every call until the half-sit pose is
        // reached.
        ragDoll.getMain().applyImpulse(0, -0.1f);
        // Both hips go to 110 and both shins to 295 at torque 10 and speed 650/360, about 1.81.
        ragDoll.mainHipJointR.keepJointAngleByMotorSlow(turn, 110, 10, 650 / 360f);
        ragDoll.mainHipJointL.keepJointAngleByMotorSlow(turn, 110, 10, 650 / 360f);
        ragDoll.hipShinJointR.keepJointAngleByMotorSlow(turn, 295, 10, 650 / 360f);
        ragDoll.hipShinJointL.keepJointAngleByMotorSlow(turn, 295, 10, 650 / 360f);
        if (isHalfSit()) {
            // Stops the torso once the half-sit is reached.
            ragDoll.getMain().getBody().setLinearVelocity(0f, 0f);
            return true;
        }
        return false;
    }

    @Override
    public boolean isHandParallel() {


        // Accepts a hand angle within 15 degrees of 270.
        return GameUtils.isDegreeAngleInInterval(ragDoll.getHandBodyReducedAngle(),
                255, 285);
    }
    @Override
    boolean isHalfSit() {

        boolean isDoneHip1 = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointR.
                getMyJointDegree(), 110 - diffHalfSit, 110 + diffHalfSit);
        boolean isDoneHip2 = GameUtils.isDegreeAngleInInterval(ragDoll.mainHipJointL.
                getMyJointDegree(), 110 - diffHalfSit, 110 + diffHalfSit);
        return isDoneHip1 && isDoneHip2;
    }
}
