/*
 * Drives a physics ragdoll built from named limb actors joined by revolute joints, for both the
 * player and NPC enemies. physicsActorMap and the joint fields must be filled before
 * setBlankUsDataFillActListAddActorToStage runs, because it reads both, sums the limb masses and
 * derives every force and distance from that mass. Each update, actLikeMan reads contacts and
 * velocity, then picks standing, stepping, jumping, hit recovery or paralysis, sets joint motor
 * targets and applies impulses. Removal paths queue joints on MyWorld lists and give each limb its
 * own death timer. Player rebirth asks the factory for a replacement actor and destroys this one.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.environment.State;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.BodyFactory.MyRevoluteJoint;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.view.BaseGame;

import java.util.Iterator;

public class RagDollActor extends RagDollCollector {

    /**
     * Limit for the shared timer when it runs as the player's combo countdown; actLikeMan resets
     * the combo once timer reaches it.
     */
    public static final float TIMER_PLAYER_THRESHOLD = 3f;
    /**
     * Limit for the same timer when it runs as an NPC paralysis countdown; reaching it calls
     * turnOnNpcAndResetVariables.
     */
    private static final float TIMER_NPC_PARALIZE_THRESHOLD = 3f;
    private static final float TIMER_PLAYER_FREE_JUMP = 1.5f;
    public static final float TORQUE_FOR_LIFT = 160000f;
    /**
     * Static, so setId on any instance changes the value getId returns on every instance.
     */
    private static int ID;
    static float FIRE_STRENGTH = 50f;
    /**
     * Per-unit-mass components of jumpVectorImp; with mass 10 they give an impulse of (300, 60).
     */
    static float JUMP_VEC_IMP_X = 30f;
    static float JUMP_VEC_IMP_Y = 6f;
    static final float TORQUE_FOR_IF_NOT_ROTATE = 150000;
    /**
     * Per-unit-mass components of jumpVector; with mass 10 they give (5000, 3000).
     */
    static final float JUMP_COEFF_X = 500f;
    static final float JUMP_COEFF_Y = 300f;

    static final float PUSH_BODY_WALK_BACK_COEFF = 20f;
    public String name = "";
    public String type = "";
    private boolean isReadyToPush;
    /**
     * Last height error measured by equilibriumCommon; comparing it with the new error shows
     * whether the body is stuck at the same height.
     */
    private float previousDistance;
    /**
     * Guards legsArmsJointsReset so the joint reset runs once per hit or shutdown; it is cleared
     * when the actor recovers or is turned back on.
     */
    private boolean isJointsReset;

    RagDollWalk ragDollWalk;
    private Step stepLeft = new Step(new Step());
    private Step swingLeft = new Step(new Step());
    /**
     * Countdown shared by the decapitation and death-sentence paths; a negative value stops both
     * countdowns, and setSentenceToDieNow sets it to 0 so the next tick fires.
     */
    private float timeLeft;
    /**
     * Taken from the main body at the start of every actLikeMan call; the walk, equilibrium and
     * air-move code read it as this tick's velocity.
     */
    Vector2 mainLinearVelocity = new Vector2();
    /**
     * Random wait between NPC shots, rolled again in the range 2 to 5 after each shot.
     */
    private float randomTimer = GameUtils.getRandomFloatInInterval(GameConstants.MIN_SHOOTER_INTERVAL, GameConstants.MAX_SHOOTER_INTERVAL);

    /**
     * Integer health; decreaseHealth scales damage by 1/sizeCoeff and never lets it go below 0.
     */
    int healthPoint;
    /**
     * Sum of all limb body masses, added up in setBlankUsDataFillActListAddActorToStage without
     * being reset first, so that method must run only once per actor.
     */
    float mass;
    float height;
    boolean isStep;
    boolean isStepBefore;
    private boolean isCounted;

    /**
     * True when the main body reports none of its down, back, belly or up contacts; recomputed
     * every active tick.
     */
    private boolean isInAir;
    private boolean isJumpUp;
    private boolean isJump;
    private boolean isJumper;
    private boolean isShooter;
    /**
     * Ability to follow player hover over the ground
     */
    private boolean isHover;
    private boolean isJustBody;
    public boolean isPlayer;
    private boolean isWaterMill;
    private boolean isRecursion;

    private boolean isJumpTimerOn;
    private boolean isWounded;
    private boolean isJumpRightTimerOn;
    /**
     * For the player: time since the first in-air boost, advanced in actLikeMan and reset after
     * one unit; moveUpWhenInAir allows boosts only while it is under 1.
     */
    private float shootTimerForNpcJumpTimerForPlayer;
    /**
     * For the player: number of in-air boosts used in the current window, capped at 3 by
     * moveUpWhenInAir.
     */
    private float counterJumpWhenInAirForPlayerLifeTimeForNpc;
    private float counterHitTimeForNpc;

    /**
     * While positive, actLikeMan forces isFreeJump on and counts it down; pushForJumpTwist sets it
     * to 1.5 and setFixedRotationTimer to 1.
     */
    private float fixedRotationTimer;
    private boolean isFreeJump;
    private boolean isFreeJumpBefore;
    private boolean isGetHit;
    /**
     * Also works as a once-only guard: the removal, rebirth and shutdown methods check it and set
     * it first, so a second call does nothing. While true, actLikeMan skips all active control.
     */
    private boolean isCripple;//to stop some behaviour
    /**
     * Random coin flip taken in setHoverAndReserve; when set, a paralysed hovering NPC still runs
     * the jump and wake-up check.
     */
    private boolean isReserveBoolean;
    private boolean isDecapitated;
    private boolean isKick;
    /**
     * Marks an NPC as switched off; countdownTimeAndBlowUpAfterSentToDie then takes the quiet
     * destroyTurnOffNpc path instead of the explosion.
     */
    private boolean isOff;

    /**
     * Kick hand when kick
     */
    private boolean isKickHand;
    private boolean isHandsRotate;
    /**
     * Set with timeLeft; while either sentence flag is true, handleSentenced counts timeLeft down
     * every tick, even when crippled.
     */
    private boolean isSentenceToDie;
    private boolean isSentenceToDieDelay;
    /**
     * Request checked once per active tick; after one rebirth routine runs it is cleared.
     * isPlayerSentenceToDieForSkin picks which routine.
     */
    private boolean isPlayerSentenceToDieForReborn;
    private boolean isPlayerSentenceToDieForSkin;
    private boolean isNpcWaitingForAnotherShot;
    boolean isSpinHandsTurn;
    /**
     * Written by keepStand: true only when both main hip joints report fixed and the main body has
     * fixed rotation.
     */
    boolean isFixStand;

    float legLength;

    /**
     * Derived from mass in getForceAndVectorsWithDistance: mass * 9.8 / 0.2, so mass 10 gives 490.
     */
    float TORQUE_FOR_WALK;

    /**
     * jumpVector is the larger forward push; jumpVectorImp is the impulse pushForJumpTwist applies
     * at take-off.
     */
    Vector2 jumpVector;
    Vector2 jumpVectorImp;
    Body body;
    /**
     * Shoulders, shoulder-forearm, hips and hip-shin joints only; head, wrist and foot joints are
     * left out.
     */
    Array<MyRevoluteJoint> walkingJoints;
    Stage stage;
    /**
     * Target vertical distance from the main body to the foot contact point; the standing and
     * balance checks compare measured distance with it.
     */
    float fromBallsToFloor;
    /**
     * Small downward and larger upward impulses that equilibriumCommon uses when the body is
     * upside down or lying on its trunk.
     */
    Vector2 pushDownImpulseY;
    Vector2 pushUpImpulseY;
    ObjectMap<String, PhysicsActor> physicsActorMap;
    Array<PhysicsActor> physicsActorList;
    private Array<PhysicsActor> separatedPhysicsActorList;
    /**
     * activeJointsList holds the thirteen joints acted on every tick and queued for removal on
     * death; tailJoint is not in it.
     */
    ObjectMap<String, MyRevoluteJoint> revoluteJoints;
    Array<MyRevoluteJoint> activeJointsList;

    ObjectMap<String, RagDollActor> ragDollActorMap;
    /**
     * Starts with this actor itself, added by the named constructor.
     */
    Array<RagDollActor> ragDollActorList;

    PhysicsActor head;
    protected MainBodyActor main;
    private PhysicsActor shinN;
    private PhysicsActor shinF;
    private PhysicsActor wristN;
    private PhysicsActor wristF;
    PhysicsActor footN;
    PhysicsActor footF;
    private float jumpLeftTimerForPlayer;
    private float jumpLeftCounterForPlayer;
    private float jumpRightTimerForPlayer;
    private float jumpRightCounterForPlayer;

    MyRevoluteJoint headBodyJoint;
    MyRevoluteJoint mainShoulderJointR;
    MyRevoluteJoint mainShoulderJointL;
    MyRevoluteJoint shoulderForearmJointR;
    MyRevoluteJoint shoulderForearmJointL;
    MyRevoluteJoint forearmWristJointR;
    MyRevoluteJoint forearmWristJointL;
    protected MyRevoluteJoint mainHipJointR;
    MyRevoluteJoint mainHipJointL;
    MyRevoluteJoint hipShinJointR;
    MyRevoluteJoint hipShinJointL;
    MyRevoluteJoint shinFootJointR;
    MyRevoluteJoint shinFootJointL;
    MyRevoluteJoint tailJoint;
    /**
     * Both walk vectors scale with total mass; see setBlankUsDataFillActListAddActorToStage for
     * the numbers.
     */
    Vector2 impulseWhenWalk;
    Vector2 forceWhenWalk;


    public boolean isStepBack;
    boolean isStepBackBefore;

    boolean isLeftUpRightDown;

    /**
     * Facing flag: it chooses the sign of the ram-speed test, whether a hit counts as a back stab,
     * and which factory variant rebirth uses.
     */
    boolean isMirror;
    /**
     * changeWalkSpeed switches ragDollWalk between these two.
     */
    RagDollWalk ragDollWalkSlow;
    RagDollWalk ragDollWalkFast;

    RagDollAction ragDollAction;
    private boolean isFree;
    /**
     * Fractions of fromBallsToFloor (1/52 and 1/2.08); equilibriumCommon uses the first, scaled by
     * sizeCoeff, as its height tolerance.
     */
    float diffFirstStep;
    float diffSecondStep;
    private boolean isShoot;
    BaseGame game;
    private PlayerStat playerStat;
    /**
     * Size factor of this ragdoll; decreaseHealth and equilibriumCommon divide by it, so it must
     * be non-zero before they run.
     */
    float sizeCoeff;

    /**
     * One timer with two uses: for the player it counts the combo window, for a crippled NPC it
     * counts paralysis time. isTimerOn enables it.
     */
    private float timer;
    private boolean isTimerOn;

    /**
     * Leaves every collection and world reference null; the actor is usable only after the fields
     * are assigned elsewhere.
     */
    public RagDollActor() {
    }

    /**
     * Sets only the world; the collections stay null, unlike the named constructor.
     */
    public RagDollActor(MyWorld myWorld) {
        super(myWorld);
    }

    // copy constructor
    public RagDollActor(RagDollActor fromActor, MyWorld myWorld) {
        super(myWorld);
        // Every object field is copied by reference, so the new actor shares the source's Body,
        // joints, limb actors, walk objects and collections. isPlayer, isJumpUp, isReadyToPush,
        // previousDistance, isJointsReset and randomTimer are not copied and keep their defaults,
        // and ragDollActorList still holds the source actor.
        RagDollActor rag = this;
        rag.name = fromActor.name;
        rag.type = fromActor.type;
        rag.mass = fromActor.mass;
        rag.height = fromActor.height;
        rag.isStep = fromActor.isStep;
        rag.isStepBefore = fromActor.isStepBefore;
        rag.isCounted = fromActor.isCounted;
        rag.isInAir = fromActor.isInAir;
        rag.isJump = fromActor.isJump;
        rag.isJumper = fromActor.isJumper;
        rag.isShooter = fromActor.isShooter;
        rag.isHover = fromActor.isHover;
        rag.isJustBody = fromActor.isJustBody;
        rag.isWaterMill = fromActor.isWaterMill;
        rag.isRecursion = fromActor.isRecursion;
        rag.isJumpTimerOn = fromActor.isJumpTimerOn;
        rag.isWounded = fromActor.isWounded;
        rag.isJumpRightTimerOn = fromActor.isJumpRightTimerOn;
        rag.shootTimerForNpcJumpTimerForPlayer = fromActor.shootTimerForNpcJumpTimerForPlayer;
        rag.counterJumpWhenInAirForPlayerLifeTimeForNpc = fromActor.counterJumpWhenInAirForPlayerLifeTimeForNpc;
        rag.counterHitTimeForNpc = fromActor.counterHitTimeForNpc;
        rag.fixedRotationTimer = fromActor.fixedRotationTimer;
        rag.isFreeJump = fromActor.isFreeJump;
        rag.isFreeJumpBefore = fromActor.isFreeJumpBefore;
        rag.isGetHit = fromActor.isGetHit;
        rag.isCripple = fromActor.isCripple;
        rag.isReserveBoolean = fromActor.isReserveBoolean;
        rag.isDecapitated = fromActor.isDecapitated;
        rag.isKick = fromActor.isKick;
        rag.isOff = fromActor.isOff;
        rag.isKickHand = fromActor.isKickHand;
        rag.isHandsRotate = fromActor.isHandsRotate;
        rag.isSentenceToDie = fromActor.isSentenceToDie;
        rag.isSentenceToDieDelay = fromActor.isSentenceToDieDelay;
        rag.isPlayerSentenceToDieForReborn = fromActor.isPlayerSentenceToDieForReborn;
        rag.isPlayerSentenceToDieForSkin = fromActor.isPlayerSentenceToDieForSkin;
        rag.isNpcWaitingForAnotherShot = fromActor.isNpcWaitingForAnotherShot;
        rag.isSpinHandsTurn = fromActor.isSpinHandsTurn;
        rag.isFixStand = fromActor.isFixStand;
        rag.legLength = fromActor.legLength;
        rag.TORQUE_FOR_WALK = fromActor.TORQUE_FOR_WALK;
        rag.jumpVector = fromActor.jumpVector;
        rag.jumpVectorImp = fromActor.jumpVectorImp;
        rag.body = fromActor.body;
        rag.walkingJoints = fromActor.walkingJoints;
        rag.stage = fromActor.stage;
        // The source's world replaces the one just passed to super.
        rag.myWorld = fromActor.myWorld;
        rag.stepLeft = fromActor.stepLeft;
        rag.swingLeft = fromActor.swingLeft;
        rag.fromBallsToFloor = fromActor.fromBallsToFloor;
        rag.pushDownImpulseY = fromActor.pushDownImpulseY;
        rag.pushUpImpulseY = fromActor.pushUpImpulseY;
        rag.mainLinearVelocity = fromActor.mainLinearVelocity;
        rag.balancePos = fromActor.balancePos;
        rag.physicsActorMap = fromActor.physicsActorMap;
        rag.physicsActorList = fromActor.physicsActorList;
        rag.separatedPhysicsActorList = fromActor.separatedPhysicsActorList;
        rag.revoluteJoints = fromActor.revoluteJoints;
        rag.activeJointsList = fromActor.activeJointsList;
        rag.ragDollActorMap = fromActor.ragDollActorMap;
        rag.ragDollActorList = fromActor.ragDollActorList;
        rag.head = fromActor.head;
        rag.main = fromActor.main;
        rag.shinN = fromActor.shinN;
        rag.shinF = fromActor.shinF;
        rag.wristN = fromActor.wristN;
        rag.wristF = fromActor.wristF;
        rag.footN = fromActor.footN;
        rag.footF = fromActor.footF;
        rag.jumpLeftTimerForPlayer = fromActor.jumpLeftTimerForPlayer;
        rag.jumpLeftCounterForPlayer = fromActor.jumpLeftCounterForPlayer;
        rag.jumpRightTimerForPlayer = fromActor.jumpRightTimerForPlayer;
        rag.jumpRightCounterForPlayer = fromActor.jumpRightCounterForPlayer;
        rag.headBodyJoint = fromActor.headBodyJoint;
        rag.mainShoulderJointR = fromActor.mainShoulderJointR;
        rag.mainShoulderJointL = fromActor.mainShoulderJointL;
        rag.shoulderForearmJointR = fromActor.shoulderForearmJointR;
        rag.shoulderForearmJointL = fromActor.shoulderForearmJointL;
        rag.forearmWristJointR = fromActor.forearmWristJointR;
        rag.forearmWristJointL = fromActor.forearmWristJointL;
        rag.mainHipJointR = fromActor.mainHipJointR;
        rag.mainHipJointL = fromActor.mainHipJointL;
        rag.hipShinJointR = fromActor.hipShinJointR;
        rag.hipShinJointL = fromActor.hipShinJointL;
        rag.shinFootJointR = fromActor.shinFootJointR;
        rag.shinFootJointL = fromActor.shinFootJointL;
        rag.tailJoint = fromActor.tailJoint;
        rag.impulseWhenWalk = fromActor.impulseWhenWalk;
        rag.forceWhenWalk = fromActor.forceWhenWalk;
        rag.isStepBack = fromActor.isStepBack;
        rag.isStepBackBefore = fromActor.isStepBackBefore;
        rag.isLeftUpRightDown = fromActor.isLeftUpRightDown;
        rag.isMirror = fromActor.isMirror;
        rag.ragDollWalk = fromActor.ragDollWalk;
        rag.ragDollWalkSlow = fromActor.ragDollWalkSlow;
        rag.ragDollWalkFast = fromActor.ragDollWalkFast;
        rag.ragDollAction = fromActor.ragDollAction;
        rag.isFree = fromActor.isFree;
        rag.diffFirstStep = fromActor.diffFirstStep;
        rag.diffSecondStep = fromActor.diffSecondStep;
        rag.isShoot = fromActor.isShoot;
        rag.healthPoint = fromActor.healthPoint;
        rag.game = fromActor.game;
        rag.playerStat = fromActor.playerStat;
        rag.sizeCoeff = fromActor.sizeCoeff;
        rag.timer = fromActor.timer;
        rag.isTimerOn = fromActor.isTimerOn;
    }

    /**
     * (-1, -1) means keepBalance has no anchor yet; any other x marks a stored hover anchor.
     */
    private Vector2 balancePos = new Vector2(-1, -1);

    /**
     * Creates empty collections and lists the actor itself in ragDollActorList; limbs and joints
     * are added afterwards, before setBlankUsDataFillActListAddActorToStage.
     */
    public RagDollActor(String name, Stage stage, MyWorld myWorld) {
        super(myWorld);
        this.name = name;
        this.stage = stage;
        physicsActorMap = new ObjectMap<String, PhysicsActor>();
        physicsActorList = new Array<PhysicsActor>();
        separatedPhysicsActorList = new Array<PhysicsActor>();
        revoluteJoints = new ObjectMap<String, MyRevoluteJoint>();
        ragDollActorMap = new ObjectMap<String, RagDollActor>();
        ragDollActorList = new Array<RagDollActor>();
        activeJointsList = new Array<MyRevoluteJoint>();
        walkingJoints = new Array<MyRevoluteJoint>();
        ragDollActorList.add(this);
    }

    /**
     * this/parent ref to this rd as userData
     * this/parent Actor assign ref to PhysicsActor and back
     * add physicsActor to general array
     */
    void setBlankUsDataFillActListAddActorToStage() {

        // ObjectMap is a hash map, so limbs go into physicsActorList in map order, not in the
        // order they were added.
        for (ObjectMap.Entry<String, PhysicsActor> map : getPhysicsActorMap()) {

            map.value.getMainFixture().setUserData("plFixData" + map.value.getNamed());

            physicsActorList.add(map.value);

            PhysicsActor actor = map.value;
            actor.setPartOfRagDoll(true);
            actor.setParentActor(this);
            // Adds to the existing mass, so the total is right only when mass starts at 0 and this
            // loop runs once.
            this.mass += actor.getBody().getMass();
        }
        // With mass 10: impulseWhenWalk = (100 / 9.8, 5 / 9.8), about (10.2, 0.51); forceWhenWalk
        // = (5, 10).
        impulseWhenWalk = new Vector2(mass * 10 / GameConstants.GRAVITY_ABS,
                mass * 0.5f / GameConstants.GRAVITY_ABS);
        forceWhenWalk = new Vector2(mass / 2f, mass);
        // fill structure
        body = physicsActorMap.get("main").body;
        head = physicsActorMap.get("head");
        main = (MainBodyActor) physicsActorMap.get("main");
        shinF = physicsActorMap.get("shinFar");
        shinN = physicsActorMap.get("shinNear");
        wristN = physicsActorMap.get("wristNear");
        wristF = physicsActorMap.get("wristFar");
        footN = physicsActorMap.get("footNear");
        footF = physicsActorMap.get("footFar");

        // All thirteen joint fields must be assigned before this call, because the list stores
        // whatever each field holds at this moment.
        activeJointsList.add(headBodyJoint);
        activeJointsList.add(mainShoulderJointR);
        activeJointsList.add(mainShoulderJointL);
        activeJointsList.add(shoulderForearmJointR);
        activeJointsList.add(shoulderForearmJointL);
        activeJointsList.add(forearmWristJointR);
        activeJointsList.add(forearmWristJointL);
        activeJointsList.add(mainHipJointR);
        activeJointsList.add(mainHipJointL);
        activeJointsList.add(hipShinJointR);
        activeJointsList.add(hipShinJointL);
        activeJointsList.add(shinFootJointR);
        activeJointsList.add(shinFootJointL);

        walkingJoints.add(mainShoulderJointR);
        walkingJoints.add(mainShoulderJointL);
        walkingJoints.add(shoulderForearmJointR);
        walkingJoints.add(shoulderForearmJointL);
        walkingJoints.add(mainHipJointR);
        walkingJoints.add(mainHipJointL);
        walkingJoints.add(hipShinJointR);
        walkingJoints.add(hipShinJointL);

        // Pairs each shoulder and hip joint with the next joint down the same limb on the same
        // side.
        mainShoulderJointR.setCollateralJoint(shoulderForearmJointR);
        mainShoulderJointL.setCollateralJoint(shoulderForearmJointL);
        mainHipJointR.setCollateralJoint(hipShinJointR);
        mainHipJointL.setCollateralJoint(hipShinJointL);
        // Must run after mass is summed above, since every derived force scales with it.
        getForceAndVectorsWithDistance();
    }

    /**
     * With the enemy filter, limbs get the limb filter on fixture 0, and the main body gets the
     * body filter on fixture 0 and the sensor filter on fixtures 2 to 4, so main needs at least
     * five fixtures. Fixture 1 keeps its filter. Without the filter, only the parent link is
     * reset.
     */
    void reassignParent(boolean isEnemyFilter) {
        if (isEnemyFilter) {
            for (ObjectMap.Entry<String, PhysicsActor> map : getPhysicsActorMap()) {
                map.value.setParentActor(this);
                if (!map.value.getName().equals("main")) {
                    map.value.getBody().getFixtureList().get(0).
                            setFilterData(BodyFactory.ENEMY_RD_LIMB_FILTER);
                } else {
                    map.value.getBody().getFixtureList().get(0).
                            setFilterData(BodyFactory.ENEMY_RD_FILTER);
                    map.value.getBody().getFixtureList().get(2).
                            setFilterData(BodyFactory.SENSOR_EN_FILTER);
                    map.value.getBody().getFixtureList().get(3).
                            setFilterData(BodyFactory.SENSOR_EN_FILTER);
                    map.value.getBody().getFixtureList().get(4).
                            setFilterData(BodyFactory.SENSOR_EN_FILTER);
                }
            }
        } else {
            for (ObjectMap.Entry<String, PhysicsActor> map : getPhysicsActorMap()) {
                map.value.setParentActor(this);
            }
        }
    }

    void getForceAndVectorsWithDistance() {
        // Example: mass 10 gives 10 * 9.8 / 0.2 = 490.
        TORQUE_FOR_WALK = mass * GameConstants.GRAVITY_ABS / 0.2f;
        jumpVector = new Vector2(mass * JUMP_COEFF_X, mass * JUMP_COEFF_Y);// for walk Forward
        jumpVectorImp = new Vector2(mass * JUMP_VEC_IMP_X, mass * JUMP_VEC_IMP_Y);// for jump & fall
        // Leg length is the hip body height plus a fixed 0.58.
        float modelHeight = HEIGHT_HIP_BODY + 0.58f;
        // distance from ball to floor
        legLength = modelHeight;
        // Works out to (modelHeight - WIDTH_HIP_BODY / 2) * (1 + 1 / PPM): the ball-to-floor
        // length plus a small share of itself.
        fromBallsToFloor = modelHeight - WIDTH_HIP_BODY / 2f + (modelHeight - WIDTH_HIP_BODY / 2f) / GameConstants.PPM;
        //height constant
        height = fromBallsToFloor + sizeCoeff * RAGDOLL_HEIGHT;
        // Example: fromBallsToFloor 1.04 gives diffFirstStep 0.02 and diffSecondStep 0.5.
        diffFirstStep = fromBallsToFloor / 52f;
        diffSecondStep = fromBallsToFloor / 2.08f;
        // Mass 10 gives a push-down of -0.2 and a push-up of about 3.33.
        pushDownImpulseY = new Vector2(0, -mass / 50f);
        pushUpImpulseY = new Vector2(0, mass / 3f);
    }

    public ObjectMap<String, PhysicsActor> getPhysicsActorMap() {
        return physicsActorMap;
    }

    /**
     * Box2D angles are radians; they are turned into degrees and passed through
     * GameUtils.getDegreeAngleFromBox2D, and the interval checks in this class work with those
     * normalised degrees.
     */
    float getBodyAngleDegree(Body body) {
        return GameUtils.getDegreeAngleFromBox2D((float) Math.toDegrees(body.getAngle()));
    }

    float getMainBodyReducedAngle() {
        return GameUtils.getDegreeAngleFromBox2D((float) Math.toDegrees(main.getBody().getAngle()));
    }

    /**
     * Reads the "forearmNear" limb, so that key must be in physicsActorMap.
     */
    float getHandBodyReducedAngle() {
        return GameUtils.getDegreeAngleFromBox2D((float) Math.
                toDegrees(physicsActorMap.get("forearmNear").getBody().getAngle()));
    }

    boolean isMainBodyAngleFromTo(float fromDegAngle, float toDegAngle) {
        return GameUtils.isDegreeAngleInInterval(getBodyAngleDegree(main.body),
                fromDegAngle, toDegAngle);
    }

    /**
     * @param from degree
     * @param to   degree
     * @return the shortest absolute distance in degrees between source and destination
     */
    float shortestWayDegree(float from, float to) {
        // abs comes first, so diff is never negative. Example: from 350 to 10 gives 340, which is
        // over 180, so 20 is returned; from 10 to 730 gives 720 % 360 = 0.
        float diff = Math.abs(to - from) % 360;
        if (diff > 180) {
            diff = 360 - diff;
        }
        return diff;
    }

    /**
     * When standing, each foot's target comes from its shin's world angle: the right foot follows
     * the near shin, the left the far shin. Otherwise both targets stay 0 and false goes to the
     * motor call.
     */
    private void keepFeetAngle(boolean isStand) {
        float degreeR = 0;
        float degreeL = 0;
        if (isStand) {
            degreeR = getRelativeAngleForFootAndGroundR();
            degreeL = getRelativeAngleForFootAndGroundL();
        }
        shinFootJointR.keepJointAngleByMotorSlow(isStand, degreeR, 10, 1.3f);
        shinFootJointL.keepJointAngleByMotorSlow(isStand, degreeL, 10, 1.3f);
    }

    /**
     * Only raises the flag; actLikeMan then crouches through sitDown and fires pushForJumpTwist
     * once crouched.
     */
    public void jump() {
        setJump(true);
    }

    boolean isSit() {
        // The crouch is reached when both main hip joints sit in these degree windows around the
        // 270 that sitDown drives them toward, and isJumpCondition also holds.
        boolean isFixH = GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(), 262, 278);
        boolean isFixB = GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(), 82, 278);
        return isFixH && isFixB && isJumpCondition();
    }

    private boolean isJumpCondition() {
//        In upper hemisphere or one of feet on ground
        return main.isContactDownWhenBodyInUpperHemisphere() || footF.isOnGround() || footN.isOnGround();
    }

    /**
     * Sets stand-pose motor targets for legs and arms. When the hips have crossed (left hip angle
     * above right), the R and L constants are swapped, so each leg gets the pose for the side it
     * is now on. isAction leaves the right shoulder and elbow out, so a shooting arm is not pulled
     * back.
     */
    public void keepStand(boolean isActive, boolean isAction) {
        boolean isFixK;
        if (isLeftUpRightDown()) {
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !isAction, MAIN_SHO_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !isAction, SHO_FOR_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
        } else {
            mainHipJointR.keepJointAngleByMotorSlow(isActive, MAIN_HIP_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            mainHipJointL.keepJointAngleByMotorSlow(isActive, MAIN_HIP_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            hipShinJointR.keepJointAngleByMotorSlow(isActive, HIP_SHIN_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            hipShinJointL.keepJointAngleByMotorSlow(isActive, HIP_SHIN_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            mainShoulderJointR.keepJointAngleByMotorSlow(isActive && !isAction, MAIN_SHO_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            mainShoulderJointL.keepJointAngleByMotorSlow(isActive, MAIN_SHO_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            shoulderForearmJointR.keepJointAngleByMotorSlow(isActive && !isAction, SHO_FOR_L_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            shoulderForearmJointL.keepJointAngleByMotorSlow(isActive, SHO_FOR_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
        }
        // isFixStand needs both hips holding their targets and the main body held in fixed
        // rotation.
        isFixK = mainHipJointR.isFixed() && mainHipJointL.isFixed();
        isFixStand = isFixK && body.isFixedRotation();
    }

    boolean isLeftUpRightDown() {
        return mainHipJointL.getMyJointDegree() > mainHipJointR.getMyJointDegree();
    }

    /**
     * Only ever sets the flag; it is cleared in actLikeMan once fixedRotationTimer reaches 0.
     */
    private void setFreeJump(boolean b) {
        if (b) {
            isFreeJump = true;
        }
    }

    /**
     * Side effect: when the body leaves the walking angle window (10 degrees wider at each end),
     * stepping is cancelled.
     */
    boolean isWalkBodyAngle() {
        boolean isInTheInterval = isMainBodyAngleFromTo(
                WALK_BODY_ANGLE - 10f, WALK_BACK_BODY_ANGLE + 10f);
        if (!isInTheInterval && isStep) {
            isStep = false;
        }
        return isInTheInterval;
    }

    public void actLikeMan(float dt) {
        // One velocity snapshot per tick, read by the walk, fall and balance code below.
        mainLinearVelocity = body.getLinearVelocity();
        // Time-step coefficient that scales the per-tick timers below.
        float moveCoeff = myWorld.getTimeStepCoeff();

        if (!isCripple) {
            // Example: with moveCoeff 1, a timer of 1.5 drops by 0.016666668 per tick and keeps
            // isFreeJump on for about 90 ticks.
            if (fixedRotationTimer > 0) {
                isFreeJump = true;
                fixedRotationTimer -= moveCoeff * 0.016666668f;
            }
            if (fixedRotationTimer <= 0f) {
                isFreeJump = false;
                fixedRotationTimer = 0f;
            }

            boolean isStepCommon = isStep || isStepBack;
            // Holds the body upright at the stand angle only when grounded, not hit, not stepping
            // and not in a free jump.
            ragDollWalk.supportAndFixBodyAngle(!isInAir && !isGetHit && !isStepCommon && !isFreeJump,
                    STAND_BODY_ANGLE);
            // Cancels stepping during a fast vertical move; see turnOffStepWhenFallOrJump.
            turnOffStepWhenFallOrJump(isStepCommon);
            // isFree set means the ragdoll is loose after a hit; the else branch below waits for
            // it to come to rest.
            if (!isFree) {
                isLeftUpRightDown();
                isInAir = !(main.isContactDownWhenBodyInUpperHemisphere() || main.isContactBackLay() ||
                        main.isContactBellyLay() || main.isContactUp());
                // isStand still holds last tick's value here; it is recomputed further down.
                keepFeetAngle(isStand || isStepCommon);
                // Jump order: stepping is cancelled, sitDown crouches while grounded, and once
                // crouched pushForJumpTwist fires, clears isJump and starts the 1.5 free-jump
                // timer.
                if (isJump) {
                    if (isStep || isStepBack) {
                        turnOffStep();
                    }
                    boolean isJumpFinishedAtLeastOnce = sitDown(!isInAir);
                    setFreeJump(pushForJumpTwist(isJumpFinishedAtLeastOnce));
                }
                // isFreeJump turns on only when ragDollAction reports the push-up done.
                if (isJumpUp) {
                    turnOffStep();
                    setFreeJump(ragDollAction.isPushUp());
                }

                // True only when no jump, free jump or jump-up is active; only then do the balance
                // corrections below apply.
                boolean isFreeFromCommonForce = !isJump && !isFreeJump && !isJumpUp;

                isStand = main.isContactDown() && body.isFixedRotation();
                // The leg must stretch past 80% of its target; with fromBallsToFloor 1.0 the
                // measured distance must be over 0.8.
                boolean positionCondition = isStand && getDistanceToFloor(true) > fromBallsToFloor * 0.8;
                boolean actionCondition = isStand && !isStepCommon && isFreeFromCommonForce &&
                        !isKick && !isKickHand;
                // Holds the stand pose only when standing, not stepping, not jumping and not
                // kicking; isShoot frees the right arm.
                keepStand(positionCondition && actionCondition, isShoot);
                if (isFreeFromCommonForce) {
                    // Balance runs for standing only before the pose holds, and for each kind of
                    // stepping while it is on.
                    equilibriumStand(isStand && !isFixStand);
                    equilibriumStep(isStep);
                    equilibriumStep(isStepBack);
                }
                ragDollWalk.walkForward();
                ragDollWalk.walkBackward();

                // reset the in-air jump counter of the player after a second
                if (isPlayer) {
                    // One-unit window for in-air boosts; when it ends, the boost counter is
                    // cleared so moveUpWhenInAir can allow a new set.
                    if (isJumpTimerOn) {
                        shootTimerForNpcJumpTimerForPlayer += moveCoeff * 0.016666668f;
                        if (shootTimerForNpcJumpTimerForPlayer > 1) {
                            isJumpTimerOn = false;
                            shootTimerForNpcJumpTimerForPlayer = 0;
                            counterJumpWhenInAirForPlayerLifeTimeForNpc = 0;
                        }
                    }
                }

                // Runs after all motor targets for this tick are set.
                for (MyRevoluteJoint joint : activeJointsList) {
                    joint.act();
                }

                if (isDecapitated) {
                    countdownTimeAndBlowUpAfterDecapitated();
                }
                // Away from the normal rate, the world's real dt is used; otherwise a fixed
                // 0.016666668 per tick.
                if (isTimerOn) {
                    if (moveCoeff != 1) {
                        timer += myWorld.getDt();
                    } else {
                        timer += 0.016666668f;
                    }
                    // Maps the 3-unit window to the bar: timer 0 shows 99.9, 1.5 shows about 50, 3
                    // shows 0.
                    float sub = (TIMER_PLAYER_THRESHOLD - timer) * 33.3f;
                    game.gameAssetManager.disposableResources.getMainMenu().getProgressBarCombo().setValue(sub);
                    if (timer >= TIMER_PLAYER_THRESHOLD) {
                        turnOffTimerResetComboHitCounterAndSetMaxJump();
                    }
                }

            } else {
                // Limbs go slack and stepping stops until both speed components drop below 0.1.
                // Then control returns unless crippled, and isJointsReset is cleared so the next
                // hit resets the joints again.
                if (isGetHit) {
                    legsArmsJointsReset();
                    turnOffStep();
                    if (Math.abs(mainLinearVelocity.x) < 0.1 && Math.abs(mainLinearVelocity.y) < 0.1) {
                        isGetHit = false;
                        if (!isCripple) {
                            isFree = false;
                        }
                        isJointsReset = false;
                    }
                }
            }
            // Shooting stays requested until ragDollAction reports the shot fired.
            if (isShoot) {
                if (ragDollAction.isFired()) {
                    isShoot = false;
                }
            }
            // Runs one rebirth routine, then drops the request so it does not run again next tick.
            if (isPlayerSentenceToDieForReborn) {
                if (isPlayerSentenceToDieForSkin) {
                    changeSkinPlayer();
                } else {
                    mirrorPlayer();
                }
                isPlayerSentenceToDieForReborn = false;
            }

            if (!isPlayer) {
                // A hovering NPC that stands steady is set stepping forward every tick.
                if (isFixStand && !isStepBack) {
                    if (isHover()) {
                        isStep = true;//always run
                    }
                }
                // An NPC farther than State.OFFSET_X_DOUBLE from the player on x is switched off
                // and sentenced with no delay, which leads to the quiet destroyTurnOffNpc path.
                if (Math.abs(getDistanceToPlayerX()) > State.OFFSET_X_DOUBLE) {
                    if (!isOff) {
                        turnOffNpc();
                        setOff(true);
                        setSentenceToDieNow(true);
                    }
                }
                handleStartJumpAndTurnOffHover();
                checkHealthAndDamage();
            }
        } else if (!isPlayer) {
            if (isTimerOn) {
                timer += moveCoeff * 0.016666668f;
                if (timer >= TIMER_NPC_PARALIZE_THRESHOLD) {
                    turnOnNpcAndResetVariables();
                }
            }
            if (isHover) {
                keepBalance(isOff);
                if (isReserveBoolean) {
                    handleStartJumpAndTurnOffHover();
                }
            }
        }
        // Runs on every path, including crippled actors, so a sentence always counts down.
        handleSentenced();
    }

    /**
     * pDist is positive when the NPC is on the side the player's isMirror flag picks. The NPC
     * reacts inside a random range of height to 6 * height, rolled again each call: height 2 gives
     * 2 to 12. It wakes an off NPC and makes a jumper jump once.
     */
    private void handleStartJumpAndTurnOffHover() {
        if (main.isVisible()) {
            float pDist = getDistanceToPlayerXForEnemyActionPlusIfFaceToFace();
            if (pDist > 0f) {
                if (pDist <= GameUtils.getRandomFloatInInterval(height, 6f * height)) {
                    if (isOff()) {
                        setOff(false);
                    }
                    if (isJumper()) {
                        setJump(true);
                        setJumper(false);
                    }
                }
            }
        }
    }

    private void handleSentenced() {
        if (isSentenceToDieDelay || isSentenceToDie) {
            countdownTimeAndBlowUpAfterSentToDie();
        }
    }

    /**
     * Runs once because of the cripple guard. A factory variant of the player, chosen by isMirror,
     * is built at this body's position with the same type. This actor loses its player status,
     * leaves the screen's actor list and is sentenced. Its joints are queued for destruction
     * before the replacement is installed.
     */
    private void mirrorPlayer() {
        if (!isCripple) {
            setCripple(true);
            if(isMirror == false) {
                RagDollActor player = game.getMyWorld().
                        getRagDollActorFactory().
                        getMirrorPlayer(this, body.getPosition().x, body.getPosition().y, type);
                isPlayer = false;
                game.
                        getGameScreen().
                        getRagDollActors().removeValue(this, false);
                isSentenceToDie = true;
                removeJointsAndDestroyActorsImprove();
                game.getGameScreen().setPlayerToWorldAndMenuAndActorsList(player);
            } else {
                RagDollActor player = game.getMyWorld().
                        getRagDollActorFactory().
                        getStraightPlayer(this, body.getPosition().x, body.getPosition().y, type);
                isPlayer = false;
                game.
                        getGameScreen().
                        getRagDollActors().removeValue(this, false);
                isSentenceToDie = true;
                removeJointsAndDestroyActorsImprove();
                game.getGameScreen().setPlayerToWorldAndMenuAndActorsList(player);
            }
        }
    }
    /**
     * Same replacement sequence as mirrorPlayer, but for each isMirror value it asks the factory
     * for the other variant: straight when isMirror is false, mirror when true.
     */
    private void changeSkinPlayer() {
        if (!isCripple) {
            setCripple(true);
            if(isMirror == false) {
                RagDollActor player = game.getMyWorld().
                        getRagDollActorFactory().
                        getStraightPlayer(this, body.getPosition().x, body.getPosition().y, type);
                isPlayer = false;
                game.
                        getGameScreen().
                        getRagDollActors().removeValue(this, false);
                isSentenceToDie = true;
                removeJointsAndDestroyActorsImprove();
                game.getGameScreen().setPlayerToWorldAndMenuAndActorsList(player);
            } else {
                RagDollActor player = game.getMyWorld().
                        getRagDollActorFactory().
                        getMirrorPlayer(this, body.getPosition().x, body.getPosition().y, type);
                isPlayer = false;
                game.
                        getGameScreen().
                        getRagDollActors().removeValue(this, false);
                isSentenceToDie = true;
                removeJointsAndDestroyActorsImprove();
                game.getGameScreen().setPlayerToWorldAndMenuAndActorsList(player);
            }
        }
    }

    private void mirrorNpc() {
        if (!isCripple) {
            setCripple(true);
            RagDollActor rag;
            if (isMirror == false) {
                rag = game.getMyWorld().getRagDollActorFactory().getMirrorNpc(this);
                rag.reAssignEnemyProperties(this);
            } else {
                rag = game.getMyWorld().getRagDollActorFactory().getStraightNpc(this);
                rag.reAssignEnemyProperties(this);
            }
            game.getGameScreen().getRagDollActors().removeValue(this, false);
            game.getMyWorld().getEnemyGenerator().getEnemies().removeValue(this, false);
            removeJointsAndDestroyActorsImprove();
            game.getGameScreen().setNpcToEnemyGeneratorAndActorsList(rag);
        }
    }

    /**
     * Once-only shutdown: player stats are marked off, joints go slack, stepping stops and
     * rotation is freed so the body falls as a ragdoll.
     */
    public void turnOffPlayer() {
        if (!isCripple) {
            playerStat.setOff(true);
            setCripple(true);
            legsArmsJointsReset();
            turnOffStep();
            body.setFixedRotation(false);
        }
    }

    /**
     * Control is restored only with health above 0; otherwise a denial sound plays and the actor
     * stays crippled.
     */
    public void turnOnPlayer() {
        if (playerStat.getHealthPoint() > 0) {
            playerStat.setOff(false);
            setCripple(false);
            isJointsReset = false;
        } else {
            game.
                    getSoundStorage().
                    playShortSound("acces_den");
        }
    }

    private void turnOnNpc() {
        setCripple(false);
        isJointsReset = false;
    }

    /**
     * Same slack-ragdoll shutdown as turnOffPlayer, without touching player stats.
     */
    public void turnOffNpc() {
        if (!isCripple) {
            setCripple(true);
            legsArmsJointsReset();
            turnOffStep();
            body.setFixedRotation(false);
        }
    }

    /**
     * Ends paralysis and clears the shared timer so the next paralysis starts from 0.
     */
    private void turnOnNpcAndResetVariables() {
        setCripple(false);
        isJointsReset = false;
        timer = 0;
        isTimerOn = false;
    }

    float getForwardSpeedAbs() {
        return Math.abs(mainLinearVelocity.x);
    }

    /**
     * Counts down a fixed 0.016666668 per call, not scaled by moveCoeff. Example: starting at 0.04
     * it reaches about -0.01 on the third call and triggers the explosion. A negative timeLeft
     * returns at once.
     */
    private void countdownTimeAndBlowUpAfterDecapitated() {
        if (timeLeft < 0f)
            return;
        timeLeft -= 0.016666668f;
        if (timeLeft <= 0) {
            setHealthPointToZero();
            bigBadaBoomAfterHit();
        }
    }

    /**
     * After setSentenceToDieNow (timeLeft 0) this fires on the first call. A switched-off NPC is
     * removed quietly; anything else explodes.
     */
    private void countdownTimeAndBlowUpAfterSentToDie() {
        if (timeLeft < 0f)
            return;
        timeLeft -= 0.016666668f;
        if (timeLeft <= 0) {
            setHealthPointToZero();
            if (!isOff) {
                bigBadaBoomAfterPlayer();
            } else {
                destroyTurnOffNpc();
            }
        }
    }

    private void setHealthPointToZero() {
        healthPoint = 0;
    }

    private void turnOffStep() {
        isStep = false;
        isStepBefore = false;
        isStepBack = false;
        isStepBackBefore = false;
    }

    /**
     * Over 4 units of vertical speed while stepping counts as falling or jumping: stepping is
     * cancelled and both hips get their original torque and speed back.
     */
    private void turnOffStepWhenFallOrJump(boolean isStep) {
        if (Math.abs(mainLinearVelocity.y) > 4f && isStep) {
            turnOffStep();
            mainHipJointR.setOriginJointTorqueSpeed();
            mainHipJointL.setOriginJointTorqueSpeed();
        }
    }

    /**
     * Resets hip, shin, shoulder and forearm joints once; later calls do nothing until
     * isJointsReset is cleared.
     */
    private void legsArmsJointsReset() {
        if (!isJointsReset) {
            ragDollWalk.hipsShinsJointsReset();
            ragDollWalk.shoForearmJointsReset();
            isJointsReset = true;
        }
    }

    /**
     * Acts only when equilibriumCommon returns true; then, if the right knee angle is under 35
     * degrees, the left knee is driven toward the stand angle.
     */
    private void equilibriumStand(boolean isStand) {
        if (isStand && equilibriumCommon()) {
            if (hipShinJointR.getMyJointDegree() < 35) {

                hipShinJointL.rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(
                        HIP_SHIN_R_STAND_ANGLE_R, TORQUE_FOR_STAND, GameConstants.SLOW_COEFF_STAND);
            }
        }
    }

    private void equilibriumStep(boolean isStep) {
        if (isStep) {
            equilibriumCommon();
        }
    }

    boolean equilibriumCommon() {
        boolean isOnGround = false;
        // Without a foot contact, getDistanceToFloor gives the target distance when the body is
        // grounded at a walking angle, and -1 otherwise.
        float distanceToFloor = getDistanceToFloor(main.isContactDown() && isWalkBodyAngle());
        boolean isOnFloor = distanceToFloor != -1;
        boolean isUpDown = false;
        boolean isRightTrunk = false;
        boolean isLeftTrunk = false;
        // Both trunk flags simply copy the up contact; isUpDown means a down contact with no up
        // contact.
        if (main.isContactDown()) {
            isUpDown = !main.isContactUp();
            isLeftTrunk = main.isContactUp();
            isRightTrunk = isLeftTrunk;
        }
        if (isOnFloor) {
            // Example with fromBallsToFloor 1.04 and sizeCoeff 1: the tolerance is 0.02 * 4 =
            // 0.08, so a measured 0.9 (difference 0.14) triggers the lift, while 1.0 only zeroes
            // vertical speed.
            float difference = fromBallsToFloor - distanceToFloor;
            float fixedDifference = diffFirstStep * sizeCoeff;

            if (difference > fixedDifference * 4f) {
                // Base lift speed scales with mass and gravity; it is doubled (for sizeCoeff 1)
                // when the error changed by less than 0.1 * sizeCoeff since last tick, then
                // multiplied by the error.
                float velY = mass * GameConstants.GRAVITY_ABS / sizeCoeff;
                float velX = 0;
                if (isStep) {
                    velX = mainLinearVelocity.x;
                }
                float diffOfDiff = Math.abs(previousDistance - difference);

                if (diffOfDiff < sizeCoeff * 0.1f) {
                    velY = velY * (2 / sizeCoeff);
                }
                velY *= difference;
                // Sets velocity directly, replacing the vertical speed; horizontal speed is kept
                // only while stepping.
                this.body.setLinearVelocity(velX, velY);
                // More than 10% off target with the error barely changing (under 0.01 * sizeCoeff)
                // adds an upward impulse equal to mass.
                if (!GameUtils.isFloatInIntervalPercent(distanceToFloor, fromBallsToFloor, 10)) {
                    if (diffOfDiff < sizeCoeff * 0.01f) {
                        this.body.applyLinearImpulse(0, mass, this.body.getPosition().x,
                                this.body.getPosition().y, true);
                    }
                }
                previousDistance = difference;
                isOnGround = false;
            } else {
                // The body is close enough or too high: vertical speed is zeroed and horizontal
                // speed kept.
                this.body.setLinearVelocity(mainLinearVelocity.x, 0);
            }
        } else if (isUpDown) {
            this.body.applyLinearImpulse(pushDownImpulseY, this.body.getPosition(), true);
        } else if (isLeftTrunk && mainLinearVelocity.y < 0.5) {
            this.body.applyLinearImpulse(pushUpImpulseY, this.body.getPosition(), true);
        }
        // isOnGround is never set true, so this method returns true only when no floor distance
        // was found and the main body has an up contact.
        if (!isOnFloor && (isRightTrunk || isLeftTrunk)) {
            return isRightTrunk;
        }
        return isOnGround;
    }

    /**
     * Take-off impulse. The spin is 3 * mass * mass, negated when jumpVectorImp.x is positive
     * (with the default constant, mass 10 gives -300). The linear impulse is applied a quarter of
     * the body height above the centre, which adds torque. Rotation is freed and the 1.5 free-jump
     * timer starts.
     */
    private boolean pushForJumpTwist(boolean run) {
        if (run) {
            Vector2 jumpVect = new Vector2();
            float spinStrength = mass * 3f;
            jumpVect.x = jumpVectorImp.x;
            jumpVect.y = jumpVectorImp.y;
            if (jumpVect.x > 0) {
                spinStrength = -spinStrength;
            }
            float quarterTorsoHeight = main.getBox2DActor().getBodyHeight() / 4f;
            main.getBody().setFixedRotation(false);
            main.getBody().applyAngularImpulse(spinStrength * mass, true);
            main.getBody().applyLinearImpulse(jumpVect.x, jumpVect.y, body.getPosition().x,
                    body.getPosition().y + quarterTorsoHeight, true);
            setJump(false);
            fixedRotationTimer = 1.5f;
            return true;
        }
        return false;
    }

    /**
     * Drives legs and arms into the crouch pose; the player uses the slow-motion motor variant
     * with the same targets. Once isSit holds, the main body is stopped dead and true is returned
     * to start the take-off.
     */
    boolean sitDown(boolean isStand) {
        if (isPlayer) {
            mainHipJointR.keepJointAngleByMotorSlowForSlowMo(isStand, MAIN_HIP_SIT_ANGLE, 10f, 3.3333335f);
            mainHipJointL.keepJointAngleByMotorSlowForSlowMo(isStand, MAIN_HIP_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            hipShinJointR.keepJointAngleByMotorSlowForSlowMo(isStand, HIP_SHIN_SIT_ANGLE, 10f, 3f);
            hipShinJointL.keepJointAngleByMotorSlowForSlowMo(isStand, HIP_SHIN_SIT_ANGLE, 10f, 4f);
            mainShoulderJointR.keepJointAngleByMotorSlowForSlowMo(isStand, MAIN_SHO_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            mainShoulderJointL.keepJointAngleByMotorSlowForSlowMo(isStand, MAIN_SHO_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            shoulderForearmJointR.keepJointAngleByMotorSlowForSlowMo(isStand, SHO_FOR_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            shoulderForearmJointL.keepJointAngleByMotorSlowForSlowMo(isStand, SHO_FOR_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
        } else {
            mainHipJointR.keepJointAngleByMotorSlow(isStand, MAIN_HIP_SIT_ANGLE, 10f, 3.3333335f);
            mainHipJointL.keepJointAngleByMotorSlow(isStand, MAIN_HIP_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            hipShinJointR.keepJointAngleByMotorSlow(isStand, HIP_SHIN_SIT_ANGLE, 10f, 3f);
            hipShinJointL.keepJointAngleByMotorSlow(isStand, HIP_SHIN_SIT_ANGLE, 10f, 4f);
            mainShoulderJointR.keepJointAngleByMotorSlow(isStand, MAIN_SHO_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            mainShoulderJointL.keepJointAngleByMotorSlow(isStand, MAIN_SHO_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            shoulderForearmJointR.keepJointAngleByMotorSlow(isStand, SHO_FOR_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
            shoulderForearmJointL.keepJointAngleByMotorSlow(isStand, SHO_FOR_SIT_ANGLE, 10f, GameConstants.SLOW_COEFF_SIT);
        }
        if (isSit()) {
            getMain().getBody().setLinearVelocity(0, 0);
            return true;
        }
        return false;
    }

    private boolean isLegsStraight() {
        boolean isFixH = GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(), 180, 175);
        boolean isFixB = GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(), 180, 175);
        boolean isFixS = GameUtils.isDegreeAngleInInterval(hipShinJointR.getMyJointDegree(), 165, 170);
        boolean isFixP = GameUtils.isDegreeAngleInInterval(hipShinJointL.getMyJointDegree(), 165, 170);
        return isFixH && isFixB && isFixS && isFixP;
    }

    private boolean isLegsPull() {
        boolean isFixH = GameUtils.isDegreeAngleInInterval(mainHipJointR.getMyJointDegree(), 325, 330);
        boolean isFixB = GameUtils.isDegreeAngleInInterval(mainHipJointL.getMyJointDegree(), 325, 330);
        boolean isFixS = GameUtils.isDegreeAngleInInterval(hipShinJointR.getMyJointDegree(), 40, 45);
        boolean isFixP = GameUtils.isDegreeAngleInInterval(hipShinJointL.getMyJointDegree(), 40, 45);
        return isFixH && isFixB && isFixS && isFixP;
    }

    private void straightLegs(boolean isStand) {
        mainHipJointR.keepJointAngleByMotorSlow(isStand, 180f, 4, 4);
        mainHipJointL.keepJointAngleByMotorSlow(isStand, 180f, 4, 4);
        hipShinJointR.keepJointAngleByMotorSlow(isStand, 170f, 4, 4);
        hipShinJointL.keepJointAngleByMotorSlow(isStand, 170f, 4, 4);
    }

    private void pullLegs(boolean isStand) {
        mainHipJointR.keepJointAngleByMotorSlow(isStand, 325f, 4, 4);
        mainHipJointL.keepJointAngleByMotorSlow(isStand, 325f, 4, 4);
        hipShinJointR.keepJointAngleByMotorSlow(isStand, 40f, 4, 4);
        hipShinJointL.keepJointAngleByMotorSlow(isStand, 40f, 4, 4);
    }

    /**
     * The right foot is matched to the near shin and the left foot to the far shin.
     */
    private float getRelativeAngleForFootAndGroundR() {
        float degreeNShank = getBodyAngleDegree(shinN.body);
        return relativeAngleForFoot(degreeNShank);
    }

    private float getRelativeAngleForFootAndGroundL() {
        float degreeFShank = getBodyAngleDegree(shinF.body);
        return relativeAngleForFoot(degreeFShank);
    }

    /**
     * Turns a shin world angle into a foot joint target, using the right foot joint's limits for
     * both feet. Example: shin 250 gives 20, raised to the lower limit if below it; shin 320 gives
     * 270 + 40 = 310; anything between 270 and 300 gives the upper limit.
     */
    float relativeAngleForFoot(float value) {
        if (value <= 270) {
            value = 270 - value;
            if (value >= Math.toDegrees(shinFootJointR.getRevoluteJoint().getLowerLimit())) {
                return value;
            }
            return (float) Math.toDegrees(shinFootJointR.getRevoluteJoint().getLowerLimit());
        } else if (value >= 300) {
            return 270 + (360 - value);
        } else
            return (float) Math.toDegrees(shinFootJointR.getRevoluteJoint().getUpperLimit());
    }

    /**
     * @return distance from the body to the ground, counts only one leg;
     * when no foot touches the ground returns the standard distance if isStand, otherwise -1
     */
    float getDistanceToFloor(boolean isStand) {
        // The far foot is checked first. The offset is 0.25 * sizeCoeff * sin(bodyAngle - 270), so
        // an upright body at 270 has no offset, and at 300 the offset is 0.125 * sizeCoeff.
        if (footF.isOnGround()) {
            //distance between center of the body and the center of ball
            float distance = 0.5f * sizeCoeff;
            float mainDegreeAngle = getMainBodyReducedAngle() - 270;
            float dist = (float) Math.sin(Math.toRadians(mainDegreeAngle));
            float distanceBetweenMainAndFoot = distance / 2 * dist;
            return (body.getPosition().y - distanceBetweenMainAndFoot) - footF.getContactLocation().y;
        } else if (footN.isOnGround()) {
//                the same but far neighbor
            float distance = 0.5f * sizeCoeff;
            float degreeAngle = getMainBodyReducedAngle() - 270;
            float dist = (float) Math.sin(Math.toRadians(degreeAngle));
            float distanceBetweenMainAndFoot = distance / 2 * dist;
            return (body.getPosition().y - distanceBetweenMainAndFoot) - footN.getContactLocation().y;
        } else {
            return isStand ? fromBallsToFloor : -1f;
        }
    }

    /**
     * If ragDollWalk is neither preset, the toggle makes it fast.
     */
    public void changeWalkSpeed() {
        if (ragDollWalk == ragDollWalkFast) {
            ragDollWalk = ragDollWalkSlow;
        } else {
            ragDollWalk = ragDollWalkFast;
        }
    }

    /**
     * Once-only explosion: removes the actor, spawns the blast at the head and breaks the body
     * apart.
     */
    public void bigBadaBoomAfterPlayer() {
        if (!isCripple) {
            setCripple(true);
            removeFromGameScreenFromWorldAndRemoveJoints();
        }
    }

    /**
     * Removes the actor from the screen and enemy lists, spawns the blast effect at the head's
     * position, then queues joint removal and limb timers.
     */
    private void removeFromGameScreenFromWorldAndRemoveJoints() {

        game.
                getGameScreen().
                getRagDollActors().removeValue(this, false);
        myWorld.getEnemyGenerator().getEnemies().removeValue(this, false);
        myWorld.getGameUtils().getFireFireBlowActor(head.getBody().getPosition(), head);
        removeJointsAndSentenceToDieActors();
    }

    /**
     * Acts only on an NPC that is both off and crippled; isOff is cleared before removal.
     */
    private void destroyTurnOffNpc() {
        if (isOff && isCripple) {
            setOff(false);
            removeFromGameScreenFromWorldAndRemoveJoints();
        }
    }

    /**
     * Explosion after a killing hit: rotation is freed and each limb gets a random death delay of
     * 0.3 to 1.0 times sizeCoeff.
     */
    private void bigBadaBoomAfterHit() {
        if (!isCripple) {
            setCripple(true);
            body.setFixedRotation(false);
            game.
                    getGameScreen().
                    getRagDollActors().removeValue(this, false);
            myWorld.getEnemyGenerator().getEnemies().removeValue(this, false);
            removeJointsAndSentenceToDieActors(0.3f * sizeCoeff, 1.00f * sizeCoeff);
        }
    }

    private void removeJointsAndSentenceToDieActors() {
        // Marks the kill as counted before the body breaks apart.
        isCounted = true;
        for (MyRevoluteJoint joint : activeJointsList) {
            myWorld.getRemoveMyJointsBadaBumList().add(joint);
        }
        // A "loa" ragdoll's head gets the short 0.3 delay and joins the delayed list.
        if (type.equals("loa")) {
            sentenceAndAddToDelayed(physicsActorMap.get("head"), 0.3f);
        }
        nullifyJointSentenceAndSetFixtureData();
        playDebrisSound();
    }

    /**
     * Joints go on the blow-up removal list. Feet die after 0.3 through the delayed list. Other
     * limbs get the rigid collision filter and a random delay in the given range.
     */
    private void removeJointsAndSentenceToDieActors(float min, float max) {
        for (MyRevoluteJoint joint : activeJointsList) {
            myWorld.getRemoveMyJointsBadaBumList().add(joint);
        }
        for (PhysicsActor actor : physicsActorList) {
            actor.setUpperJoint(null);
            if(actor.getParentActor().getType().equals("loa")) {
                if(actor.getName().contains("wrist") || actor.getName().contains("head")) {
                    actor.sentenceToDeathAndSetTimeLeft(0.3f);
                    myWorld.getDelayedPhysicsActorList().add(actor);
                }
            }
            if (actor.getName().contains("foot")) {
                actor.sentenceToDeathAndSetTimeLeft(0.3f);
                myWorld.getDelayedPhysicsActorList().add(actor);
            } else {
                //        for joint blow up
                actor.getBody().getFixtureList().get(0).setFilterData(BodyFactory.RIGID_FILTER);
                float delay = GameUtils.getRandomFloatInInterval(min, max);
                actor.sentenceToDeathAndSetTimeLeft(delay);
            }
        }
        playDebrisSound();
    }

    /**
     * Volume falls off linearly with x distance: at distance 0 it is 1, at half of OFFSET_X_DOUBLE
     * it is 0.5, and at or beyond the limit no sound plays.
     */
    private void playDebrisSound() {
        float distanceToPlayerX = getAbsDistanceToPlayerX();
        if (distanceToPlayerX < State.OFFSET_X_DOUBLE) {
            float coeff = (State.OFFSET_X_DOUBLE - distanceToPlayerX) / State.OFFSET_X_DOUBLE;
            game.getSoundStorage().playSoundWithVolumeLessOne("thrw2", coeff);
        }
    }

    /**
     * Rebirth path: joints go on the destroy list, not the blow-up list, and the limbs are cleared
     * at once.
     */
    private void removeJointsAndDestroyActorsImprove() {
        for (MyRevoluteJoint joint : activeJointsList) {
            myWorld.getRemoveMyJointsDestroyList().add(joint);
        }
        nullifyJointDestroyAndSetFixtureDataForMirr();
    }

    /**
     * Each limb is detached from its joint. Feet die after 0.3; other limbs get the rigid filter
     * and a delay of 0.5 to 1.3 times sizeCoeff.
     */
    private void nullifyJointSentenceAndSetFixtureData() {
        for (PhysicsActor actor : physicsActorList) {

            actor.setUpperJoint(null);
            if(actor.getParentActor().getType().equals("loa")) {
                if(actor.getName().contains("wrist") || actor.getName().contains("head")) {
                    actor.sentenceToDeathAndSetTimeLeft(0.3f);
                    myWorld.getDelayedPhysicsActorList().add(actor);
                }
            }

            if (actor.getName().contains("foot")) {
                sentenceAndAddToDelayed(actor, 0.3f);
            } else {
                float min = 0.5f * sizeCoeff;
                float max = 1.30f * sizeCoeff;
                actor.getBody().getFixtureList().get(0).setFilterData(BodyFactory.RIGID_FILTER);
                try {
                    // Spawning rule: fewer than 4 enemies, a parent with recursion on, and
                    // getAbsDistanceToPlayerX (NPC to player on x) under OFFSET_X_DOUBLE. Such
                    // limbs die after 0.1 to 0.3, and half of them each spawn a new ragdoll.
                    if (myWorld.getEnemyGenerator().getEnemies().size < 4 &&
                            actor.getParentActor().isRecursion() &&
                            getAbsDistanceToPlayerX() < State.OFFSET_X_DOUBLE) {
                        actor.sentenceToDeathAndSetTimeLeft(GameUtils.getRandomFloatInInterval(0.1f, 0.3f));
                        if (GameUtils.getRandomBoolean()) {
                            // The spawn point is the limb's position shifted 5 to 10 units toward
                            // +x when the player is not mirrored, and toward -x when mirrored.
                            Vector2 pos = actor.getBody().getPosition();
                            if (!myWorld.getPlayer().isMirror()) {
                                pos.x += GameUtils.getRandomFloatInInterval(5, 10);
                            } else {
                                pos.x -= GameUtils.getRandomFloatInInterval(5, 10);
                            }
                            RagDollActor parentActor = actor.getParentActor();
                            // The new ragdoll copies the parent's type and jumper, mirror, shooter
                            // and hover flags, with a random size of 0.6 to 0.7 and a time value
                            // of 5 to 20.
                            myWorld.
                                    getRagDollActorFactory().
                                    addKittyBigWithTime(this.stage,
                                      game,
                                            GameUtils.getRandomFloatInInterval(0.6f, 0.7f),
                                            pos.x,
                                            pos.y,
                                            myWorld,
                                            parentActor.type,
                                            GameUtils.getRandomFloatInInterval(5f, 20f),
                                            parentActor.isJumper,
                                            parentActor.isMirror,
                                            parentActor.isShooter,
                                            parentActor.isHover,
                                            false);
                            // Skips the longer delay below, so a spawning limb keeps its short 0.1
                            // to 0.3 delay.
                            continue;
                        }
                    }
                    actor.sentenceToDeathAndSetTimeLeft(GameUtils.getRandomFloatInInterval(min, max));
                } catch (NullPointerException e) {
                    System.err.println("NPE, destroyFromList " + actor.getName());
                }
            }
        }
    }

    /**
     * Feet, wrists and head also join the delayed list with 0.1. Every limb is tagged
     * "formerRagdoll" on fixture 0 and then given a delay of 0.
     */
    private void nullifyJointDestroyAndSetFixtureDataForMirr() {
        for (PhysicsActor actor : physicsActorList) {
            actor.setUpperJoint(null);
            if (actor.getName().contains("foot") ||
                    actor.getName().contains("wrist") ||
                    actor.getName().contains("head")) { //extremities
                sentenceAndAddToDelayed(actor, 0.1f);
            }
            actor.getBody().getFixtureList().get(0).setUserData("formerRagdoll");
            actor.sentenceToDeathAndSetTimeLeft(0.00F);
        }
    }

    private void sentenceAndAddToDelayed(PhysicsActor actor, float timeLeft) {
        actor.sentenceToDeathAndSetTimeLeft(timeLeft);
        myWorld.
                getDelayedPhysicsActorList().
                add(actor);
    }

    public MyRevoluteJoint getMainShoulderJointR() {
        return mainShoulderJointR;
    }

    MyRevoluteJoint getForearmWristJointR() {
        return forearmWristJointR;
    }

    public MyRevoluteJoint getMainHipJointR() {
        return mainHipJointR;
    }

    public void setMainHipJointR(MyRevoluteJoint mainHipJointR) {
        this.mainHipJointR = mainHipJointR;
    }

    public MyRevoluteJoint getHipShinJointR() {
        return hipShinJointR;
    }

    public MyRevoluteJoint getHipShinJointL() {
        return hipShinJointL;
    }

    public PhysicsActor getMain() {
        return main;
    }

    public void setMain(MainBodyActor main) {
        this.main = main;
    }

    private void setJump(boolean isJump) {
        this.isJump = isJump;
    }

    private boolean isJumper() {
        return isJumper;
    }

    public void setJumper(boolean isJumper) {
        this.isJumper = isJumper;
    }

    public void setShooter(boolean isShooter) {
        this.isShooter = isShooter;
    }

    public void setHoverAndReserve(boolean isHover) {
        this.isHover = isHover;
        isReserveBoolean = GameUtils.getRandomBoolean();
    }

    public Array<PhysicsActor> getPhysicsActorList() {
        return physicsActorList;
    }

    ObjectMap<String, RagDollActor> getRagDollActorMap() {
        return ragDollActorMap;
    }

    /**
     * Returns the static ID shared by all instances, not a value per actor.
     */
    public int getId() {
        return ID;
    }

    public void setId(int id) {
        ID = id;
    }

    public void setGetHit(boolean isGetHit) {
        this.isGetHit = isGetHit;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    Step getStepLeft() {
        return stepLeft;
    }

    Step getSwingLeft() {
        return swingLeft;
    }

    public int getHealthPoint() {
        return healthPoint;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public MyWorld getMyWorld() {
        return myWorld;
    }

    public void setShoot(boolean isShoot) {
        this.isShoot = isShoot;
    }

    public void setJumpUp(boolean isJumpUp) {
        this.isJumpUp = isJumpUp;
    }

    Array<MyRevoluteJoint> getActiveJointsList() {
        return activeJointsList;
    }

    public RagDollAction getRagDollAction() {
        return ragDollAction;
    }

    public PlayerStat getPlayerStat() {
        return playerStat;
    }

    public void setPlayerStat(PlayerStat playerStat) {
        this.playerStat = playerStat;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean isPlayer) {
        this.isPlayer = isPlayer;
    }

    public float getSizeCoeff() {
        return sizeCoeff;
    }

    public void setSizeCoeff(float sizeCoeff) {
        this.sizeCoeff = sizeCoeff;
    }

    public boolean isCripple() {
        return isCripple;
    }

    public void setCripple(boolean isCripple) {
        this.isCripple = isCripple;
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    /**
     * Also marks the actor sentenced, so handleSentenced starts counting down from this value.
     */
    public void setTimeLeft(float timeLeft) {
        isSentenceToDie = true;
        this.timeLeft = timeLeft;
    }

    /**
     * Same as setTimeLeft but raises the delayed sentence flag; either flag drives the same
     * countdown.
     */
    public void setTimeLeftDelay(float timeLeft) {
        isSentenceToDieDelay = true;
        this.timeLeft = timeLeft;
    }

    public boolean isDecapitated() {
        return isDecapitated;
    }

    void setDecapitated(boolean isDecapitated) {
        this.isDecapitated = isDecapitated;
    }

    private boolean isRecursion() {
        return isRecursion;
    }

    public void setRecursion(boolean isRecursion) {
        this.isRecursion = isRecursion;
    }

    public boolean isSentenceToDie() {
        return isSentenceToDie;
    }

    /**
     * timeLeft is set to 0 whatever the argument, so with true the explosion or removal runs on
     * the next tick.
     */
    public void setSentenceToDieNow(boolean isSentenceToDie) {
        timeLeft = 0;
        this.isSentenceToDie = isSentenceToDie;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Also records the type on game, so game must be set first.
     */
    public void setTypeForPlayer(String type) {
        game.setPlayerType(type);
        this.type = type;
    }

    public boolean isFreeJump() {
        return isFreeJump;
    }

    boolean isInAir() {
        return isInAir;
    }

    public boolean isStep() {
        return isStep;
    }

    public void setStep(boolean isStep) {
        this.isStep = isStep;
    }

    public boolean isReadyToPush() {
        return isReadyToPush;
    }

    void setReadyToPush(boolean isReadyToPush) {
        this.isReadyToPush = isReadyToPush;
    }

    public boolean isOff() {
        return isOff;
    }

    public void setOff(boolean isOff) {
        this.isOff = isOff;
    }

    public boolean isHandsRotate() {
        return isHandsRotate;
    }

    public void setHandsRotate(boolean isHandsRotate) {
        this.isHandsRotate = isHandsRotate;
    }

    public boolean isMirror() {
        return isMirror;
    }

    void setMirror(boolean isMirror) {
        this.isMirror = isMirror;
    }

    public void setPlayerSentenceToDieForReborn(boolean isPlayerSentenceToDieForReborn) {
        this.isPlayerSentenceToDieForReborn = isPlayerSentenceToDieForReborn;
    }

    /**
     * The one argument sets both the rebirth request and the skin choice, so true always asks for
     * the skin routine.
     */
    public void setPlayerSentenceToDieForSkin(boolean isPlayerSentenceToDieForReborn) {
        this.isPlayerSentenceToDieForReborn = isPlayerSentenceToDieForReborn;
        isPlayerSentenceToDieForSkin = isPlayerSentenceToDieForReborn;
    }

    /**
     * Spin of body mass / 0.3, positive (counter-clockwise in Box2D) when isHipNearPos, otherwise
     * negative. Example: limb mass 0.6 gives 2.
     */
    private void applyAngularImpulseToBody(String actorName, boolean isHipNearPos) {
        PhysicsActor actorBody = physicsActorMap.get(actorName);
        Body body = actorBody.getBody();
        float valueToAngular = body.getMass() / 0.3f;
        if (!isHipNearPos) {
            valueToAngular = -valueToAngular;
        }
        body.applyAngularImpulse(valueToAngular, true);
    }

    /**
     * Spins the main body by mass / 1.5 and both legs the same way; the next method is its exact
     * opposite.
     */
    private void applyAngularImpulseFromBackToFace() {
        body.applyAngularImpulse(mass / 1.5f, true);
        applyAngularImpulseToBody("hipNear", true);
        applyAngularImpulseToBody("hipFar", true);
        applyAngularImpulseToBody("shinNear", true);
        applyAngularImpulseToBody("shinFar", true);
    }

    private void applyAngularImpulseFromFaceToBack() {
        body.applyAngularImpulse(-mass / 1.5f, true);
        applyAngularImpulseToBody("hipNear", false);
        applyAngularImpulseToBody("hipFar", false);
        applyAngularImpulseToBody("shinNear", false);
        applyAngularImpulseToBody("shinFar", false);
    }

    /**
     * An NPC shooter fires when the head's timer passes randomTimer and the main body is visible;
     * round type 0 is chosen and the wait is rolled again.
     */
    void handleEnemyShoot() {
        // bullets
        if (!isPlayer) {
            if (isShooter()) {
                if (head.isTimerDone(randomTimer) && main.isVisible()) {
                    setShoot(true);
                    getRagDollAction().setRoundType(0);
                    randomTimer = GameUtils.getRandomFloatInInterval(GameConstants.MIN_SHOOTER_INTERVAL, GameConstants.MAX_SHOOTER_INTERVAL);
                }
            }
        }
    }

    public boolean isShooter() {
        return isShooter;
    }

    boolean isHover() {
        return isHover;
    }

    public float getMass() {
        return mass;
    }

    public void decreaseHealthFromPlayer(int decrVal) {
        // An NPC hit while isBackStab holds takes seven times the damage: 5 becomes 35.
        decreaseHealth(!isPlayer && isBackStab() ? decrVal * 7 : decrVal);
    }

    public void decreaseHealth(int decrVal) {
        // decrVal / sizeCoeff is a float and the compound assignment casts the result back to int.
        // Example: 100 - 5 / 0.6 = 91.67, stored as 91.
        healthPoint -= decrVal / sizeCoeff;
        if (healthPoint < 0) healthPoint = 0;
    }

    boolean isBackStab() {
        // True when the player and this actor share the same isMirror value.
        return myWorld.getPlayer().isMirror() == this.isMirror;
    }

    private void checkHealthAndDamage() {
        // An NPC dies immediately at 0 health or when its head has come loose from its body.
        if (healthPoint <= 0 || isStuck()) {
            setSentenceToDieNow(true);
        }
    }

    private boolean isStuck() {
        // Example: height 2 means the head is more than 0.5 above or below the main body; a
        // decapitated actor never counts.
        return Math.abs(head.getBody().getPosition().y - main.getBody().getPosition().y) > height / 4f && !isDecapitated;
    }

    private void reAssignEnemyProperties(RagDollActor ragDoll) {
        isJumper = ragDoll.isJumper;
        isShooter = ragDoll.isShooter;
        isHover = ragDoll.isHover;
        isJustBody = ragDoll.isJustBody;
        isWaterMill = ragDoll.isWaterMill;
        isRecursion = ragDoll.isRecursion;
        isReserveBoolean = ragDoll.isReserveBoolean;

        shootTimerForNpcJumpTimerForPlayer = ragDoll.shootTimerForNpcJumpTimerForPlayer;
        counterJumpWhenInAirForPlayerLifeTimeForNpc = ragDoll.counterJumpWhenInAirForPlayerLifeTimeForNpc;

        isSentenceToDie = ragDoll.isSentenceToDie;
        isSentenceToDieDelay = ragDoll.isSentenceToDieDelay;
        timeLeft = ragDoll.timeLeft;
        healthPoint = ragDoll.healthPoint;
        isOff = ragDoll.isOff;
    }

    /**
     * Signed: positive when this actor is to the right of the player.
     */
    private float getDistanceToPlayerX() {
        return body.getPosition().x - myWorld.getPlayer().body.getPosition().x;
    }

    private float getAbsDistanceToPlayerX() {
        return Math.abs(body.getPosition().x - myWorld.getPlayer().body.getPosition().x);
    }

    private float getDistanceToPlayerXForEnemyActionPlusIfFaceToFace() {
        float result;
        // Positive when the NPC lies on the side the player's isMirror flag picks: to the right if
        // false, to the left if true.
        if(myWorld.getPlayer().isMirror == false) {
            result = body.getPosition().x - myWorld.getPlayer().body.getPosition().x;
        } else {
            result = myWorld.getPlayer().body.getPosition().x - body.getPosition().x;
        }
        return result;
    }

    private boolean isOnTheSameLevelWithPlayer() {
        float delta = -2f;
        float diffY = body.getPosition().y - myWorld.getPlayer().body.getPosition().y;
        return diffY > delta && diffY < - (delta * 2);
    }

    public void moveLeftWhenInAir() {
        applyLinearImpulseLeftWhenInAir();
    }

    /**
     * Spin is added only while angular velocity is under 7, and push only while horizontal speed
     * is under 10, which caps both. The push is 2 * mass to the left.
     */
    private void applyLinearImpulseLeftWhenInAir() {
        if (body.getAngularVelocity() < 7f) {
            applyAngularImpulseFromBackToFace();
        }
        if (getForwardSpeedAbs() < 10f) {
            body.applyLinearImpulse(-mass * 2f, 0, body.getPosition().x,
                    body.getPosition().y, true);
        }
    }

    public void moveRightWhenInAir() {
        applyLinearImpulseRightWhenInAir();
    }

    /**
     * Mirror of the left move: spins the other way while angular velocity is above -7 and pushes 2
     * * mass to the right.
     */
    private void applyLinearImpulseRightWhenInAir() {
        if (body.getAngularVelocity() > -7f) {
            applyAngularImpulseFromFaceToBack();
        }
        if (getForwardSpeedAbs() < 10f) {
            body.applyLinearImpulse(mass * 2f, 0, body.getPosition().x,
                    body.getPosition().y, true);
        }
    }

    /**
     * Example with the window running: calls at 0, 0.2, 0.4 and 0.6 boost three times and ignore
     * the fourth. actLikeMan advances and clears the window for the player; a call at or after 1
     * only resets it, with no boost.
     */
    public void moveUpWhenInAir() {
        if (!isJumpTimerOn) {
            isJumpTimerOn = true;
            applyLinearImpulseUpWhenInAir();
            counterJumpWhenInAirForPlayerLifeTimeForNpc++;
        } else {
            if (shootTimerForNpcJumpTimerForPlayer < 1) {
                if (counterJumpWhenInAirForPlayerLifeTimeForNpc < 3) {
                    applyLinearImpulseUpWhenInAir();
                    counterJumpWhenInAirForPlayerLifeTimeForNpc++;
                }
            } else {
                isJumpTimerOn = false;
                shootTimerForNpcJumpTimerForPlayer = 0f;
                counterJumpWhenInAirForPlayerLifeTimeForNpc = 0;
            }
        }
    }

    private void applyLinearImpulseUpWhenInAir() {
        body.applyLinearImpulse(0, mass * 2f, body.getPosition().x,
                body.getPosition().y, true);
    }

    public void moveDownWhenInAir() {
        body.applyLinearImpulse(0, -mass * 2f, body.getPosition().x,
                body.getPosition().y, true);
    }

    /**
     * Airborne by the same contact test as isInAir, and only when the player's abilities allow
     * moving in the air.
     */
    public boolean isAllowedToMoveForPlayerOnly() {
        return !(main.isContactDownWhenBodyInUpperHemisphere() || main.isContactBackLay() ||
                main.isContactBellyLay() || main.isContactUp()) && playerStat.getPlayerAbilities().isAllowMoveWhenInAir();
    }

    /**
     * Upright down contact with no back or belly contact.
     */
    public boolean isRagDollOnGround() {
        return main.isContactDownWhenBodyInUpperHemisphere()
                && !main.isContactBackLay() && !main.isContactBellyLay();
    }

    public Vector2 getMainLinearVelocity() {
        return mainLinearVelocity;
    }

    public boolean isGetHit() {
        return isGetHit;
    }

    /**
     * The first call stores the current position as an anchor and switches the NPC off. Later
     * calls push back toward it with an impulse of offset * body mass * 2 * moveCoeff, outside a
     * 0.1 dead zone: offset 0.5 with mass 4 gives 4. The anchor is dropped and the NPC turned on
     * only when no longer off and timeLeft is above 0.
     */
    private void keepBalance(boolean isNotMoveIntoTheInterval) {
        if (isNotMoveIntoTheInterval) {
            if (balancePos.x == -1) {
                turnOffNpc();
                balancePos.x = body.getPosition().x;
                balancePos.y = body.getPosition().y;
            }
            float posX = balancePos.x - body.getPosition().x;
            float posY = balancePos.y - body.getPosition().y;
            float moveCoeff = myWorld.getTimeStepCoeff();
            if (posX > 0.1f) {
                body.applyLinearImpulse(posX * body.getMass() * 2f * moveCoeff, 0, this.body.getPosition().x,
                        this.body.getPosition().y, true);
            } else if (posX < -0.1f) {
                body.applyLinearImpulse(posX * body.getMass() * 2f * moveCoeff, 0, this.body.getPosition().x,
                        this.body.getPosition().y, true);
            }
            if (posY > 0.1f) {
                body.applyLinearImpulse(0, posY * body.getMass() * 2f * moveCoeff, this.body.getPosition().x,
                        this.body.getPosition().y, true);
            } else if (posY < -0.1f) {
                body.applyLinearImpulse(0, posY * body.getMass() * 2f * moveCoeff, this.body.getPosition().x,
                        this.body.getPosition().y, true);
            }
        } else if (balancePos.x != -1 && timeLeft > 0) {
            balancePos.x = -1;
            balancePos.y = -1;
            turnOnNpc();
        }
    }

    void setFixedRotationTimer() {
        fixedRotationTimer = 1f;
    }

    /**
     * Every head starts on "anim1"; "sti" heads switch to "default", and "loa" feet also get
     * "anim1".
     */
    void setActiveAnimations() { // set animations active, list
        head.setActiveAnimation("anim1");
        if (type.equals("sti")) {
            head.setActiveAnimation("default");
        }
        if (type.equals("loa")) {
            footN.setActiveAnimation("anim1");
            footF.setActiveAnimation("anim1");
        }
    }

    public boolean isFixStand() {
        return isFixStand;
    }

    /**
     * Ramming means horizontal speed over 8 in the facing direction: positive x when not mirrored,
     * negative x when mirrored.
     */
    public boolean isInRammedCondition() {
        boolean isInIt = false;
        if(!isMirror) {
            if(body.getLinearVelocity().x > 8){
                isInIt = true;
            }
        } else {
            if(body.getLinearVelocity().x < -8){
                isInIt = true;
            }
        }
        return isInIt;
    }

    /**
     * Starts the paralysis timer and switches the actor off; actLikeMan turns an NPC back on when
     * the timer reaches its limit.
     */
    public void startTurnOffTimerAndTurnOffNpc() {
        isTimerOn = true;
        turnOffNpc();
    }

    void startTimer() {
        isTimerOn = true;
    }

    /**
     * Ends the combo window: the timer is cleared, the combo label hidden, and the hit counter
     * reset when player stats exist, otherwise an error line is printed.
     */
    private void turnOffTimerResetComboHitCounterAndSetMaxJump() {
        timer = 0;
        isTimerOn = false;
        game.gameAssetManager.disposableResources.getMainMenu().hideComboLabel();
        if(playerStat != null) {
            playerStat.resetComboHitCounter();
        } else {
            System.err.println("turnOffTimerResetComboHitCounterAndSetMaxJump(), Npe");
        }
    }

    void resetTimer() {
        timer = 0;
    }

    public float getTimer() {
        return timer;
    }

    public boolean isTimerOn() {
        return isTimerOn;
    }

    public void setTimerOn(boolean timerOn) {
        isTimerOn = timerOn;
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }

    public boolean isCounted() {
        return isCounted;
    }

    public void setCounted(boolean counted) {
        isCounted = counted;
    }

}
