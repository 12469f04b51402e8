/*
 * Builds a jointed Box2D rag doll and the scene2d actors that draw it, for one figure whose
 * proportions and sprite placement depend on a short type code. The constructor stores the game,
 * size coefficient and type, then hands off to handleBodies. That method records the assembly
 * point and creates fourteen bodies: head, torso, and a near and far shoulder, forearm, wrist,
 * hip, shin and foot. It links them with thirteen named, motorised revolute joints and fetches a
 * map of part actors from StageActorFactory. Each actor is bound to its body and upper joint and
 * added to the stage, and type branches then adjust scale and origin.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.StageActorFactory;
import com.jalnetor.cybertrasher.view.BaseGame;

/**
 * The joints built here are stored in fields declared outside this class (headBodyJoint,
 * mainShoulderJointR and so on), as are myWorld, physicsActorMap and the assembly point, so other
 * RagDollActor code can reach them after construction.
 */
public class RagDollKittyBlank extends RagDollActor {
    /**
     * Each joint gets one of these names right after it is created. The head and right
     * main-shoulder names are package-visible, while the rest are private to this class.
     */
    static final String HEAD_BODY_JOINT = "heBoJo";
    static final String MAIN_SHO_JOINT_R = "maShoJoR";
    private static final String MAIN_SHO_JOINT_L = "maShoJoL";
    private static final String SHO_FOR_JOINT_R = "shoFoJoR";
    private static final String SHO_FOR_JOINT_L = "shoFoJoL";
    private static final String FOR_WRI_JOINT_R = "foWrJoR";
    private static final String FOR_WRI_JOINT_L = "foWrJoL";

    private static final String MAIN_HIP_JOINT_R = "maHiJoR";
    private static final String MAIN_HIP_JOINT_L = "maHiJoL";
    private static final String HIP_SHIN_JOINT_R = "hiShiJoR";
    private static final String HIP_SHIN_JOINT_L = "hiShiJoL";
    private static final String SHIN_FOOT_JOINT_R = "shiFoJoR";
    private static final String SHIN_FOOT_JOINT_L = "shiFoJoL";

    /**
     * sizeCoeff and type must be assigned before handleBodies runs, because every body dimension
     * and joint anchor below is multiplied by the sizeCoeff field.
     */
    RagDollKittyBlank(String actorName, Stage stage, float x, float y, BaseGame game, float sizeCoeff, boolean withDoll, String type) {
        super(actorName, stage, game.getMyWorld());
        this.game = game;
        this.sizeCoeff = sizeCoeff;
        this.type = type;

        handleBodies(x, y, withDoll, type);
    }


    /**
     * Steps run in a fixed order. The assembly point is set, then bodies are made, then joints
     * between them. Only then is the actor map fetched, each actor bound and staged, type tweaks
     * applied, and the final setup call made. Every offset scales linearly with sizeCoeff, so
     * doubling it doubles every anchor distance.
     */
    private void handleBodies(float bodX, float bodY, boolean withDoll, String type) {
        // Must come first, since the assembly point it stores is passed to StageActorFactory when
        // the actor map is built.
        setAssemblPoints(bodX, bodY);

        // The head is the only circular body. Its joint anchor sits 0.175 * sizeCoeff below its
        // centre, for example -0.35 when sizeCoeff is 2.
        Box2DActor headBodyWithFixt = getCircleHu(sizeCoeff * HEAD_DIAM, HEAD_DENS);
        Body headBody = headBodyWithFixt.getBody();
        Vector2 headJointShift = new Vector2(0, sizeCoeff * -0.35f / 2);

        Box2DActor mainBodyWithFixt;
        Vector2 mainShoulderJointShift;
        Body mainBody;
        Vector2 hipMainJointShift;
        Vector2 mainHeadJointShift;
        // The two branches differ only in the head anchor on the torso, because the 1.0f factors
        // leave the other values unchanged. With sizeCoeff 1 the head joins at 0.25 above the
        // torso centre normally and at 0.25 * 1.7 = 0.425 for "ali".
        if (!type.equals("ali")) {
            mainBodyWithFixt = getRectangleHuSensors(sizeCoeff * WIDTH_MAIN_BODY, sizeCoeff * HEIGHT_MAIN_BODY, sizeCoeff, type);
            // Only the torso's main fixture is given PLAYER_FILTER here; limb fixtures keep
            // whatever filter their factory method sets.
            mainBodyWithFixt.getMainFixture().setFilterData(BodyFactory.PLAYER_FILTER);
            mainBody = mainBodyWithFixt.getBody();
            // Both shoulders attach at 0.25s - 0.04s = 0.21s above the torso centre, which is 0.21
            // when sizeCoeff is 1.
            mainShoulderJointShift = new Vector2(0, sizeCoeff * 0.5f / 2 - sizeCoeff * 0.08f / 2);
            // The hips attach below the torso centre at 0.25s minus half the scaled hip width. The
            // sign is flipped so the anchor lies under the centre.
            hipMainJointShift = new Vector2(0, - (sizeCoeff * 0.5f / 2 - WIDTH_HIP_BODY * sizeCoeff / 2));
            mainHeadJointShift = new Vector2(0, sizeCoeff * 0.5f / 2);
        } else {
            mainBodyWithFixt = getRectangleHuSensors(sizeCoeff * WIDTH_MAIN_BODY, sizeCoeff * HEIGHT_MAIN_BODY * 1.0f, sizeCoeff, type);
            mainBodyWithFixt.getMainFixture().setFilterData(BodyFactory.PLAYER_FILTER);
            mainBody = mainBodyWithFixt.getBody();
            mainShoulderJointShift = new Vector2(0, sizeCoeff * 0.5f * 1.0f / 2 - sizeCoeff * 0.08f / 2);
            hipMainJointShift = new Vector2(0, - (sizeCoeff * 0.5f * 1.0f / 2 - WIDTH_HIP_BODY * sizeCoeff / 2));
            mainHeadJointShift = new Vector2(0, sizeCoeff * 0.5f * 1.0f / 2 * 1.7f);
        }

        Box2DActor shoulderNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_SHOULDER_BODY, sizeCoeff * HEIGHT_SHOULDER_BODY);
        Body shoulderNearBody = shoulderNearBodyWithFixt.getBody();
        Box2DActor shoulderFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_SHOULDER_BODY, sizeCoeff * HEIGHT_SHOULDER_BODY);
        Body shoulderFarBody = shoulderFarBodyWithFixt.getBody();
        // On each shoulder body the forearm joint sits at 0.175s - 0.025s = 0.15s above centre,
        // and the torso joint at 0.175s below centre.
        Vector2 shoulderForearmJointShift = new Vector2(0, sizeCoeff * 0.35f / 2 - sizeCoeff * 0.05f / 2);
        Vector2 shoulderMainJointShift = new Vector2(0, - (sizeCoeff * 0.35f) / 2);

        // stick types get longer forearms and no visible wrists
        boolean elbows = true;
        // Any type outside these three keeps elbows true, including "ali", which still gets the
        // long forearm through the branch condition below.
        if (type.equals("sti") || type.equals("stN") || type.equals("sth")) elbows = false;
        Box2DActor elbowNearBodyWithFixt;
        Body elbowNearBody;
        Box2DActor elbowFarBodyWithFixt;
        Body elbowFarBody;
        Vector2 forearmShoulderJointShift;
        Vector2 forearmWristJointShift;
        // Normal forearms attach to the shoulder at 0.15s - 0.04s = 0.11s above centre and to the
        // wrist at -(0.15s - 0.02s) = -0.13s. With sizeCoeff 1 that is 0.11 and -0.13.
        if (!type.equals("ali") && elbows) {
            elbowNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_FOREARM_BODY, sizeCoeff * HEIGHT_FOREARM_BODY);
            elbowNearBody = elbowNearBodyWithFixt.getBody();
            elbowFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_FOREARM_BODY, sizeCoeff * HEIGHT_FOREARM_BODY);
            elbowFarBody = elbowFarBodyWithFixt.getBody();
            forearmShoulderJointShift = new Vector2(0, sizeCoeff * 0.3f / 2 - sizeCoeff * 0.08f / 2);
            forearmWristJointShift = new Vector2(0, - (sizeCoeff * 0.3f / 2 - sizeCoeff * 0.04f / 2));
        } else {
            // Long forearms are 1.5 times as tall, and both anchors move outward with them. The
            // shoulder anchor becomes 0.225s - 0.04s = 0.185s and the wrist anchor -(0.225s -
            // 0.02s) = -0.205s.
            elbowNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_FOREARM_BODY, sizeCoeff * HEIGHT_FOREARM_BODY * 1.5f);
            elbowNearBody = elbowNearBodyWithFixt.getBody();
            elbowFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_FOREARM_BODY, sizeCoeff * HEIGHT_FOREARM_BODY * 1.5f);
            elbowFarBody = elbowFarBodyWithFixt.getBody();
            if (type.equals("ali")) {
                forearmShoulderJointShift = new Vector2(0, sizeCoeff * 0.3f * 1.5f / 2 - sizeCoeff * 0.08f / 2);
            } else {
                forearmShoulderJointShift = new Vector2(0, sizeCoeff * 0.3f * 1.5f / 2 - sizeCoeff * 0.08f / 2);
            }
            forearmWristJointShift = new Vector2(0, - (sizeCoeff * 0.3f * 1.5f / 2 - sizeCoeff * 0.04f / 2));
        }

        // Wrist bodies and their joints are created for every type, even those whose wrist actors
        // are never added to the stage below.
        Box2DActor wristNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_WRIST_BODY, sizeCoeff * HEIGHT_WRIST_BODY);
        Body wristNearBody = wristNearBodyWithFixt.getBody();
        Box2DActor wristFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_WRIST_BODY, sizeCoeff * HEIGHT_WRIST_BODY);
        Body wristFarBody = wristFarBodyWithFixt.getBody();
        // Each wrist hangs from a point 0.085s below its own centre.
        Vector2 wristForearmJointShift = new Vector2(0, - (sizeCoeff * 0.17f) / 2);

        Box2DActor hipNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_HIP_BODY, sizeCoeff * HEIGHT_HIP_BODY);
        Body hipNearBody = hipNearBodyWithFixt.getBody();
        Box2DActor hipFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_HIP_BODY, sizeCoeff * HEIGHT_HIP_BODY);
        Body hipFarBody = hipFarBodyWithFixt.getBody();
        // The hip's negative-y anchor (Up) is the one joined to the torso, and its positive-y
        // anchor (Bot) is the one joined to the shin. Each lies half the scaled hip height from
        // the centre.
        Vector2 hipShinJointShiftBot = new Vector2(0, HEIGHT_HIP_BODY * sizeCoeff / 2);
        Vector2 hipShinJointShiftUp = new Vector2(0, - sizeCoeff * HEIGHT_HIP_BODY / 2);

        Box2DActor shinNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_SHIN_BODY, sizeCoeff * HEIGHT_SHIN_BODY);
        Body shinNearBody = shinNearBodyWithFixt.getBody();
        Box2DActor shinFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_SHIN_BODY, sizeCoeff * HEIGHT_SHIN_BODY);
        Body shinFarBody = shinFarBodyWithFixt.getBody();
        // The shin joins the hip at 0.25s above its centre and the foot at -0.25s - 0.04s =
        // -0.29s.
        Vector2 shinFootJointShiftUp = new Vector2(0, sizeCoeff * 0.5f / 2);
        Vector2 shinFootJointShiftBot = new Vector2(0, - (sizeCoeff * 0.5f) / 2 - sizeCoeff * 0.08f / 2);

        Box2DActor footNearBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_FOOT_BODY, sizeCoeff * HEIGHT_FOOT_BODY);
        Body footNearBody = footNearBodyWithFixt.getBody();
        // Friction is set on the first fixture of each foot. The feet are the only parts given
        // FOOT_FRICTION in this method.
        footNearBody.getFixtureList().get(0).setFriction(GameConstants.FOOT_FRICTION);
        Box2DActor footFarBodyWithFixt = getRectangleHu(sizeCoeff * WIDTH_FOOT_BODY, sizeCoeff * HEIGHT_FOOT_BODY);
        Body footFarBody = footFarBodyWithFixt.getBody();
        footFarBody.getFixtureList().get(0).setFriction(GameConstants.FOOT_FRICTION);
        // -0.085s + 0.08s = -0.005s, so the ankle anchor lies almost at the foot's centre, for
        // example -0.005 when sizeCoeff is 1.
        Vector2 footShinJointShift = new Vector2(0, sizeCoeff * -0.17f / 2 + sizeCoeff * 0.08f);

        // Each call passes body A, then body B, then the anchor offset on A and the anchor offset
        // on B in that same order, followed by the lower and upper angle limits, motor torque and
        // speed. The name is set on the returned joint afterwards.
        headBodyJoint = myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(headBody,
                mainBody, headJointShift, mainHeadJointShift,
                false, 0, HEAD_BODY_J_LOW_ANGLE, HEAD_BODY_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        headBodyJoint.setJointName(HEAD_BODY_JOINT);
        mainShoulderJointR = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(mainBody, shoulderNearBody,
                        mainShoulderJointShift, shoulderMainJointShift, false,
                        0, MAIN_SHO_J_LOW_ANGLE, MAIN_SHO_J_UP_ANGLE, MAIN_SHO_TORQ, JOINT_DEF_SPEED);
        mainShoulderJointR.setJointName(MAIN_SHO_JOINT_R);
        // Box2D's enableLimit(false) turns the angle limit off, so the shoulder can spin a full
        // circle and the MAIN_SHO limits passed above have no effect unless the limit is
        // re-enabled.
        mainShoulderJointR.getRevoluteJoint().enableLimit(false);
        mainShoulderJointL = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(mainBody, shoulderFarBody,
                        mainShoulderJointShift, shoulderMainJointShift, false,
                        0, MAIN_SHO_J_LOW_ANGLE, MAIN_SHO_J_UP_ANGLE, MAIN_SHO_TORQ, JOINT_DEF_SPEED);
        mainShoulderJointL.setJointName(MAIN_SHO_JOINT_L);
        mainShoulderJointL.getRevoluteJoint().enableLimit(false);
        // The forearm joints use a fixed motor torque of 0.1f rather than a shared constant, and
        // the wrist joints below use 0.014f, so the arms resist the motor far less than the torso,
        // hip and leg joints.
        shoulderForearmJointR = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(shoulderNearBody, elbowNearBody,
                        shoulderForearmJointShift, forearmShoulderJointShift, false,
                        0, SHO_FOR_J_LOW_ANGLE, SHO_FOR_J_UP_ANGLE, 0.1f, JOINT_DEF_SPEED);
        shoulderForearmJointR.setJointName(SHO_FOR_JOINT_R);
        shoulderForearmJointL = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(shoulderFarBody, elbowFarBody,
                        shoulderForearmJointShift, forearmShoulderJointShift, false,
                        0, SHO_FOR_J_LOW_ANGLE, SHO_FOR_J_UP_ANGLE, 0.1f, JOINT_DEF_SPEED);
        shoulderForearmJointL.setJointName(SHO_FOR_JOINT_L);
        forearmWristJointR = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(elbowNearBody, wristNearBody,
                        forearmWristJointShift, wristForearmJointShift, false,
                        0, FOR_WRI_J_LOW_ANGLE, FOR_WRI_J_UP_ANGLE, 0.014f, JOINT_DEF_SPEED);
        forearmWristJointR.setJointName(FOR_WRI_JOINT_R);
        forearmWristJointL = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(elbowFarBody, wristFarBody,
                        forearmWristJointShift, wristForearmJointShift, false,
                        0, FOR_WRI_J_LOW_ANGLE, FOR_WRI_J_UP_ANGLE, 0.014f, JOINT_DEF_SPEED);
        forearmWristJointL.setJointName(FOR_WRI_JOINT_L);
        // Both hips share the torso anchor, so the near and far legs pivot from the same point and
        // differ only in draw order.
        mainHipJointR = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(mainBody, hipNearBody,
                        hipMainJointShift, hipShinJointShiftUp, false, 0,
                        MAIN_HIP_J_LOW_ANGLE, MAIN_HIP_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        mainHipJointR.setJointName(MAIN_HIP_JOINT_R);
        mainHipJointL = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(mainBody, hipFarBody,
                        hipMainJointShift, hipShinJointShiftUp, false, 0,
                        MAIN_HIP_J_LOW_ANGLE, MAIN_HIP_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        mainHipJointL.setJointName(MAIN_HIP_JOINT_L);
        hipShinJointR = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(hipNearBody, shinNearBody,
                        hipShinJointShiftBot, shinFootJointShiftUp, false,
                        0, HIP_SHIN_J_LOW_ANGLE, HIP_SHIN_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        hipShinJointR.setJointName(HIP_SHIN_JOINT_R);
        hipShinJointL = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(hipFarBody, shinFarBody,
                        hipShinJointShiftBot, shinFootJointShiftUp, false,
                        0, HIP_SHIN_J_LOW_ANGLE, HIP_SHIN_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        hipShinJointL.setJointName(HIP_SHIN_JOINT_L);
        shinFootJointR = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(shinNearBody, footNearBody,
                        shinFootJointShiftBot, footShinJointShift, false,
                        0f, SHIN_FOOT_J_LOW_ANGLE, SHIN_FOOT_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        shinFootJointR.setJointName(SHIN_FOOT_JOINT_R);
        shinFootJointL = myWorld.getBodyFactory().
                createRevoluteJointWithLimitsAndMotor(shinFarBody, footFarBody,
                        shinFootJointShiftBot, footShinJointShift, false,
                        0f, SHIN_FOOT_J_LOW_ANGLE, SHIN_FOOT_J_UP_ANGLE, JOINT_DEF_TORQUE, JOINT_DEF_SPEED);
        shinFootJointL.setJointName(SHIN_FOOT_JOINT_L);

        // The factory receives the assembly point just stored and returns actors keyed by part
        // name. Every key read below must be present in that map, or the call on the missing entry
        // fails.
        physicsActorMap = StageActorFactory.
                createRagDollActorKittyBig(game,
                        sizeCoeff, type, ASSEMBL_POINT_K_X, ASSEMBL_POINT_K_Y);
        // scene2d draws a group's children in the order they are added. The far limbs are added
        // first so they render behind the head and torso, and the near limbs are added last so
        // they render in front.
        physicsActorMap.get("shoulderFar").setBox2ActorProperties(shoulderFarBodyWithFixt);
        physicsActorMap.get("shoulderFar").setUpperJoint(mainShoulderJointL);
        stage.addActor(physicsActorMap.get("shoulderFar"));
        physicsActorMap.get("forearmFar").setBox2ActorProperties(elbowFarBodyWithFixt);
        physicsActorMap.get("forearmFar").setUpperJoint(shoulderForearmJointL);
        // Down-actor links are set only along the far side here: shoulderFar to forearmFar,
        // forearmFar to wristFar, and hipFar to shinFar.
        physicsActorMap.get("shoulderFar").setDownActor(physicsActorMap.get("forearmFar"));
        stage.addActor(physicsActorMap.get("forearmFar"));
        physicsActorMap.get("wristFar").setBox2ActorProperties(wristFarBodyWithFixt);
        physicsActorMap.get("wristFar").setUpperJoint(forearmWristJointL);
        physicsActorMap.get("forearmFar").setDownActor(physicsActorMap.get("wristFar"));
        // For "loa" and the three stick types the far wrist actor stays off the stage, though its
        // body and joint still exist and move in the world.
        if (!type.equals("loa") && elbows) stage.addActor(physicsActorMap.get("wristFar"));
        physicsActorMap.get("hipFar").setBox2ActorProperties(hipFarBodyWithFixt);
        physicsActorMap.get("hipFar").setUpperJoint(mainHipJointL);
        stage.addActor(physicsActorMap.get("hipFar"));
        physicsActorMap.get("shinFar").setBox2ActorProperties(shinFarBodyWithFixt);
        physicsActorMap.get("shinFar").setUpperJoint(hipShinJointL);
        physicsActorMap.get("hipFar").setDownActor(physicsActorMap.get("shinFar"));
        stage.addActor(physicsActorMap.get("shinFar"));
        // The foot actors are bound to their bodies but not staged here. They are added only in
        // the "ske"/"skeO", "loa", "ali" and stick-type branches, so for any other type, "cAn"
        // included, this method never puts feet on the stage.
        physicsActorMap.get("footFar").setBox2ActorProperties(footFarBodyWithFixt);
        physicsActorMap.get("head").setBox2ActorProperties(headBodyWithFixt);
        physicsActorMap.get("head").setUpperJoint(headBodyJoint);
        // "loa" leaves the head actor off the stage while keeping the head body and joint.
        if (!type.equals("loa")) stage.addActor(physicsActorMap.get("head"));
        physicsActorMap.get("main").setBox2ActorProperties(mainBodyWithFixt);
        stage.addActor(physicsActorMap.get("main"));
        physicsActorMap.get("hipNear").setBox2ActorProperties(hipNearBodyWithFixt);
        physicsActorMap.get("hipNear").setUpperJoint(mainHipJointR);
        stage.addActor(physicsActorMap.get("hipNear"));
        physicsActorMap.get("shinNear").setBox2ActorProperties(shinNearBodyWithFixt);
        physicsActorMap.get("shinNear").setUpperJoint(hipShinJointR);
        stage.addActor(physicsActorMap.get("shinNear"));
        physicsActorMap.get("footNear").setBox2ActorProperties(footNearBodyWithFixt);
        physicsActorMap.get("shoulderNear").setBox2ActorProperties(shoulderNearBodyWithFixt);
        physicsActorMap.get("shoulderNear").setUpperJoint(mainShoulderJointR);
        stage.addActor(physicsActorMap.get("shoulderNear"));
        physicsActorMap.get("forearmNear").setBox2ActorProperties(elbowNearBodyWithFixt);
        physicsActorMap.get("forearmNear").setUpperJoint(shoulderForearmJointR);
        stage.addActor(physicsActorMap.get("forearmNear"));
        physicsActorMap.get("wristNear").setBox2ActorProperties(wristNearBodyWithFixt);
        physicsActorMap.get("wristNear").setUpperJoint(forearmWristJointR);
        // The same rule as for the far wrist applies: it is skipped for "loa" and the stick types.
        if (!type.equals("loa") && elbows) stage.addActor(physicsActorMap.get("wristNear"));

        // Feet added in these branches come after all near limbs, so they draw on top of the
        // shins. For "ske" the forearm sprites are squashed to 0.6 * sizeCoeff tall, for example
        // 0.6 when sizeCoeff is 1.
        if (type.equals("ske") || type.equals("skeO")) {
            physicsActorMap.get("footFar").setOriginCenterWithOffset(1f, 0.7f);
            stage.addActor(physicsActorMap.get("footFar"));
            physicsActorMap.get("footNear").setOriginCenterWithOffset(1f, 0.7f);
            stage.addActor(physicsActorMap.get("footNear"));
            physicsActorMap.get("forearmNear").setScaleY(sizeCoeff * 0.6f);
            physicsActorMap.get("forearmFar").setScaleY(sizeCoeff * 0.6f);
        }
        // "cAn" stretches the hips, shoulders and shins vertically and moves their origins,
        // without changing any body.
        if (type.equals("cAn")) {
            physicsActorMap.get("forearmNear").setOriginCenterWithOffset(1f, 1.5f);
            physicsActorMap.get("forearmFar").setOriginCenterWithOffset(1f, 1.5f);
            physicsActorMap.get("hipNear").setScaleY(sizeCoeff * 1.2f);
            physicsActorMap.get("hipFar").setScaleY(sizeCoeff * 1.2f);
            physicsActorMap.get("hipNear").setOriginCenterWithOffset(1.15f, 1.15f);
            physicsActorMap.get("hipFar").setOriginCenterWithOffset(1.15f, 1.15f);
            physicsActorMap.get("shoulderNear").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("shoulderFar").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("shoulderNear").setOriginCenterWithOffset(1f, 1.1f);
            physicsActorMap.get("shoulderFar").setOriginCenterWithOffset(1f, 1.1f);
            physicsActorMap.get("shinNear").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("shinFar").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("shinNear").setOriginCenterWithOffset(1.3f, 1.1f);
            physicsActorMap.get("shinFar").setOriginCenterWithOffset(1.3f, 1.1f);
        }
        // "loa" enlarges the torso sprite to 1.2 * sizeCoeff on both axes and the forearms to 1.5
        // * sizeCoeff wide by 2 * sizeCoeff tall. With sizeCoeff 1 these are 1.2, 1.5 and 2.
        if (type.equals("loa")) {
            physicsActorMap.get("footNear").setOriginCenterWithOffset(0.8f, 0.7f);
            stage.addActor(physicsActorMap.get("footNear"));
            physicsActorMap.get("footFar").setOriginCenterWithOffset(0.8f, 0.7f);
            stage.addActor(physicsActorMap.get("footFar"));
            physicsActorMap.get("main").setScaleX(sizeCoeff * 1.2f);
            physicsActorMap.get("main").setScaleY(sizeCoeff * 1.2f);
            physicsActorMap.get("main").setOriginCenterWithOffset(1f, 1f);
            physicsActorMap.get("forearmNear").setScaleX(sizeCoeff * 1.5f);
            physicsActorMap.get("forearmNear").setScaleY(sizeCoeff * 2f);
            physicsActorMap.get("forearmFar").setScaleX(sizeCoeff * 1.5f);
            physicsActorMap.get("forearmFar").setScaleY(sizeCoeff * 2f);
            physicsActorMap.get("forearmNear").setOriginCenterWithOffset(1f, 1.5f);
            physicsActorMap.get("forearmFar").setOriginCenterWithOffset(1f, 1.5f);
            physicsActorMap.get("hipNear").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("hipFar").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("hipNear").setOriginCenterWithOffset(1f, 0.8f);
            physicsActorMap.get("hipFar").setOriginCenterWithOffset(1f, 0.8f);
            physicsActorMap.get("shinNear").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("shinFar").setScaleY(sizeCoeff * 1.1f);
            physicsActorMap.get("shinNear").setOriginCenterWithOffset(1f, 0.95f);
            physicsActorMap.get("shinFar").setOriginCenterWithOffset(1f, 0.95f);
        }
        // "ali" adds its feet in far-then-near order and re-centres the head, torso, shins,
        // shoulders and wrists. Its wrists were staged above because "ali" keeps elbows true.
        if (type.equals("ali")) {
            physicsActorMap.get("main").setOriginCenterWithOffset(0.75f, 0.7f);
            physicsActorMap.get("footFar").setOriginCenterWithOffset(1f, 0.7f);
            stage.addActor(physicsActorMap.get("footFar"));
            physicsActorMap.get("footNear").setOriginCenterWithOffset(1f, 0.5f);
            stage.addActor(physicsActorMap.get("footNear"));
            physicsActorMap.get("head").setOriginCenterWithOffset(1f, 0.85f);
            physicsActorMap.get("shinFar").setOriginCenterWithOffset(1.5f, 1f);
            physicsActorMap.get("shinNear").setOriginCenterWithOffset(1.5f, 1f);
            physicsActorMap.get("shoulderNear").setScaleY(sizeCoeff * 1f);
            physicsActorMap.get("shoulderFar").setScaleY(sizeCoeff * 1f);
            physicsActorMap.get("shoulderNear").setOriginCenterWithOffset(1f, 1.2f);
            physicsActorMap.get("shoulderFar").setOriginCenterWithOffset(1f, 1.2f);
            physicsActorMap.get("wristNear").setOriginCenterWithOffset(1f, 0.8f);
            physicsActorMap.get("wristFar").setOriginCenterWithOffset(1f, 0.8f);
        }
        // The stick types share the torso, limb and foot adjustments below; "sth" and "stN" first
        // get their own head tweaks.
        if (type.equals("sti") || type.equals("stN") || type.equals("sth")) {
            if (type.equals("sth")) {
                // The head scale never falls below 1.2. For example, sizeCoeff 1.5 gives 1.8, and
                // sizeCoeff 0.5 gives 1.2. setScale with one argument sets both axes.
                if (sizeCoeff > 0.9) {
                    physicsActorMap.get("head").setScale(sizeCoeff * 1.2f);
                } else physicsActorMap.get("head").setScale(1.2f);
                physicsActorMap.get("head").setOriginCenterWithOffset(1f, 0.7f);
            }
            if (type.equals("stN")) physicsActorMap.get("head").setOriginCenterWithOffset(1f, 0.95f);
            physicsActorMap.get("footNear").setOriginCenterWithOffset(1f, 0.7f);
            stage.addActor(physicsActorMap.get("footNear"));
            physicsActorMap.get("footFar").setOriginCenterWithOffset(1f, 0.7f);
            stage.addActor(physicsActorMap.get("footFar"));
            physicsActorMap.get("main").setScaleY(sizeCoeff * 0.9f);
            physicsActorMap.get("main").setOriginCenterWithOffset(1.1f, 0.9f);
            physicsActorMap.get("shoulderNear").setScaleY(sizeCoeff * 1f);
            physicsActorMap.get("shoulderNear").setOriginCenterWithOffset(0.8f, 1.2f);
            physicsActorMap.get("shoulderFar").setScaleY(sizeCoeff * 1f);
            physicsActorMap.get("shoulderFar").setOriginCenterWithOffset(0.8f, 1.2f);
            physicsActorMap.get("forearmNear").setScaleY(sizeCoeff * 1.25f);
            physicsActorMap.get("forearmNear").setOriginCenterWithOffset(1f, 0.95f);
            physicsActorMap.get("forearmFar").setScaleY(sizeCoeff * 1.25f);
            physicsActorMap.get("forearmFar").setOriginCenterWithOffset(1f, 0.95f);
            physicsActorMap.get("hipNear").setScaleY(sizeCoeff * 1.25f);
            physicsActorMap.get("hipFar").setScaleY(sizeCoeff * 1.25f);
            physicsActorMap.get("hipNear").setOriginCenterWithOffset(0.9f, 0.95f);
            physicsActorMap.get("hipFar").setOriginCenterWithOffset(0.9f, 0.95f);
            physicsActorMap.get("shinNear").setScaleY(sizeCoeff * 1.4f);
            physicsActorMap.get("shinFar").setScaleY(sizeCoeff * 1.4f);
            physicsActorMap.get("shinNear").setOriginCenterWithOffset(1.1f, 1f);
            physicsActorMap.get("shinFar").setOriginCenterWithOffset(1.1f, 1f);
        }
        // Runs only after every actor has its body, joint, scale and origin, so any new per-type
        // tweak belongs above this call.
        setBlankUsDataFillActListAddActorToStage();
    }


    /**
     * Writes the assembly point fields that are later passed to StageActorFactory, so it must run
     * before the actor map is built.
     */
    private void setAssemblPoints(float x, float y) {
        ASSEMBL_POINT_K_X = x;
        ASSEMBL_POINT_K_Y = y;
    }
}
