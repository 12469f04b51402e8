/*
 * Builds and reshapes the Box2D bodies of a ragdoll through the MyWorld body factory: rectangle
 * and circle limbs created at a shared assembly point, tapered dread chains, and a bunch of dreads
 * jointed to the head. getMirrorActor flips an existing RagDollActor in place by mirroring the
 * revolute joint limits of head, arms and legs and negating the x of its walk and jump vectors.
 * The unScrew steps also write the *_L stand and run angles into static fields, so every collector
 * shares those values and they stay 0 until a mirror has run. Joint limits are read and set in
 * radians, while the stored angles are in degrees.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.StageActorFactory;

public class RagDollCollector {
    /**
     * Dread sizes feed getThinnerDread, where each later segment shrinks by a fifth of these
     * values.
     */
    private static final float DREAD_HEIGHT = 0.014f;
    private static final float DREAD_WIDTH = 0.1f;
    private static final float DREAD_DENSITY = 0.05f;
    /**
     * High linear damping applied to each human dread segment in getRectangleHuDr.
     */
    private static final float DREAD_DAMPING = 4f;
    private static final int DREAD_PARTS = 5;

    MyWorld myWorld;
    boolean isStand;

    /**
     * Methods that call myWorld.getBodyFactory() need this constructor; the no-argument one leaves
     * myWorld null.
     */
    public RagDollCollector(MyWorld myWorld) {
        this.myWorld = myWorld;
    }

    public RagDollCollector() {

    }

    private static float ASSEMBL_POINT_DEFAULT = 10;
    /**
     * Spawn point shared by the getRectangle* and getCircleHu bodies, so every limb is created at
     * (10, 10) before being jointed into place.
     */
    static float ASSEMBL_POINT_K_X = 10;
    static float ASSEMBL_POINT_K_Y = 10;
    private static final float assemblagePointEnX = 10;
    private static final float assemblagePointEnY = 10;
    public static final String HEAD = "head";

    public static final String WRIST_NEAR = "wristNear";
    static final float WIDTH_WRIST_BODY = 0.04f;
    static final float HEIGHT_WRIST_BODY = 0.17f;

    public static final String FOOT_COMMON = "foot";
    public static final String FOOT_NEAR = "footNear";
    public static final String FOOT_FAR = "footFar";
    public static final float WIDTH_FOOT_BODY = 0.08f;
    static final float HEIGHT_FOOT_BODY = 0.17f;

    public static final String SHOULDER_NEAR = "shoulderNear";
    static final String TAIL_STING = "sting";

    public static final String FOREARM_NEAR = "forearmNear";
    public static final String FOREARM_FAR = "forearmFar";
    static final float WIDTH_FOREARM_BODY = 0.05f;
    static final float HEIGHT_FOREARM_BODY = 0.3f;

    public static final String WRIST_FAR = "wristFar";

    public static final String SHIN_NEAR = "shinNear";

    public static final String SHIN_FAR = "shinFar";
    public static final String SHOULDER_FAR = "shoulderFar";
    static final String TAIL_KITTY = "ta";

    public static final String HIP_LEFT = "hipLeft";
    public static final String HIP_RIGHT = "hipRight";
    static final float WIDTH_SHIN_BODY = 0.10f;
    static final float WIDTH_MAIN_BODY = 0.25f;
    static final float WIDTH_SHOULDER_BODY = 0.08f;
    static float WIDTH_HIP_BODY = 0.1f;
    public static final String HIP_NEAR = "hipNear";
    public static final String HIP_FAR = "hipFar";
    static final String TAIL_ROOT = "root";
    static final float HEIGHT_SHOULDER_BODY = 0.35f;
    public static final float JOINT_DEF_TORQUE = 0.007f;
    public static final float JOINT_DEF_SPEED = 0f;
    static final String TAIL_SEGMENT_EN = "tailSegment";
    public static final String MAIN = "main";
    public static final float HEAD_DIAM = 0.35f;
    public static final float HEAD_DENS = 0.01f;
    private static final float HUM_FRONT_SHO_LOW_ANGLE_LEFT = 5;
    private static final float HUM_FRONT_SHO_UP_ANGLE_LEFT = 210;
    private static final float HUM_FRONT_SHO_LOW_ANGLE_RIGHT = 175;
    static final float TORQUE_FOR_STAND = 10f;
    static final float MAIN_HIP_J_LOW_ANGLE = 100f;
    static final float MAIN_HIP_J_UP_ANGLE = 330f;
    static final float MAIN_HIP_BACK_WALK_DIFF = 20f;
    static final float HIP_SHIN_J_LOW_ANGLE = 30f;
    static final float HIP_SHIN_SIT_ANGLE = 45f;
    static final float HIP_SHIN_SIT_ANGLE_L = 315f;
    static final float HIP_SHIN_J_UP_ANGLE = 190f;
    static final float SHIN_FOOT_J_UP_ANGLE = 350;
    static final float SHIN_FOOT_J_LOW_ANGLE = 225;
    private static final float TAIL_J_UP_ANGLE_L = 225;
    private static final float TAIL_J_LOW_ANGLE_L = 80;
    private static final float TAIL_J_UP_ANGLE_R = 280;
    private static final float TAIL_J_LOW_ANGLE_R = 135;
    static final float MAIN_SHO_J_UP_ANGLE = 350;
    static final float MAIN_SHO_J_LOW_ANGLE = 10;
    static final float MAIN_SHO_SIT_ANGLE = 135;
    static final float MAIN_SHO_TORQ = 0.014f;
    /**
     * Left-facing angles with no initializer start at 0 and are filled only by unScrewLegs and
     * unScrewHands during a mirror.
     */
    static float MAIN_SHO_L_STAND_ANGLE_L;
    static float MAIN_SHO_L_STAND_ANGLE_R = 210;
    static float MAIN_SHO_R_STAND_ANGLE_L;
    static float MAIN_SHO_R_STAND_ANGLE_R = 150;
    static final float MAIN_HIP_SIT_ANGLE = 270;
    static final float MAIN_HIP_SIT_ANGLE_L = 90;
    static final float MAIN_HIP_L_STAND_ANGLE_RUN_R = 240f;
    static float MAIN_HIP_L_STAND_ANGLE_RUN_L;
    static float MAIN_HIP_L_STAND_ANGLE_R = 220;
    static float MAIN_HIP_L_STAND_ANGLE_L;
    static float MAIN_HIP_R_STAND_ANGLE_R = 165f;
    static float MAIN_HIP_R_STAND_ANGLE_L;
    static final float MAIN_HIP_R_STAND_ANGLE_RUN_R = 180f;
    static float MAIN_HIP_R_STAND_ANGLE_RUN_L;
    private static final float MAIN_HIP_J_LOW_DIFF = 65f;
    private static final float MAIN_HIP_J_UP_DIFF = 110f;
    private static final float HIP_SHIN_J_LOW_DIFF = 115f;
    static float HIP_SHIN_L_STAND_ANGLE_R = 145f;
    static float HIP_SHIN_L_STAND_ANGLE_L;
    static final float HIP_SHIN_L_STAND_ANGLE_RUN_R = 100f;
    static float HIP_SHIN_L_STAND_ANGLE_RUN_L;
    static float HIP_SHIN_R_STAND_ANGLE_R = 177f;
    static float HIP_SHIN_R_STAND_ANGLE_L;
    static final float HIP_SHIN_R_STAND_ANGLE_RUN_R = 180f;
    static float HIP_SHIN_R_STAND_ANGLE_RUN_L;
    static float SHO_FOR_R_STAND_ANGLE_L;
    static float SHO_FOR_L_STAND_ANGLE_L;
    static float SHO_FOR_R_STAND_ANGLE_R = 240;
    static float SHO_FOR_L_STAND_ANGLE_R = 200;
    static final float SHO_FOR_J_UP_ANGLE = 345f;
    static final float SHO_FOR_J_LOW_ANGLE = 180f;
    private static final float SHO_FOR_J_UP_DIFF = 60f;
    private static final float SHO_FOR_J_LOW_DIFF = 20f;
    static final float SHO_FOR_SIT_ANGLE = 220;
    static final float FOR_WRI_J_UP_ANGLE = 230f;
    static final float FOR_WRI_J_LOW_ANGLE = 110f;
    private static final float HIP_SHIN_J_UP_DIFF = 13f;
    static final float RAGDOLL_HEIGHT = 0.85f;
    public static final float HEIGHT_MAIN_BODY = 0.5f;
    public static final float HEIGHT_SHIN_BODY = 0.5f;
    public static float HEIGHT_HIP_BODY = 0.5f;
    public static float UP_COEFF = 1;
    static final float HEAD_BODY_J_LOW_ANGLE = 5;
    static final float HEAD_BODY_J_UP_ANGLE = 6;


    /**
     * Builds an even number of tapered dreads, each jointed to the head body at a point on a 0.175
     * circle; the collector's myWorld must be set.
     */
    void getBunchOfDreads(int parts, RagDollActor ragDollActor3) {
        Vector2 dreadRootAnchor = new Vector2(-DREAD_WIDTH / 2, 0f);
        Body bodyHead = ragDollActor3.getPhysicsActorMap().get(RagDollCollector.HEAD).getBody();
        // Odd counts are raised by one: 5 becomes 6, and centralDread is then (6 + 1) / 2 = 3.
        if (parts % 2 != 0) {
            parts = parts + 1;
        }
        int centralDread = (parts + 1) / 2;
        Vector2 headAnchor = new Vector2(0f, 0f);
        float offsetX = DREAD_HEIGHT;
        float currentOffsetX = offsetX;
        for (int i = 0; i < parts; i++) {
            // the dreads are spread symmetrically around the central one
            if (i == 0) {
                // With 6 dreads and offsetX 0.014, the offsets run -0.042, -0.028, -0.014, 0,
                // 0.014, 0.028 as the loop adds offsetX each pass.
                currentOffsetX = -offsetX * centralDread;
            }
            Vector2 headAnchorPoint;
            // The tangent 0.175 / offset gives a head-anchor angle per dread from atan2(90,
            // disAX), turned into a point by getCoordOnCircle.
            double disAX = 0.175f / currentOffsetX;
            float alfaA = (float) Math.toDegrees(Math.atan(disAX));
            float dreadsVectsAngle = (float) Math.toDegrees(Math.atan2(90, disAX));
            headAnchorPoint = getCoordOnCircle(0.175f, dreadsVectsAngle);
            RagDollActor twoSidesDread;
            // The central dread gets its own map key and has its anchor turned further by alfaA
            // degrees.
            if (i == centralDread) {
                twoSidesDread = getThinnerDread(DREAD_WIDTH, DREAD_HEIGHT, DREAD_PARTS, "hu", ragDollActor3);
                ragDollActor3.getRagDollActorMap().put("dreadCenter", twoSidesDread);
                ragDollActor3.ragDollActorList.add(twoSidesDread);
                headAnchorPoint = getCoordOnCircle(0.175f, dreadsVectsAngle + alfaA);
            } else {
                twoSidesDread = getThinnerDread(DREAD_WIDTH, DREAD_HEIGHT, DREAD_PARTS, "hu", ragDollActor3);
                ragDollActor3.getRagDollActorMap().put("partOfBunch N " + i, twoSidesDread);
                ragDollActor3.ragDollActorList.add(twoSidesDread);
            }
            headAnchor.x = headAnchorPoint.x;
            headAnchor.y = headAnchorPoint.y;
            // Joins the dread's root segment to the head with a limited, motorised revolute joint,
            // anchoring the root's left end at the computed head point.
            BodyFactory.MyRevoluteJoint dreadJoint = myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(twoSidesDread.physicsActorMap.get("DREAD_ROOT").getBody(),
                    bodyHead, dreadRootAnchor, headAnchor, false, 0f, -135, -20, 0.6f, 0f);
            ragDollActor3.revoluteJoints.put("dreadBunch", dreadJoint);
            currentOffsetX = currentOffsetX + offsetX;
        }

    }

    /**
     * Angle is in degrees around the origin; for example, radius 0.175 at 90 gives about (0,
     * 0.175).
     */
    Vector2 getCoordOnCircle(float radius, float angle) {
        return getCoordPointOnCircle(radius, new Vector2(0, 0), angle);
    }

    private Vector2 getCoordPointOnCircle(float r, Vector2 centerCircle, double alpha) {
        float x = (float) (centerCircle.x + r * Math.cos(Math.toRadians(alpha)));
        float y = (float) (centerCircle.y + r * Math.sin(Math.toRadians(alpha)));
        return new Vector2(x, y);
    }

    Box2DActor getRectangleEn(float width, float height) {
        return myWorld.getBodyFactory().createRectangle(ASSEMBL_POINT_K_X, ASSEMBL_POINT_K_Y, width, height, BodyDef.BodyType.DynamicBody, BodyFactory.PLAYER_LIMB_FILTER
        );

    }

    Box2DActor getRectangleHu(float width, float height) {
        // Same as getRectangleEn but with a small linear damping of 0.2.
        Box2DActor box2DActor = myWorld.getBodyFactory().createRectangle(ASSEMBL_POINT_K_X, ASSEMBL_POINT_K_Y, width, height, BodyDef.BodyType.DynamicBody, BodyFactory.PLAYER_LIMB_FILTER
        );
        box2DActor.getBody().setLinearDamping(.2f);
        return box2DActor;
    }

    /**
     * Builds a limb with a sensor placed at -height below its centre, and gives the first fixture
     * a restitution of 1.0.
     */
    Box2DActor getRectangleHuSensors(float width, float height, float sensorsDistToSides, String userData) {
        Box2DActor box2DActor = myWorld.getBodyFactory().createRectangleWithSensors(
                ASSEMBL_POINT_K_X,
                ASSEMBL_POINT_K_Y,
                width,
                height,
                BodyDef.BodyType.DynamicBody,
                BodyFactory.PLAYER_LIMB_FILTER,
                BodyFactory.SENSOR_FILTER,
                "createRectangleHu",
                "downSensor",
                -height, 0.02f, 0f,
                sensorsDistToSides, userData
        );
        box2DActor.getBody().getFixtureList().get(0).setRestitution(1.0f);
        return box2DActor;
    }

    /**
     * Unlike the other factories, this one creates the body at the given world position, uses the
     * dread filter, and resets its mass from DREAD_DENSITY.
     */
    Box2DActor getRectangleHuDr(float width, float height, float WorldCenterPositionX, float WorldCenterPositionY) {
        Box2DActor box2DActor = myWorld.getBodyFactory().createRectangle(WorldCenterPositionX, WorldCenterPositionY, width, height, BodyDef.BodyType.DynamicBody, BodyFactory.PLAYER_D_FILTER);
        box2DActor.setNewDensityResetMass(DREAD_DENSITY);
        box2DActor.getBody().setLinearDamping(DREAD_DAMPING);
        return box2DActor;
    }

    Box2DActor getCircleHu(float width, float height) {
        // Created one unit above the assembly point; width and height go to createCircle as its
        // size argument and as the argument after the filter.
        return myWorld.getBodyFactory().createCircle(ASSEMBL_POINT_K_X, ASSEMBL_POINT_K_Y + 1, width, BodyDef.BodyType.DynamicBody,
                BodyFactory.PLAYER_FILTER, height, 0.8f, 0.3f
        );

    }

    // Flips the ragdoll to face the other way, mirroring its joint limits and walk vectors.
    RagDollActor getMirrorActor(RagDollActor ragDollActor5) {

        // Changes the given actor itself and returns that same instance; no copy is made.
        for (PhysicsActor physicsActor : ragDollActor5.getPhysicsActorList()) {
            physicsActor.setFlip(true);
        }
        unScrewHead(ragDollActor5);
        unScrewHands(ragDollActor5);
        unScrewLegs(ragDollActor5);
        // Negating x turns walking and jumping toward the opposite side while keeping the vertical
        // parts.
        ragDollActor5.forceWhenWalk.x = -ragDollActor5.forceWhenWalk.x;
        ragDollActor5.impulseWhenWalk.x = -ragDollActor5.impulseWhenWalk.x;

        ragDollActor5.jumpVectorImp.x = -ragDollActor5.jumpVectorImp.x;
        // Gives 360 - 355 = 5, replacing the instance default of 355.
        ragDollActor5.STAND_BODY_ANGLE = 360 - STAND_BODY_ANGLE_RIGHT;
        ragDollActor5.WALK_BODY_ANGLE = 20;
        ragDollActor5.setMirror(true);

        return ragDollActor5;
    }


    /**
     * Reflects each leg limit pair through 2π: for example, limits of 100° and 330° become 30° and
     * 260°, with the old upper value becoming the new lower bound so the order stays valid.
     */
    private void unScrewLegs(RagDollActor ragDollActor5) {
        RevoluteJoint hipJointR = ragDollActor5.mainHipJointR.getRevoluteJoint();
        RevoluteJoint hipJointL = ragDollActor5.mainHipJointL.getRevoluteJoint();
        float upperLimit = hipJointR.getUpperLimit();
        float lowerLimit = hipJointR.getLowerLimit();
        float newUpperLimit = (float) (Math.PI - (upperLimit - Math.PI));
        float newLowerLimit = (float) (Math.PI - lowerLimit + Math.PI);
        hipJointR.setLimits(newUpperLimit, newLowerLimit);
        hipJointL.setLimits(newUpperLimit, newLowerLimit);
        // Following the example, the new stand angles are 30 + 110 = 140 and 260 - 65 = 195.
        MAIN_HIP_L_STAND_ANGLE_L = (float) (Math.toDegrees(newUpperLimit) + MAIN_HIP_J_UP_DIFF);
        MAIN_HIP_R_STAND_ANGLE_L = (float) (Math.toDegrees(newLowerLimit) - MAIN_HIP_J_LOW_DIFF);
        // Run angles copy the right-facing gap between stand and run: 140 + (220 - 180) = 180 and
        // 195 + (165 - 240) = 120.
        MAIN_HIP_R_STAND_ANGLE_RUN_L = MAIN_HIP_L_STAND_ANGLE_L + (MAIN_HIP_L_STAND_ANGLE_R - MAIN_HIP_R_STAND_ANGLE_RUN_R);
        MAIN_HIP_L_STAND_ANGLE_RUN_L = MAIN_HIP_R_STAND_ANGLE_L + (MAIN_HIP_R_STAND_ANGLE_R - MAIN_HIP_L_STAND_ANGLE_RUN_R);

        RevoluteJoint joint = ragDollActor5.hipShinJointR.getRevoluteJoint();
        RevoluteJoint leftLeg = ragDollActor5.hipShinJointL.getRevoluteJoint();

        float rightLegUpperLimit = joint.getUpperLimit();
        float rightLegLowerLimit = joint.getLowerLimit();
        // Same reflection for the knee: limits of 30° and 190° become 170° and 330°.
        float newRightLegLowerLimit = (float) (Math.PI - rightLegLowerLimit + Math.PI);
        float newRightLegUpperLimit = (float) (Math.PI - (rightLegUpperLimit - Math.PI));

        joint.setLimits(newRightLegUpperLimit, newRightLegLowerLimit);
        leftLeg.setLimits(newRightLegUpperLimit, newRightLegLowerLimit);
        // With those values, the stand angles are 170 + 13 = 183 and 330 - 115 = 215, and the run
        // angles are 215 + (145 - 180) = 180 and 183 + (177 - 100) = 260.
        HIP_SHIN_R_STAND_ANGLE_L = (float) (Math.toDegrees(newRightLegUpperLimit) + HIP_SHIN_J_UP_DIFF);
        HIP_SHIN_L_STAND_ANGLE_L = (float) (Math.toDegrees(newRightLegLowerLimit) - HIP_SHIN_J_LOW_DIFF);
        HIP_SHIN_R_STAND_ANGLE_RUN_L = HIP_SHIN_L_STAND_ANGLE_L + (HIP_SHIN_L_STAND_ANGLE_R - HIP_SHIN_R_STAND_ANGLE_RUN_R);
        HIP_SHIN_L_STAND_ANGLE_RUN_L = HIP_SHIN_R_STAND_ANGLE_L + (HIP_SHIN_R_STAND_ANGLE_R - HIP_SHIN_L_STAND_ANGLE_RUN_R);

        RevoluteJoint revoluteJoint = ragDollActor5.shinFootJointR.getRevoluteJoint();
        RevoluteJoint shinLeft = ragDollActor5.shinFootJointL.getRevoluteJoint();

        float footUpperLimit = revoluteJoint.getUpperLimit();
        // The upper limit comes from the right shin-foot joint and the lower from the left; both
        // joints then get the same reflected pair, so 225° and 350° become 10° and 135°.
        float footLowerLimit = shinLeft.getLowerLimit();

        float newFootUpperLimit = (float) (2 * Math.PI - footUpperLimit);
        float newFootLowerLimit = (float) (Math.PI - (footLowerLimit - Math.PI));
        revoluteJoint.setLimits(newFootUpperLimit, newFootLowerLimit);
        shinLeft.setLimits(newFootUpperLimit, newFootLowerLimit);

    }

    /**
     * Negates the upper limit and makes the lower one positive: lower 0.087 and upper 0.105 become
     * -0.105 and 0.087.
     */
    private void unScrewHead(RagDollActor ragDollActor5) {
        RevoluteJoint head = ragDollActor5.headBodyJoint.getRevoluteJoint();
        float upHeadLimit = head.getUpperLimit();
        float downHeadLimit = head.getLowerLimit();
        upHeadLimit = 0.0f - upHeadLimit;
        downHeadLimit = 0.0f + Math.abs(downHeadLimit);
        head.setLimits(upHeadLimit, downHeadLimit);
    }

    private void unScrewHands(RagDollActor ragDollActor5) {
        RevoluteJoint revoluteJoint = ragDollActor5.shoulderForearmJointR.getRevoluteJoint();
        RevoluteJoint revoluteJoint1 = ragDollActor5.shoulderForearmJointL.getRevoluteJoint();
        float upperLimitNotTunedValue = revoluteJoint.getUpperLimit();
        // Only the shoulder-forearm upper limit is reflected through 2π; the lower limit is kept
        // as read.
        upperLimitNotTunedValue = (float) (2 * Math.PI - upperLimitNotTunedValue);
        float lowerLimitNotTunedValue = revoluteJoint.getLowerLimit();
        revoluteJoint.setLimits(upperLimitNotTunedValue, lowerLimitNotTunedValue);
        revoluteJoint1.setLimits(upperLimitNotTunedValue, lowerLimitNotTunedValue);
        RevoluteJoint forearmWrist = ragDollActor5.forearmWristJointR.getRevoluteJoint();
        RevoluteJoint forearmWrist1 = ragDollActor5.forearmWristJointL.getRevoluteJoint();
        float forearmWristUpper = forearmWrist.getUpperLimit();
        float forearmWristLower = forearmWrist.getLowerLimit();
        // Wrist limits of 110° and 230° become 130° for the lower bound (2π minus upper) and 290°
        // for the upper bound (lower plus π).
        float newForearmWristUpper = (float) (Math.PI - (forearmWristUpper - Math.PI));
        float newForearmWristLower = (float) (forearmWristLower + Math.PI);
        forearmWrist.setLimits(newForearmWristUpper, newForearmWristLower);
        forearmWrist1.setLimits(newForearmWristUpper, newForearmWristLower);
        // The left-facing shoulder stand angles swap the right-facing pair, giving 210 and 150.
        MAIN_SHO_R_STAND_ANGLE_L = MAIN_SHO_L_STAND_ANGLE_R;
        MAIN_SHO_L_STAND_ANGLE_L = MAIN_SHO_R_STAND_ANGLE_R;
        // Derived from the unchanged lower limit: at 180°, the two angles are 180 - 60 = 120 and
        // 180 - 20 = 160.
        SHO_FOR_R_STAND_ANGLE_L = (float) (Math.toDegrees(lowerLimitNotTunedValue) - SHO_FOR_J_UP_DIFF);
        SHO_FOR_L_STAND_ANGLE_L = (float) (Math.toDegrees(lowerLimitNotTunedValue) - SHO_FOR_J_LOW_DIFF);
    }


    /**
     * Static fields are set before instance fields, so this reads 355 even though
     * STAND_BODY_ANGLE_RIGHT is declared below; getMirrorActor changes the actor's copy to 5.
     */
    float STAND_BODY_ANGLE = STAND_BODY_ANGLE_RIGHT;
    float WALK_BACK_BODY_ANGLE = 180 - 180;
    float WALK_BODY_ANGLE = 360 - 15;
    private static float STAND_BODY_ANGLE_RIGHT = 180 + 175;

    /**
     * Builds a chain RagDollActor of tapered segments and registers each piece in both the chain's
     * lists and the parent's physicsActorList.
     */
    RagDollActor getThinnerDread(float width, float height, int parts, String ent, RagDollActor ragDollActor) {
        RagDollActor twoSidesDread = new RagDollActor("chain", ragDollActor.stage, myWorld);
        Box2DActor[] dreadSegments = new Box2DActor[parts];
        float segWidth = width;
        float segHeight = height;
        for (int i = 0; i < parts; i++) {
            PhysicsActor tempPhyA = StageActorFactory.createPartOfRagDollByName("rd/dread/", "00".concat(String.valueOf(i)), myWorld.getGame());
            Box2DActor dreadSegment;
            // For an ent containing "en", segments go to the assembly point; otherwise they are
            // placed at the parent body's position with the dread filter.
            if (ent.contains("en")) {
                dreadSegment = getRectangleEn(segWidth, segHeight);
            } else {
                dreadSegment = getRectangleHuDr(segWidth, segHeight, ragDollActor.getBody().getPosition().x, ragDollActor.getBody().getPosition().y);
                dreadSegment.getMainFixture().setFilterData(BodyFactory.PLAYER_D_FILTER);
            }
            dreadSegments[i] = dreadSegment;
            PhysicsActor physicsActor;
            // Segment 0 becomes the chain's own body under "DREAD_ROOT", which is what
            // getBunchOfDreads joints to the head; later segments are jointed to the one before.
            if (i == 0) {
                physicsActor = StageActorFactory.copyTextureData("DREAD_ROOT", tempPhyA);
                physicsActor.setBox2ActorProperties(dreadSegment);
                twoSidesDread.physicsActorMap.put("DREAD_ROOT", physicsActor);
                twoSidesDread.setBody(dreadSegment.getBody());
            } else {
                physicsActor = StageActorFactory.copyTextureData(String.valueOf(i), tempPhyA);
                physicsActor.setBox2ActorProperties(dreadSegment);
                twoSidesDread.physicsActorMap.put("SEGMENT " + i, physicsActor);
                twoSidesDread.revoluteJoints.put(String.valueOf(i), createRevJointForChain(dreadSegments[i - 1], dreadSegments[i]));

            }
            twoSidesDread.physicsActorList.add(physicsActor);
            ragDollActor.physicsActorList.add(physicsActor);
            // Tapers linearly: with width 0.1 and 5 parts, the widths are 0.1, 0.08, 0.06, 0.04
            // and 0.02.
            segWidth = segWidth - (width / parts);
            segHeight = segHeight - (height / parts);
        }
        return twoSidesDread;
    }

    private BodyFactory.MyRevoluteJoint createRevJointForChain(Box2DActor actorA, Box2DActor actorB) {
        // Each link hangs from the right end of the previous segment by its own left end. The bend
        // is limited to ±30, in BodyFactory's unit.
        Vector2 jointAnchorPointChainLink = new Vector2(actorA.getBodyWidth() / 2, 0);
        // Anchors are in each body's local frame, at half the body's width along x.
        Vector2 jointAnchorPointChainRoot = new Vector2(-actorB.getBodyWidth() / 2, 0);
        return myWorld.getBodyFactory().createRevoluteJointWithLimits(actorA.getBody(), actorB.getBody(),
                jointAnchorPointChainLink, jointAnchorPointChainRoot, false, 0f, -30, 30);

    }

    public void tuneTextureSkin(String nameSkin) {


    }
}
