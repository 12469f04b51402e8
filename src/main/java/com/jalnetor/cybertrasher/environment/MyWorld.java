/*
 * Runs the Box2D physics for a game level and turns collisions into gameplay. Each step() spawns
 * queued rag dolls and loot bodies, at most four of each per call, then advances the world by a
 * scaled time step, ages light shots, updates the slow-motion timers and drives the enemy
 * generator. The contact listener installed by setWorldListenersAndEnemyGenerator runs inside
 * world.step, while the world is locked. It therefore only sets flags, applies impulses and queues
 * actors, joints and bodies, and destroyAndCreateBodiesAndJointsWithLevel later drains those
 * queues between steps. The shared timeStepCoeff gives bullet time after hits and player-triggered
 * slow time. Particle pools created by setNewRayHandler supply the hit, destroy and jump effects.
 */
package com.jalnetor.cybertrasher.environment;

import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.jalnetor.cybertrasher.model.Box2DActor;
import com.jalnetor.cybertrasher.model.Box2DActorsTemplate;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.MainBodyActor;
import com.jalnetor.cybertrasher.model.ParticleActor;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.model.RagDollKittyBlankBig;
import com.jalnetor.cybertrasher.model.RagDollKittyMirrorBig;
import com.jalnetor.cybertrasher.model.RagDollKittyStraightBig;
import com.jalnetor.cybertrasher.model.RoundActor;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.utils.RagDollActorFactory;
import com.jalnetor.cybertrasher.view.BaseGame;

import java.util.Iterator;

/**
 * Owns the Box2D World and the particle effect prototypes, and releases both in dispose(). The
 * body factory, player, particle pools and contact listener are all set through separate calls
 * after construction. They must be in place before step() or any contact can use them.
 */
public class MyWorld implements Disposable {

    /**
     * Scaled step length last passed to world.step. It is also given to the enemy generator,
     * texture-less actors and light-shot aging, so all of them slow down with bullet time. It is 0
     * before the first step.
     */
    private float dt;

    /**
     * Nominal 60 Hz step. checkBulletTimeTimer also uses it as the per-step countdown amount and
     * as the per-step increase of timeStepCoeff.
     */
    public static final float TIME_STEP = 1 / 60f;

    /**
     * Multiplier on TIME_STEP. It is 1 at normal speed, 0.07 after a hit triggers bullet time, and
     * 0.1 while the player uses slow time.
     */
    private float timeStepCoeff = 1f;

    private World world;

    /**
     * Remaining bullet-time window, counted down by TIME_STEP once per step rather than by the
     * slowed dt. The window therefore lasts a fixed number of steps, whatever timeStepCoeff is.
     */
    private float bulletTimeTimerConstant = GameConstants.TIMER_CONSTANT;

    /**
     * Threshold in the countdown below which timeStepCoeff starts ramping back toward normal
     * speed.
     */
    private float bulletTimeTimerHalf = GameConstants.TIMER_CONSTANT_HALF;

    /**
     * True while time is slowed by either source. While it is set, a new hit cannot restart bullet
     * time, so the first hit's window is never extended by later hits.
     */
    private boolean isTimeStepLocked;

    /**
     * True while the player's slow time is active. In that state the bullet-time countdown is
     * suspended, and checkPlayerTimer spends time cells on every step.
     */
    private boolean isTimeStepLockedByPlayer;

    /**
     * Set when the player's foot leaves ground named "exitrmo", or through setNeededLoadLevel.
     * step() checks it before anything else, and loadLevelDisposeAfterLoad clears it, so the level
     * change happens once.
     */
    private boolean isNeededLoadLevel; // Do it necessary whether we need to load another level.

    /**
     * Actors advanced every step through actWithoutTexture, with no stage involved.
     */
    private Array<PhysicsActor> delayedPhysicsActorList;

    /**
     * Scratch vector reused in preSolve for the round's knock-back impulse, so the per-contact
     * callback avoids allocation.
     */
    private final Vector2 lightActorImpulse = new Vector2();

    /**
     * Scratch vector holding the first world-manifold point. It is shared by preSolve and
     * applyHitImpulseToEnemyPart and overwritten on each use.
     */
    private final Vector2 hitPointCoords = new Vector2();

    /**
     * Returned by getContactCoords itself, not copied. The next call overwrites the earlier
     * result, so a caller that keeps the coordinates must copy them.
     */
    private final Vector2 touchPointCoords = new Vector2();

    private Box2DActor bullet;

    /**
     * Actors whose bodies destroyFromList destroys between steps. It is filled by expired light
     * shots, by removed rag dolls and by external callers through getRemovePhysicsActorList.
     */
    private Array<PhysicsActor> removePhysicsActorList;

    /**
     * Live rounds carrying lights, oldest at index 0. checkLightsLifeTimeAndAddingToRemoveList
     * ages them and trims the list when it grows past 10.
     */
    private Array<RoundActor> lightShots;

    /**
     * Actors waiting for a physics body, such as drops spawned in contact callbacks.
     * createPhysicsActorsFromList builds up to four per step.
     */
    private Array<PhysicsActor> commonActorsWithLifeTimeList;

    /**
     * Revolute joints queued for plain destruction between steps.
     */
    private Array<BodyFactory.MyRevoluteJoint> removeMyJointsList;

    /**
     * Revolute joints whose two bodies are collected for scattering before the joint is destroyed.
     */
    private Array<BodyFactory.MyRevoluteJoint> removeMyJointsBadaBumList;

    /**
     * Revolute joints destroyed while their bodies stay in the world.
     */
    private Array<BodyFactory.MyRevoluteJoint> removeMyJointsDestroyList;

    /**
     * Bodies freed from "bada boom" joints, each stored once. scatterBodies drains the list and
     * gives every other body a random impulse.
     */
    private Array<Body> bigBadaBoomBodiesList;

    /**
     * Generic Box2D joints destroyed after the actor bodies in the same drain call.
     */
    private Array<Joint> removeJointsList;

    /**
     * Rag doll templates queued for creation. step() builds at most four per call, so a large
     * batch spreads over several steps.
     */
    private Array<Box2DActorsTemplate.RagDollTemplate> ragDollTemplates;

    private Array<Box2DActorsTemplate.Box2DActorTemplate> box2DActorTemplates;

    /**
     * Rag dolls whose physics actors are moved into removePhysicsActorList at the start of the
     * next drain.
     */
    private Array<RagDollActor> removeRagDollList;

    private Array<PhysicsActor> lootList;

    /**
     * Light system bound to the current world. It has to be re-created whenever the world is
     * replaced.
     */
    private RayHandler rayHandler;

    /**
     * Prototype effects loaded in setNewRayHandler. The pools below hand out copies of these
     * prototypes.
     */
    private ParticleEffect fireEffect;

    private ParticleEffect destroyEffect;

    private ParticleEffect hitEffect;

    private ParticleEffect roundEffect;

    private ParticleEffect mapJumpEffectU;

    private ParticleEffect mapJumpEffectR;

    private ParticleEffect mapJumpEffectL;

    private ParticleEffect shortCircEffect1;

    private ParticleEffect shortCircEffect2;

    private ParticleEffect shortCircEffect3;

    /**
     * Pools start empty and keep at most 40 freed effects each.
     */
    private ParticleEffectPool headFirePool;

    private ParticleEffectPool destroyPool;

    private ParticleEffectPool hitPool;

    private ParticleEffectPool mapJumpPoolU;

    private ParticleEffectPool mapJumpPoolR;

    private ParticleEffectPool mapJumpPoolL;

    private ParticleEffectPool shortCircPool1;

    private ParticleEffectPool shortCircPool2;

    private ParticleEffectPool shortCircPool3;

    private ParticleEffectPool roundPool;

    private RagDollActor player;

    private BaseGame game;

    private GameUtils gameUtils;

    private BodyFactory bodyFactory;

    private RagDollActorFactory ragDollActorFactory;

    private Stage mainStage;

    private EnemyGenerator enemyGenerator;

    private PhysicsActor simpleActor;

    private Array<PhysicsActor> contactPhysicsActors = new Array<PhysicsActor>();


    /**
     * Main instance for physic world magic.
     */
    public MyWorld(Vector2 newtonGravity, boolean isSleep, BaseGame game) {
        world = new World(newtonGravity, isSleep);
        lightShots = new Array<RoundActor>();
        commonActorsWithLifeTimeList = new Array<PhysicsActor>();
        removePhysicsActorList = new Array<PhysicsActor>();
        delayedPhysicsActorList = new Array<PhysicsActor>();
        removeMyJointsList = new Array<BodyFactory.MyRevoluteJoint>();
        removeMyJointsBadaBumList = new Array<BodyFactory.MyRevoluteJoint>();
        removeMyJointsDestroyList = new Array<BodyFactory.MyRevoluteJoint>();
        bigBadaBoomBodiesList = new Array<Body>();
        removeJointsList = new Array<Joint>();
        ragDollTemplates = new Array<Box2DActorsTemplate.RagDollTemplate>();
        box2DActorTemplates = new Array<Box2DActorsTemplate.Box2DActorTemplate>();
        removeRagDollList = new Array<RagDollActor>();
        lootList = new Array<PhysicsActor>();
        this.game = game;
        gameUtils = new GameUtils(game);
        // The GameUtils instance is registered with the game's utils handler so other code uses
        // this same instance.
        game.getUtilsHandler().setGameUtils(gameUtils);
    }

    /**
     * Advances the physics world by one step.
     */
    public void step() {
        // A pending level change is handled before queued bodies are created or the world is
        // stepped. The game pauses, the next-level button is shown with the second flag false, and
        // loadLevelDisposeAfterLoad loads the next level.
        if (isNeededLoadLevel) {
            game.togglePauseForLevelChange();
            game.pause();
            game.getInitialScreen().setLoadingTableNextLevelButtonVisible(true, false);
            startAdVideoAndLoadLevel();
        }

        // Queued bodies are built here between steps. The contact callbacks cannot do it because
        // Box2D locks the world during world.step.
        createRagDollFromList(ragDollTemplates);
        createPhysicsActorsFromList(commonActorsWithLifeTimeList);

        //CREATION & ACT SOME ACTORS AND OBJECTS END HERE

        dt = timeStepCoeff * TIME_STEP;
        // Uses 10 velocity and 10 position iterations. All contact-listener callbacks fire inside
        // this call.
        world.step(dt, 10, 10);
        // Light shots age with the dt just used. The hit timer is updated before the player's
        // slow-time timer, and both run after the world step.
        checkLightsLifeTimeAndAddingToRemoveList();
        checkBulletTimeTimer();
        checkPlayerTimer();
        enemyGenerator.act(dt);
        physicsActorsWithoutTexturesAct(dt);
    }

    /**
     * Gives queued loot actors dynamic bodies. Entries are popped from the end, so the latest
     * queued comes first. Sizes are in pixels and divided by PPM to get metres. Names containing
     * "dol" get a circle body sized by the width, and all other names get a rectangle. Each body
     * starts at the player's main velocity and then receives contactLocation times mass as an
     * impulse, which changes its velocity by exactly contactLocation. For example, with mass 0.5
     * and contactLocation (2, 3) the impulse is (1, 1.5) and the velocity rises by (2, 3).
     */
    private void createPhysicsActorsFromList(Array<PhysicsActor> from) {
        int count = 0;
        // Loops while the list is non-empty. Each pass removes one entry with pop().
        while (from.iterator().hasNext()) {
            count++;
            PhysicsActor actor = from.pop();
            float physicWidth = actor.getWidth() / GameConstants.PPM;
            float physicHeight = actor.getHeight() / GameConstants.PPM;
            if (actor.getName().contains("dol")) {
                actor.setCircleShapeBodyForBonusDynamic(actor.getX() / GameConstants.PPM, actor.getY() / GameConstants.PPM,
                        physicWidth, BodyFactory.ENV_FILTER,
                        GameConstants.COMMON_OBJECT_FRICTION, 1,
                        GameConstants.COMMON_OBJECT_DENSITY);
            } else {
                actor.setRectShapeBodyForBonusDynamic(actor.getX() / GameConstants.PPM, actor.getY() / GameConstants.PPM,
                        physicWidth, physicHeight, BodyFactory.ENV_FILTER);
            }
            // The "rollMapObj" fixture tag is what handleMapObjectActorsBeginContact matches to
            // detect pickups and hazards.
            actor.getMainFixture().setUserData("rollMapObj");
            actor.getBody().setLinearVelocity(player.getMainLinearVelocity());
            actor.getBody().applyLinearImpulse(actor.getContactLocation().x * actor.getBody().getMass(), actor.getContactLocation().y * actor.getBody().getMass(),
                    actor.getBody().getPosition().x, actor.getBody().getPosition().y, true);
            // Restitution 0.9 keeps spawned loot bouncing for a while after it lands.
            actor.getBody().getFixtureList().get(0).setRestitution(0.9f);
            game.gameAssetManager.disposableResources.mainStage.addActor(actor);
            // The count is checked after the actor is added, so at most four actors are built per
            // call and the rest wait for later steps.
            if (count > 3) break;
        }
    }

    private void physicsActorsWithoutTexturesAct(float dt) {
        for (int i = 0; i < delayedPhysicsActorList.size; i++) {
            delayedPhysicsActorList.get(i).actWithoutTexture(dt);
        }
    }

    /**
     * Drains every deferred removal queue. It must run outside world.step, because Box2D rejects
     * joint and body destruction while the world is locked.
     */
    public void destroyAndCreateBodiesAndJointsWithLevel() {

        // Rag doll parts are moved into the actor list first, so destroyFromList removes them in
        // this same call.
        if (removeRagDollList.size >= 1) {
            for (int i = 0; i < removeRagDollList.size; i++) {
                removePhysicsActorList.addAll(removeRagDollList.get(i).getPhysicsActorList());
            }
        }

        removeRagDollList.clear();

        // Revolute joints are destroyed before the actor bodies. Box2D destroys a body's joints
        // together with the body, so a joint on a body that was already destroyed must not be
        // destroyed again.
        destroyMyJointsFromList(removeMyJointsList);

        destroyMyJointsFromBadaBoomListAndAddBodiesToScatterList(removeMyJointsBadaBumList);

        destroyMyJointsFromDestroyListAndAddBodiesToSilentDestroyList(removeMyJointsDestroyList);

        destroyFromList(removePhysicsActorList);

        destroyJointsFromList(removeJointsList);

        // Scattering runs last, so the impulses act on bodies that were released from their joints
        // in this call.
        scatterBodies(bigBadaBoomBodiesList);
    }

    /**
     * Each template produces a circle body. The bullet field keeps only the most recently created
     * one.
     */
    private void createBox2DFromList(Array<Box2DActorsTemplate.Box2DActorTemplate> from) {

        while (from.iterator().hasNext()) {

            Box2DActorsTemplate.Box2DActorTemplate template = from.pop();
            bullet = bodyFactory.createCircleBullet(template.getX(), template.getY(), template.getDiameter(), template.getBodyType(), template.getMainFilter(), template.getDensity(), template.getFriction(), template.getRestitution());

        }

    }

    /**
     * Builds rag dolls from queued templates, at most four per call. Mirror templates build a
     * mirrored pair and keep its left doll. Dolls with a size coefficient above 1.2 have a 50%
     * chance of having recursion set to a random value. Dolls below 0.8 have a 50% chance of a
     * changed walk speed. Each doll is registered both with the game screen's rag doll list and
     * with the enemy generator's enemies.
     */
    private void createRagDollFromList(Array<Box2DActorsTemplate.RagDollTemplate> from) {

        int count = 0;

        while (from.iterator().hasNext()) {


            Box2DActorsTemplate.RagDollTemplate template = from.pop();
            count++;
            RagDollActor ragDollActor;
            if (template.isMirror()) {
                ragDollActor = new RagDollKittyMirrorBig(new RagDollKittyBlankBig(template), template.isPlayer()).getLeft();
            } else {
                ragDollActor = new RagDollKittyStraightBig(new RagDollKittyBlankBig(template), template.isPlayer());
            }

            if (ragDollActor.getSizeCoeff() > 1.2f) {
                if (GameUtils.getRandomBoolean()) ragDollActor.setRecursion(BodyFactory.RANDOM.nextBoolean());
            }
            // A time-left value of 0 means the template sets no delay, and the doll keeps its own
            // default.
            if (template.getTimeLeft() != 0) {
                ragDollActor.setTimeLeftDelay(template.getTimeLeft());
            }

            setTemplateProperties(template, ragDollActor);

            ragDollActor.setType(template.getType());

            game.getGameScreen().getRagDollActors().add(ragDollActor);
            enemyGenerator.enemies.add(ragDollActor);

            if (ragDollActor.getSizeCoeff() < 0.8f) if (GameUtils.getRandomBoolean()) ragDollActor.changeWalkSpeed();

            // Checked after the doll is fully registered, so the fourth doll is kept and the loop
            // stops there.
            if (count > 3) break;
        }

    }

    private void setTemplateProperties(Box2DActorsTemplate.RagDollTemplate template, RagDollActor ragDollActor) {
        ragDollActor.setOff(template.isOff());
        ragDollActor.setCripple(template.isOff());
        ragDollActor.setJumper(template.isJumper());
        ragDollActor.setShooter(template.isShooter());
        ragDollActor.setHoverAndReserve(template.isWalker());
    }


    /**
     * Builds a near-massless circle body of size 0.05 with density 0.000001. Because its mass is
     * so small, it barely pushes what it touches. The bullet flag turns on Box2D continuous
     * collision so the fast body does not pass through thin fixtures between steps. x and y are
     * used both for the actor's position and for the body's position. The actor is not added to
     * any stage.
     */
    public PhysicsActor createSimpleActorWithoutTextureLightBulletsOnly(float x, float y, String actorName, Filter filter,
                                                                        String fixDataName, BodyDef.BodyType bodyType, float friction,
                                                                        float restitution) {
        PhysicsActor simpleActor = new PhysicsActor();
        simpleActor.setName(actorName);
        simpleActor.setPosition(x, y);
        simpleActor.setBox2ActorProperties(bodyFactory.createCircleBullet(x, y, GameConstants.LIGHT_DIAMETER, bodyType, filter, 0.000001f,
                friction, restitution));
        simpleActor.getMainFixture().setUserData(fixDataName);
        simpleActor.getBody().setBullet(true);
        return simpleActor;
    }

    /**
     * Same body as the texture-less variant, plus a "default" animation. The origin is centred
     * before scaling the actor to 0.2, so rotation turns around the sprite's middle.
     */
    public PhysicsActor createSimpleActorWithTextureBulletsOnly(float x, float y, String actorName, Filter filter,
                                                                String fixDataName, BodyDef.BodyType bodyType, float friction,
                                                                float restitution, TextureRegion textureRegion) {
        PhysicsActor simpleActor = new PhysicsActor();
        simpleActor.storeAnimation("default", textureRegion);
        simpleActor.setOriginCenter();
        simpleActor.resizeActor(0.2f, 0.2f);
        simpleActor.setName(actorName);
        simpleActor.setPosition(x, y);
        simpleActor.setBox2ActorProperties(bodyFactory.createCircleBullet(x, y, GameConstants.LIGHT_DIAMETER, bodyType, filter, 0.000001f,
                friction, restitution));
        simpleActor.getMainFixture().setUserData(fixDataName);
        simpleActor.getBody().setBullet(true);
        return simpleActor;
    }

    /**
     * Destroys queued revolute joints. Null entries, and wrappers holding no joint, are logged to
     * stderr and skipped.
     */
    private void destroyMyJointsFromList(Array<BodyFactory.MyRevoluteJoint> list) {

        while (list.iterator().hasNext()) {
            BodyFactory.MyRevoluteJoint joint = list.pop();
            if (joint != null) {
                if (joint.getRevoluteJoint() != null) {
                    world.destroyJoint(joint.getRevoluteJoint());
                } else {
                    System.err.println("joint.getRevoluteJoint() NULL!!!");
                }
            } else {
                System.err.println("JOINT NULL!!! destroyMyJointsFromList ");
            }
        }
    }

    /**
     * Both bodies of each joint are read and stored before world.destroyJoint, because the joint
     * can't be queried once destroyed. contains(..., false) compares by identity, so a body shared
     * by several joints is scattered only once.
     */
    private void destroyMyJointsFromBadaBoomListAndAddBodiesToScatterList(Array<BodyFactory.MyRevoluteJoint> list) {

        while (list.iterator().hasNext()) {
            BodyFactory.MyRevoluteJoint myJoint = list.pop();
            if (myJoint != null) {
                Body bodyA = myJoint.getRevoluteJoint().getBodyA();
                Body bodyB = myJoint.getRevoluteJoint().getBodyB();

                if (!bigBadaBoomBodiesList.contains(bodyA, false)) {
                    bigBadaBoomBodiesList.add(bodyA);
                }
                if (!bigBadaBoomBodiesList.contains(bodyB, false)) {
                    bigBadaBoomBodiesList.add(bodyB);
                }

                if (myJoint.getRevoluteJoint() != null) {
                    world.destroyJoint(myJoint.getRevoluteJoint());
                } else {
                    System.err.println("destroyMyJointsFromBadaBoomListAndAddBodiesToScatterList()");
                }


            }
        }
    }

    /**
     * Only the joints are destroyed here. Both bodies stay in the world and keep moving freely.
     */
    private void destroyMyJointsFromDestroyListAndAddBodiesToSilentDestroyList(Array<BodyFactory.MyRevoluteJoint> list) {

        while (list.iterator().hasNext()) {
            BodyFactory.MyRevoluteJoint myJoint = list.pop();
            if (myJoint != null) {

                if (myJoint.getRevoluteJoint() != null) {
                    world.destroyJoint(myJoint.getRevoluteJoint());
                } else {
                    System.err.println("destroyMyJointsFromDestroyListAndAddBodiesToSilentDestroyList");
                }


            }
        }
    }

    /**
     * Unlocks rotation on every popped body so the freed parts can tumble. The coin-flip flag
     * starts false, so the first body popped gets no impulse and the second does. The impulse per
     * axis is a random value times the body's mass, so the velocity change itself is random. It
     * lies in [-5, 50] when the player is not mirrored and in [-50, 5] when it is. For example,
     * mass 2 and a sample of 20 give an impulse of 40 and a velocity change of 20.
     */
    private void scatterBodies(Array<Body> from) {

        boolean firstStart = false;

        while (from.iterator().hasNext()) {

            Body body = from.pop();

            if (body.isFixedRotation()) {
                body.setFixedRotation(false);
            }

            // Every second body gets a random impulse.
            if (firstStart) {

                float impulseX;
                float impulseY;

                if (!player.isMirror()) {

                    impulseX = GameUtils.getRandomFloatInInterval(-5f, 50F) * body.getMass();
                    impulseY = GameUtils.getRandomFloatInInterval(-5f, 50F) * body.getMass();
                } else {
                    impulseX = GameUtils.getRandomFloatInInterval(-50f, 5F) * body.getMass();
                    impulseY = GameUtils.getRandomFloatInInterval(-50f, 5F) * body.getMass();
                }

                body.applyLinearImpulse(impulseX, impulseY, body.getPosition().x, body.getPosition().y, true);
                firstStart = false;

            } else {
                firstStart = true;
            }
        }
    }

    /**
     * Destroys queued generic joints, skipping null entries.
     */
    private void destroyJointsFromList(Array<Joint> list) {

        while (list.iterator().hasNext()) {
            Joint joint = list.pop();
            if (joint != null) {
                world.destroyJoint(joint);
            }
        }
    }

    /**
     * Pops each queued actor, calls its destroy(), and spawns a destroy effect at the body's
     * position. That position is in metres; addDestroyEffect converts it to pixels. Only an active
     * body is deactivated, stripped of its user data and destroyed. An inactive body is left in
     * the world. A body that still has joints loses one joint per pop and is queued again, and is
     * destroyed once it has none.
     */
    private void destroyFromList(Array<PhysicsActor> list) {
        while (list.iterator().hasNext()) {
            PhysicsActor actor = list.pop();
            Body body = actor.getBody();
            if (body.getJointList().size >= 1) {
                System.err.println("DESTROY FROM LIST BODY WITH JOINT  " + actor.getName() + "");
                world.destroyJoint(body.getJointList().pop().joint);
                list.add(actor);
                continue;
            }
            actor.destroy();
            addDestroyEffect(mainStage, body.getPosition().x, body.getPosition().y);
            if (body.isActive()) {
                body.setActive(false);
                body.setUserData(null);
                world.destroyBody(body);
            }
        }
    }


    /**
     * At most one shot is evicted per step by the size cap. With 12 shots, one goes this step and
     * another the next step, until 10 remain. An evicted shot's light is switched off, detached
     * from its body and removed before the body is queued for destruction. All remaining shots
     * then age by the scaled dt, so they last longer in real time during bullet time. Expired
     * shots also have their light removed and are dropped through the iterator.
     */
    private void checkLightsLifeTimeAndAddingToRemoveList() {
        if (lightShots.size > 10) {
            RoundActor lightActor = lightShots.removeIndex(0);
            if (lightActor.getLight() != null) {
                lightActor.getLight().setIgnoreAttachedBody(true);
                lightActor.getLight().setActive(false);
                lightActor.getLight().remove();
            }
            removePhysicsActorList.add(lightActor);
        }
        for (Iterator<RoundActor> l = lightShots.iterator(); l.hasNext(); ) {
            RoundActor lightShot = l.next();
            lightShot.liveLife(dt);
            if (lightShot.isTimeToDie()) {
                if (lightShot.getLight() != null) {
                    lightShot.getLight().setIgnoreAttachedBody(true);
                    lightShot.getLight().setActive(false);
                    lightShot.getLight().remove();
                }
                removePhysicsActorList.add(lightShot);
                l.remove();
            }
        }
    }

    public float getTimeStepCoeff() {
        return timeStepCoeff;
    }

    /**
     * The mainStage field comes from the asset manager's resources, while the EnemyGenerator is
     * given the stage passed in. The listener has to be installed again after the world is
     * replaced, because a new World starts without one.
     */
    public void setWorldListenersAndEnemyGenerator(final Stage mainStage) {
        this.mainStage = game.gameAssetManager.disposableResources.mainStage;
        enemyGenerator = new EnemyGenerator(this, mainStage);
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                handleSensorsBeginContactImprove(contact);
                handleFeetBeginContactImprove(contact);
                handleHitsBeginContact(contact);
                handleActorsBeginContact(contact);
                handleMapObjectActorsBeginContact(contact);
            }

            @Override
            public void endContact(Contact contact) {
                handleFeetEndContactImprove(contact);
                handleSensorsEndContactImprove(contact);
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
                Array<Object> contactObjects = gameUtils.getContactObjectsEquals(contact, RoundActor.class, "bod");
                if (contactObjects.size == 2) {
                    Object actorOne = contactObjects.pop();
                    Object actorTwo = contactObjects.pop();
                    PhysicsActor actor = (PhysicsActor) actorOne;
                    RoundActor lightShot = (RoundActor) actorTwo;
                    if (actor.isPartOfRagDoll()) {
                        lightActorImpulse.x = lightShot.getBody().getLinearVelocity().x * GameConstants.ROUND_BODY_IMPULSE_COEFF;
                        lightActorImpulse.y = lightShot.getBody().getLinearVelocity().y * GameConstants.ROUND_BODY_IMPULSE_COEFF;
                        hitPointCoords.x = contact.getWorldManifold().getPoints()[0].x;
                        hitPointCoords.y = contact.getWorldManifold().getPoints()[0].y;
                        contact.setEnabled(false);
                        RagDollActor ragDollActor = actor.getParentActor();
                        // An enemy round only affects the player. The player loses health of the
                        // shooter's size coefficient times 10, so a size 1.5 shooter costs 15.
                        if (lightShot.isEnemyShoot()) {
                            if (ragDollActor.isPlayer && !lightShot.isIdle()) {
                                actor.getBody().applyLinearImpulse(lightActorImpulse, hitPointCoords, true);
                                if (actor.isFreeToAnim()) {
                                    gameUtils.getSmokeBlowActor(hitPointCoords, actor);
                                }
                                lightShot.ricochet();
                                lightShot.setIdle(true);
                                player.getPlayerStat().decreaseHealthBySize(lightShot.getOwner().getParentActor().getSizeCoeff() * GameConstants.ROUND_BOD_DAMAGE_FOR_PLAYER, true);
                                ragDollActor.setGetHit(true);
                                ragDollActor.setFree(true);
                                setBulletTimeTimer();
                                game.getSoundStorage().playShortRandomHitSound();
                                addHitEffect(mainStage, actor.convertStageToPhysicsCoord());
                            }

                        } else {
                            // A player round deals 30 damage to an enemy that still has health.
                            // The size is read before the damage so the reward uses the enemy's
                            // size at the moment of the hit. The kill reward is paid when health
                            // drops to 0 or below. A visible enemy that is no longer upright, or
                            // is off, is sentenced to die immediately.
                            if (!lightShot.isIdle()) {
                                if (ragDollActor.getHealthPoint() > 0) {
                                    if (actor.isFreeToAnim()) {
                                        gameUtils.getFireSmokeBlowActor(hitPointCoords, actor);
                                    }

                                    game.getSoundStorage().playShortRandomHitSound();
                                    actor.getBody().applyLinearImpulse(lightActorImpulse, hitPointCoords, true);
                                    ragDollActor.setGetHit(true);
                                    ragDollActor.setFree(true);
                                    float tempSize = ragDollActor.getSizeCoeff();
                                    ragDollActor.decreaseHealthFromPlayer(GameConstants.ROUND_BOD_DAMAGE_FOR_NPC);
                                    if (ragDollActor.getHealthPoint() <= 0) {
                                        player.getPlayerStat().increaseShootBodiesCounterAndGiveADollar(actor,
                                                getContactCoords(contact), tempSize);
                                    }

                                    if (ragDollActor.getMain().isVisible()) {
                                        if (!ragDollActor.getBody().isFixedRotation() || ragDollActor.isOff()) {
                                            ragDollActor.setSentenceToDieNow(true);
                                            player.getPlayerStat().increaseShootBodiesCounterAndGiveADollar(actor, getContactCoords(contact), tempSize);
                                        }
                                        setBulletTimeTimer();
                                    }

                                    addHitEffect(mainStage, actor.convertStageToPhysicsCoord());
                                    lightShot.setIdle(true);
                                    lightShot.ricochet();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {


            }


        });

    }

    /**
     * Handle begin contact physics actors with PHYSICS actors (from DROP)
     */

    private void handleMapObjectActorsBeginContact(Contact contact) {

        // "rollMapObj" contacts: the first popped actor is a rag doll part and the second is the
        // map object. Names containing "rot" hurt whoever touches them, 0.3 by size for the player
        // and 2 health for an enemy. Names containing "drop" are pickups for the player only.
        // Their contact is disabled so the player passes through without bouncing.
        Array<Object> contactObjects = gameUtils.getContactObjectsEquals(contact, PhysicsActor.class, "rollMapObj");
        if (contactObjects.size == 2) {
            PhysicsActor actorFirst = (PhysicsActor) contactObjects.pop();
            PhysicsActor actorSecond = (PhysicsActor) contactObjects.pop();
            if (actorFirst.isPartOfRagDoll()) {
                RagDollActor ragDollActor = actorFirst.getParentActor();
                String dataNamePlusType = actorSecond.getName();
                if (dataNamePlusType.contains("rot")) {
                    if (ragDollActor.isPlayer) {
                        player.getPlayerStat().decreaseHealthBySize(0.3f, true);
                    } else {
                        ragDollActor.decreaseHealth(2);
                    }

                } else if (dataNamePlusType.contains("drop")) {
                    if (ragDollActor.isPlayer) {
                        contact.setEnabled(false);
                        // Time left is set to 0 on pickup, so any later contact with the same drop
                        // before it is removed grants nothing.
                        if (actorSecond.getTimeLeft() != 0) {
                            // The kind tag is read from the characters at indices 5 to 7. A name
                            // shorter than 8 characters throws StringIndexOutOfBoundsException. A
                            // tag not listed below still grants the bonus point.
                            dataNamePlusType = dataNamePlusType.substring(5, 8);
                            switch (dataNamePlusType) {
                                case "aid":
                                    player.getPlayerStat().increaseHealth();
                                    game.getSoundStorage().playShortSound("pickup");
                                    break;
                                case "dol":
                                    player.getPlayerStat().increaseBalance(1);
                                    game.getSoundStorage().playShortSound("coin1");
                                    break;
                                case "bod":
                                    player.getPlayerStat().increaseRound(GameConstants.ROUND_BODY_PUNCHER_TYPE, 1);
                                    game.getSoundStorage().playShortSound("reLoad1");
                                    break;
                                case "joi":
                                    player.getPlayerStat().increaseRound(GameConstants.ROUND_HEAD_REMOVER_TYPE, 1);
                                    game.getSoundStorage().playShortSound("reLoad2");
                                    break;
                                case "tCe":
                                    player.getPlayerStat().increaseTime();
                                    game.getSoundStorage().playShortSound("tictac");
                                    break;
                            }
                            player.getPlayerStat().increaseBonus(1);
                            actorSecond.sentenceToDeathAndSetTimeLeft(0f);
                        }
                    }
                }
            }

        }
    }


    /**
     * Each of the four sensor lookups runs independently and clears only its own contact flag.
     */
    private void handleSensorsEndContact(Contact contact) {

        MainBodyActor actor = (MainBodyActor) gameUtils.getSensorContactObjectForEnemiesAction(contact, MainBodyActor.class, "downSensor");
        if (actor != null) {
            actor.setContactDown(false);
        }
        actor = (MainBodyActor) gameUtils.getSensorContactObjectForEnemiesAction(contact, MainBodyActor.class, "upSensor");
        if (actor != null) {
            actor.setContactUp(false);
        }
        actor = (MainBodyActor) gameUtils.getSensorContactObjectForEnemiesAction(contact, MainBodyActor.class, "bellySensor");
        if (actor != null) {
            actor.setContactBelly(false);
        }

        actor = (MainBodyActor) gameUtils.getSensorContactObjectForEnemiesAction(contact, MainBodyActor.class, "backSensor");
        if (actor != null) {
            actor.setContactBack(false);
        }
    }

    /**
     * A match returns three entries, popped in reverse: the sensor name, the sensor's owner, then
     * the touching actor. Actors whose names start with "side" are skipped here just as in the
     * begin handler, so those contacts never set or clear sensor flags.
     */
    private void handleSensorsEndContactImprove(Contact contact) {

        Array<Object> contactObjects = gameUtils.getSensorContactObjectsAndStringForEnemiesActionImp(contact, MainBodyActor.class, "Sensor");
        if (contactObjects.size == 3) {
            String sensorName = (String) contactObjects.pop();
            MainBodyActor actor = (MainBodyActor) contactObjects.pop();
            PhysicsActor contactPhysicsActor = (PhysicsActor) contactObjects.pop();
            if (!contactPhysicsActor.getName().startsWith("side")) {
                switch (sensorName) {
                    case "downSensor":
                        actor.setContactDown(false);
                        break;
                    case "backSensor":
                        actor.setContactBack(false);
                        break;
                    case "bellySensor":
                        actor.setContactBelly(false);
                        break;
                    case "upSensor":
                        actor.setContactUp(false);
                        break;
                }
            }
        }
    }

    /**
     * Tries the near-foot tag first and checks the far-foot tag only when the near one does not
     * match.
     */
    private void handleFeetsEndContact(Contact contact) {
        Array<Object> contactObjects = gameUtils.getContactObjectsEquals(contact, PhysicsActor.class, "plFixDatafootNear");
        if (contactObjects.size == 2) {
            Object actorOne = contactObjects.pop();
            Object actorTwo = contactObjects.pop();
            PhysicsActor mainActor = (PhysicsActor) actorTwo;
            PhysicsActor groundActor = (PhysicsActor) actorOne;
            if (groundActor.getNamed().contains("rmo")) {

                mainActor.adjustGroundCount(-1);
                if (groundActor.getNamed().equals("exitrmo") && !isNeededLoadLevel) {
                    if (mainActor.getParentActor().isPlayer) {
                        player.getPlayerStat().setLevelAndCommonResults(game.getLevel());
                        isNeededLoadLevel = true;
                    }
                }
            }
        } else {
            contactObjects = gameUtils.getContactObjectsEquals(contact, PhysicsActor.class, "plFixDatafootFar");
            if (contactObjects.size == 2) {
                Object actorOne = contactObjects.pop();
                Object actorTwo = contactObjects.pop();
                PhysicsActor mainActor = (PhysicsActor) actorTwo;
                PhysicsActor groundActor = (PhysicsActor) actorOne;
                if (groundActor.getNamed().contains("rmo")) {
                    mainActor.adjustGroundCount(-1);
                    if (groundActor.getNamed().equals("exitrmo") && !isNeededLoadLevel) {
                        if (mainActor.getParentActor().isPlayer) {
                            player.getPlayerStat().setLevelAndCommonResults(game.getLevel());
                            isNeededLoadLevel = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every ground whose name contains "rmo" is counted on foot contact. The begin handler adds
     * one and this subtracts one, so the count tracks how many such grounds the feet touch. When
     * the player's foot leaves "exitrmo", the level results are recorded first and then the load
     * flag is set. The !isNeededLoadLevel test keeps that from repeating while the flag is
     * pending.
     */
    private void handleFeetEndContactImprove(Contact contact) {
        Array<Object> contactObjects = gameUtils.getSensorContactObjectsAndStringForEnemiesActionImp(contact, PhysicsActor.class, "plFixDatafoot");
        if (contactObjects.size == 3) {
            String sensorName = (String) contactObjects.pop();
            PhysicsActor mainActor = (PhysicsActor) contactObjects.pop();
            PhysicsActor groundActor = (PhysicsActor) contactObjects.pop();
            if (groundActor.getNamed().contains("rmo")) {
                mainActor.adjustGroundCount(-1);
                if (groundActor.getNamed().equals("exitrmo") && !isNeededLoadLevel) {
                    if (mainActor.getParentActor().isPlayer) {
                        player.getPlayerStat().setLevelAndCommonResults(game.getLevel());
                        isNeededLoadLevel = true;
                    }
                }
            }
        }
    }

    /**
     * Handle begin contact of a round with rag doll parts or with "circle" objects, which may create DROPS.
     */
    private void handleHitsBeginContact(Contact contact) {

        // Round contacts tagged "joi". ragDollActor may be null for map objects, but it is only
        // used once isPartOfRagDoll() is true. A non-idle round striking an enemy part is
        // sentenced to die after a random 1 to 3 s and marked idle, so it damages only once.
        Array<Object> contactObjects = gameUtils.getContactObjectsEquals(contact, RoundActor.class, "joi");
        if (contactObjects.size == 2) {
            PhysicsActor physicsActor = (PhysicsActor) contactObjects.pop();
            RoundActor round = (RoundActor) contactObjects.pop();
            RagDollActor ragDollActor = physicsActor.getParentActor();
            if (!round.isIdle()) {
                if (physicsActor.isPartOfRagDoll() && !ragDollActor.isPlayer) {
                    float tempSize = ragDollActor.getSizeCoeff();
                    round.sentenceToDie(GameUtils.getRandomFloatInInterval(1, 3));
                    round.setIdle(true);
                    // A head hit gives a head-shot bonus. Any other part takes 20 damage, and then
                    // the main body's state picks the outcome. An upright, intact enemy is knocked
                    // loose. A decapitated one dies now. One already tumbling is counted as shot,
                    // given 1 s to live and, if visible, stopped and relaunched.
                    if (physicsActor.getName().equals("head")) {
                        player.getPlayerStat().addHeadShotBonusPoint(physicsActor, getContactCoords(contact), tempSize, true);
                        physicsActor.setGetHit(true);
                        if (physicsActor.isFreeToAnim()) {
                            gameUtils.getFireSmokeBlowActor(physicsActor.getBody().getPosition(), physicsActor);
                        }
                    } else {
                        ragDollActor.decreaseHealthFromPlayer(GameConstants.ROUND_JOINT_DAMAGE);
                        if (physicsActor.isFreeToAnim()) {
                            gameUtils.getFireSmokeBlowActor(physicsActor.getBody().getPosition(), physicsActor);
                        }
                        Body body = ragDollActor.getBody();
                        if (body.isFixedRotation() && !ragDollActor.isDecapitated()) {
                            ragDollActor.setGetHit(true);
                            ragDollActor.setFree(true);
                        } else if (ragDollActor.isDecapitated()) {
                            ragDollActor.setSentenceToDieNow(true);
                        } else {
                            ragDollActor.setTimeLeft(1f);
                            player.getPlayerStat().increaseShootBodiesCounterAndGiveADollar(physicsActor, getContactCoords(contact), tempSize);
                            if (ragDollActor.getMain().isVisible()) {
                                body.setLinearVelocity(0, 0);
                                body.setAngularVelocity(0);
                                // The vertical impulse is drawn between the bounds 50 and 50. The
                                // spin impulse is random in [-10, 10].
                                body.applyLinearImpulse(0, GameUtils.getRandomFloatInInterval(50, 50f),
                                        body.getPosition().x, body.getPosition().y, true);
                                body.applyAngularImpulse(GameUtils.getRandomFloatInInterval(-10, 10), true);
                                setBulletTimeTimer();
                            }
                        }
                    }
                    game.getSoundStorage().playShortRandomHitSound();
                    addHitEffect(mainStage, physicsActor.convertStageToPhysicsCoord());
                } else {
                    // Other hits only matter for visible objects named "circle". Such an object is
                    // destroyed with a blow effect.
                    if (physicsActor.isVisible()) {
                        if (physicsActor.getName().equals("circle")) {
                            physicsActor.sentenceToDeathAndSetTimeLeft(0f);
                            gameUtils.getBlowActor(physicsActor.getBody().getPosition(), physicsActor, GameConstants.BLOW_FIRE_FIRE);
                            game.getSoundStorage().playShortRandomHitSound();
                            // True when Math.random() is at least 0.8, so a drop spawns about 20%
                            // of the time. Its size is the object's width capped at 128: a width
                            // of 200 gives 128 and a width of 90 gives 90. The drop is queued, so
                            // its body is built in the next step().
                            if (Math.random() < 0.8 ? false : true) {
                                float dropSize = physicsActor.getWidth() > GameConstants.BONUS_MAX_WIDTH ? GameConstants.BONUS_MAX_WIDTH : physicsActor.getWidth();
                                getCommonActorsWithLifeTimeList().addAll(GameUtils.getDropWithSize(GameConstants.bonusArray.random(), game.getMyWorld(), getContactCoords(contact), dropSize));
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Handle begin contact physics actors with PLAYER'S actors.
     */
    private void handleActorsBeginContact(Contact contact) {

        // Player-fixture contacts: the first popped entry is the other actor and the second is
        // discarded. The other actor must belong to a rag doll. Ramming branch: the player is in
        // the rammed state, the enemy and the part are not already hit, and the player is not in a
        // fixed stand. A rammed head gives a head bonus. A rammed body part is freed with a random
        // 0.6 to 2 s delay and costs the player 0.35 by size.
        Array<PhysicsActor> contactObjects = gameUtils.getContactObjectsContains(contact, "plFixData");
        if (contactObjects.size == 2) {
            PhysicsActor actorFirst = contactObjects.pop();
            contactObjects.pop();
            RagDollActor ragDollActor = actorFirst.getParentActor();
            float tempSize = ragDollActor.getSizeCoeff();

            if (player.isInRammedCondition() && !ragDollActor.isGetHit()
                    && !actorFirst.isGetHit() && !player.isFixStand()
            ) {
                ragDollActor.setGetHit(true);
                if (actorFirst.getName().equals("head")) {
                    actorFirst.setGetHit(true);
                    applyHitImpulseToEnemyPart(contact, ragDollActor);
                    player.getPlayerStat().addHeadShotBonusPoint(actorFirst, getContactCoords(contact), tempSize, false);
                } else {
                    ragDollActor.setTimeLeftDelay(GameUtils.getRandomFloatInInterval(0.6f, 2));
                    ragDollActor.setFree(true);
                    applyHitImpulseToEnemyPart(contact, ragDollActor);
                    game.getSoundStorage().playShortSound("imp1");
                    player.getPlayerStat().decreaseHealthBySize(0.35f, false);
                }

                // Bullet time and 25 ram damage to the player apply only if the enemy is not
                // already sentenced. The ram reward is paid in either case.
                if (!ragDollActor.isSentenceToDie()) {
                    setBulletTimeTimer();
                    player.getPlayerStat().damageHealthByAnotherActor(25, false);
                }
                player.getPlayerStat().increaseRammedBodiesCounterAndGiveADollar(actorFirst, getContactCoords(contact), tempSize);
            } else {

                // Non-ramming branch. The player takes damage equal to the enemy's squared
                // horizontal speed times its size: vx 3 and size 1.2 give 9 × 1.2 = 10.8.
                if (!ragDollActor.isGetHit() && !ragDollActor.isCripple() && !actorFirst.isGetHit()) {
                    float linearVelocity = ragDollActor.getBody().getLinearVelocity().x;
                    float enemyVel = linearVelocity;
                    linearVelocity = linearVelocity * linearVelocity;
                    player.getPlayerStat().damageHealthByAnotherActor(linearVelocity * tempSize, false);
                    ragDollActor.startTurnOffTimerAndTurnOffNpc();
                    Body mainBodyEnemy = ragDollActor.getMain().getBody();
                    // A squared speed below 12, meaning |vx| under about 3.46, shoves both bodies.
                    // The impulse is (-vx × enemy mass, vx/2), applied at the enemy's position,
                    // with a sound and a short-circuit effect.
                    if (linearVelocity < 12) {
                        mainBodyEnemy.applyLinearImpulse(-enemyVel * ragDollActor.getMass(), enemyVel / 2,
                                mainBodyEnemy.getPosition().x, mainBodyEnemy.getPosition().y, true);
                        player.getBody().applyLinearImpulse(-enemyVel * ragDollActor.getMass(), enemyVel / 2,
                                mainBodyEnemy.getPosition().x, mainBodyEnemy.getPosition().y, true);
                        if (GameUtils.getRandomBoolean()) {
                            game.getSoundStorage().playShortSound("shCut1");
                        } else game.getSoundStorage().playShortSound("shCut2");
                        addShortCircEffect(mainStage, getContactCoords(contact));
                    }

                    // The squared enemy speed is compared with the player's absolute horizontal
                    // speed. For example, with vx 2 the squared value is 4, so a player moving
                    // slower than 4 is knocked loose and damaged again.
                    if (linearVelocity > Math.abs(player.getBody().getLinearVelocity().x)) {
                        player.getPlayerStat().damageHealthByAnotherActor(linearVelocity * tempSize, true);
                        player.setGetHit(true);
                        player.setFree(true);
                        game.getSoundStorage().playShortRandomHitSound();
                    }

                    // Each such touch costs the enemy 3 health. Once it is below 5, the ram reward
                    // is paid and the enemy blows apart.
                    ragDollActor.decreaseHealth(GameConstants.NPC_DAMAGE_BY_PLAYER_CONTACT);
                    if (ragDollActor.getHealthPoint() < 5) {
                        player.getPlayerStat().increaseRammedBodiesCounterAndGiveADollar(actorFirst, getContactCoords(contact), tempSize);
                        ragDollActor.bigBadaBoomAfterPlayer();
                        setBulletTimeTimer();
                    }
                }
            }
        }
    }


    /**
     * Zeroes the enemy main body's velocity and then applies half the player's main velocity as an
     * impulse at the contact point. The impulse is not scaled by mass, so lighter enemies fly
     * further: a player velocity of (10, 2) gives an impulse of (5, 1).
     */
    private void applyHitImpulseToEnemyPart(Contact contact, RagDollActor ragDollActor) {
        hitPointCoords.x = contact.getWorldManifold().getPoints()[0].x;
        hitPointCoords.y = contact.getWorldManifold().getPoints()[0].y;
        ragDollActor.getBody().setLinearVelocity(0, 0);
        ragDollActor.getBody().applyLinearImpulse(player.getMainLinearVelocity().x / 2, player.getMainLinearVelocity().y / 2,
                hitPointCoords.x, hitPointCoords.y, true);
    }

    private Vector2 getContactCoords(Contact contact) {
        touchPointCoords.x = contact.getWorldManifold().getPoints()[0].x;
        touchPointCoords.y = contact.getWorldManifold().getPoints()[0].y;
        return touchPointCoords;
    }


    /**
     * Starts hit bullet time at 7% speed, but only when time is not already slowed. Both an active
     * window and player slow time block it.
     */
    private void setBulletTimeTimer() {
        if (!isTimeStepLocked) {
            timeStepCoeff = 0.07f;
            isTimeStepLocked = true;
        }
    }

    /**
     * Sets the speed and the window length directly, ignoring any existing lock.
     */
    private void setBulletTimeTimer(float coeff, float bulletTime) {
        timeStepCoeff = coeff;
        isTimeStepLocked = true;
        bulletTimeTimerConstant = bulletTime;
    }

    /**
     * Suspended during player slow time. Once the countdown passes the half threshold,
     * timeStepCoeff grows by 1/60 per step; starting from 0.07, it reaches about 0.57 after 30
     * steps. At zero, the timer, threshold and speed are reset and the lock is released.
     */
    private void checkBulletTimeTimer() {
        if (isTimeStepLocked && !isTimeStepLockedByPlayer) {
            bulletTimeTimerConstant -= TIME_STEP;
            if (bulletTimeTimerConstant <= bulletTimeTimerHalf) {
                timeStepCoeff += TIME_STEP;
            }
            if (bulletTimeTimerConstant <= 0) {
                bulletTimeTimerHalf = GameConstants.TIMER_CONSTANT_HALF;
                bulletTimeTimerConstant = GameConstants.TIMER_CONSTANT;
                timeStepCoeff = 1f;
                isTimeStepLocked = false;
            }
        }
    }

    /**
     * Needs at least one time distortion cell. It also sets the general lock, so hits cannot
     * change the speed while the player's slow time is running. Without cells, the store is opened
     * and a denial sound plays.
     */
    public void turnOnPlayerSlowTime() {
        if (player.getPlayerStat().getTimeDistortionCells() > 0) {
            isTimeStepLocked = true;
            isTimeStepLockedByPlayer = true;
            timeStepCoeff = 0.1f;
            game.gameAssetManager.disposableResources.getMainMenu().setSlowTimeBackground();
        } else {
            game.gameAssetManager.disposableResources.getMainMenu().setStoreForBuy("Time distortion cells ");
            game.getSoundStorage().playShortSound("acces_den");
        }
    }

    /**
     * Clears both locks and restores full speed at once, even if a hit's bullet-time window was
     * still counting.
     */
    public void turnOffPlayerSlowTime() {
        resetTimeVariables();
        timeStepCoeff = 1f;
        game.gameAssetManager.disposableResources.getMainMenu().setOpacityBackground();
    }

    private void resetTimeVariables() {
        isTimeStepLocked = false;
        isTimeStepLockedByPlayer = false;
    }

    /**
     * decreaseTimeCells is called once per physics step, so cells drain per step, not per real
     * second. Slow time ends on its own when the cells run out.
     */
    private void checkPlayerTimer() {
        if (isTimeStepLockedByPlayer) {
            player.getPlayerStat().decreaseTimeCells();
            if (player.getPlayerStat().getTimeDistortionCells() <= 0) {
                turnOffPlayerSlowTime();
            }
        }
    }

    /**
     * x and y are in metres and are scaled by PPM to stage pixels. The pool is handed to the
     * ParticleActor along with the obtained effect.
     */
    private void addDestroyEffect(Stage stage, float x, float y) {
        ParticleEffectPool.PooledEffect effect = destroyPool.obtain();
        ParticleActor particle = new ParticleActor(effect, destroyPool, x * GameConstants.PPM, y * GameConstants.PPM);
        particle.setPosition(x * GameConstants.PPM, y * GameConstants.PPM);
        particle.start();
        stage.addActor(particle);
        particle.setVisible(true);

    }

    /**
     * Returns a started effect without adding it to any stage, so the caller decides where it is
     * shown.
     */
    public ParticleActor getFireParticleActor(float physicsX, float physicsY) {
        ParticleEffectPool.PooledEffect effect = headFirePool.obtain();
        ParticleActor particle = new ParticleActor(effect, headFirePool, physicsX * GameConstants.PPM, physicsY * GameConstants.PPM);
        particle.start();
        return particle;
    }

    /**
     * The position is in metres and is scaled by PPM before placing the effect.
     */
    private void addMapJumpUpEffect(Stage stage, Vector2 actorPosition) {
        ParticleEffectPool.PooledEffect effect = mapJumpPoolU.obtain();
        ParticleActor particle = new ParticleActor(effect, mapJumpPoolU, actorPosition.x * GameConstants.PPM, actorPosition.y * GameConstants.PPM);
        particle.setPosition(actorPosition.x * GameConstants.PPM, actorPosition.y * GameConstants.PPM);
        particle.start();
        stage.addActor(particle);
        particle.setVisible(true);
    }

    private void addMapJumpRightEffect(Stage stage, Vector2 actorPosition) {
        ParticleEffectPool.PooledEffect effect = mapJumpPoolR.obtain();
        ParticleActor particle = new ParticleActor(effect, mapJumpPoolR, actorPosition.x * GameConstants.PPM, actorPosition.y * GameConstants.PPM);
        particle.setPosition(actorPosition.x * GameConstants.PPM, actorPosition.y * GameConstants.PPM);
        particle.start();
        stage.addActor(particle);
        particle.setVisible(true);
    }

    private void addMapJumpLeftEffect(Stage stage, Vector2 actorPosition) {
        ParticleEffectPool.PooledEffect effect = mapJumpPoolL.obtain();
        ParticleActor particle = new ParticleActor(effect, mapJumpPoolL, actorPosition.x * GameConstants.PPM, actorPosition.y * GameConstants.PPM);
        particle.setPosition(actorPosition.x * GameConstants.PPM, actorPosition.y * GameConstants.PPM);
        particle.start();
        stage.addActor(particle);
        particle.setVisible(true);
    }

    /**
     * Picks the hit effect or the third short-circuit effect with equal chance. The coordinate is
     * in physics units.
     */
    private void addHitEffect(Stage stage, Vector2 physicsCoord) {
        ParticleActor particle;
        if (GameUtils.getRandomBoolean()) {
            ParticleEffectPool.PooledEffect effect = hitPool.obtain();
            particle = new ParticleActor(effect, hitPool, physicsCoord.x * GameConstants.PPM, physicsCoord.y * GameConstants.PPM);
        } else {
            ParticleEffectPool.PooledEffect effect = shortCircPool3.obtain();
            particle = new ParticleActor(effect, shortCircPool3, physicsCoord.x * GameConstants.PPM, physicsCoord.y * GameConstants.PPM);
        }
        particle.setPosition(physicsCoord.x * GameConstants.PPM, physicsCoord.y * GameConstants.PPM);
        particle.start();
        stage.addActor(particle);
    }

    /**
     * Picks one of the first two short-circuit effects with equal chance.
     */
    private void addShortCircEffect(Stage stage, Vector2 physicsCoord) {
        ParticleActor particle;
        if (GameUtils.getRandomBoolean()) {
            ParticleEffectPool.PooledEffect effect = shortCircPool1.obtain();
            particle = new ParticleActor(effect, shortCircPool1, physicsCoord.x * GameConstants.PPM, physicsCoord.y * GameConstants.PPM);
        } else {
            ParticleEffectPool.PooledEffect effect = shortCircPool2.obtain();
            particle = new ParticleActor(effect, shortCircPool2, physicsCoord.x * GameConstants.PPM, physicsCoord.y * GameConstants.PPM);
        }
        particle.setPosition(physicsCoord.x * GameConstants.PPM, physicsCoord.y * GameConstants.PPM);
        particle.start();
        stage.addActor(particle);
    }


    /**
     * Must run before any effect method, because all pools are null until it does. It also binds a
     * fresh ray handler to the current world. Every effect loads from the game's particle path
     * with the shared particle atlas.
     */
    public void setNewRayHandler(BaseGame game) {
        initRayHandler();
        fireEffect = new ParticleEffect();
        destroyEffect = new ParticleEffect();
        mapJumpEffectU = new ParticleEffect();
        mapJumpEffectR = new ParticleEffect();
        mapJumpEffectL = new ParticleEffect();
        shortCircEffect1 = new ParticleEffect();
        shortCircEffect2 = new ParticleEffect();
        shortCircEffect3 = new ParticleEffect();
        hitEffect = new ParticleEffect();
        roundEffect = new ParticleEffect();

        TextureAtlas atlas = game.gameAssetManager.particleAtlas;

        fireEffect.load(Gdx.files.internal(game.getPathToPart() + "fire3.pfx"), atlas);
        destroyEffect.load(Gdx.files.internal(game.getPathToPart() + "destroyBody.pfx"), atlas);
        hitEffect.load(Gdx.files.internal(game.getPathToPart() + "hitBody1.pfx"), atlas);
        mapJumpEffectU.load(Gdx.files.internal(game.getPathToPart() + "jumpFire5.pfx"), atlas);
        mapJumpEffectR.load(Gdx.files.internal(game.getPathToPart() + "jumpFireR.pfx"), atlas);
        mapJumpEffectL.load(Gdx.files.internal(game.getPathToPart() + "jumpFireL.pfx"), atlas);
        shortCircEffect1.load(Gdx.files.internal(game.getPathToPart() + "shortCirc1.pfx"), atlas);
        shortCircEffect2.load(Gdx.files.internal(game.getPathToPart() + "shortCirc2.pfx"), atlas);
        shortCircEffect3.load(Gdx.files.internal(game.getPathToPart() + "shortCirc3.pfx"), atlas);
        roundEffect.load(Gdx.files.internal(game.getPathToPart() + "round3.pfx"), atlas);
        // Each pool copies its prototype effect, starts empty, and retains at most 40 freed
        // effects.
        headFirePool = new ParticleEffectPool(fireEffect, 0, 40);
        destroyPool = new ParticleEffectPool(destroyEffect, 0, 40);
        hitPool = new ParticleEffectPool(hitEffect, 0, 40);
        mapJumpPoolU = new ParticleEffectPool(mapJumpEffectU, 0, 40);
        mapJumpPoolR = new ParticleEffectPool(mapJumpEffectR, 0, 40);
        mapJumpPoolL = new ParticleEffectPool(mapJumpEffectL, 0, 40);
        roundPool = new ParticleEffectPool(roundEffect, 0, 40);
        shortCircPool1 = new ParticleEffectPool(shortCircEffect1, 0, 40);
        shortCircPool2 = new ParticleEffectPool(shortCircEffect2, 0, 40);
        shortCircPool3 = new ParticleEffectPool(shortCircEffect3, 0, 40);
    }

    private void initRayHandler() {
        rayHandler = game.gameAssetManager.disposableResources.initRayHandler(world);
    }

    /**
     * Checks the near-foot tag and then the far-foot tag. Both can match the same contact, and
     * each match adds one to the ground count.
     */
    private void handleFeetBeginContact(Contact contact) {
        Array<Object> contactObjects = gameUtils.getContactObjectsEquals(contact, PhysicsActor.class, "plFixDatafootNear");
        if (contactObjects.size == 2) {
            Object actorOne = contactObjects.pop();
            Object actorTwo = contactObjects.pop();
            PhysicsActor groundActor = (PhysicsActor) actorOne;
            PhysicsActor mainActor = (PhysicsActor) actorTwo;
            if (groundActor.getName().contains("rmo")) {
                mainActor.adjustGroundCount(1);
                mainActor.setContactCoordsToActor(contact);
            }
        }
        contactObjects = gameUtils.getContactObjectsEquals(contact, PhysicsActor.class, "plFixDatafootFar");
        if (contactObjects.size == 2) {
            Object actorOne = contactObjects.pop();
            Object actorTwo = contactObjects.pop();
            PhysicsActor groundActor = (PhysicsActor) actorOne;
            PhysicsActor mainActor = (PhysicsActor) actorTwo;
            if (groundActor.getName().contains("rmo")) {
                mainActor.adjustGroundCount(1);
                mainActor.setContactCoordsToActor(contact);
            }
        }
    }

    /**
     * The sensor name is popped and discarded. Foot contact with "rmo" ground adds one to the
     * ground count and stores the contact point on the actor.
     */
    private void handleFeetBeginContactImprove(Contact contact) {

        Array<Object> contactObjects = gameUtils.getSensorContactObjectsAndStringForEnemiesActionImp(contact, PhysicsActor.class, "plFixDatafoot");
        if (contactObjects.size == 3) {
            contactObjects.pop();
            PhysicsActor mainActor = (PhysicsActor) contactObjects.pop();
            PhysicsActor groundActor = (PhysicsActor) contactObjects.pop();
            if (groundActor.getNamed().contains("rmo")) {
                mainActor.adjustGroundCount(1);
                mainActor.setContactCoordsToActor(contact);
            }
        }
    }

    /**
     * The lift logic applies only to owners whose names contain "el". On the down sensor, touching
     * "gro" ground marks the lower end. Touching a rag doll part located above the sensor owner
     * marks an actor riding the lift.
     */
    private void handleSensorsBeginContact(Contact contact) {

        Array<Object> contactObjects = gameUtils.getSensorContactObjectsArrayForEnemiesAction(contact, MainBodyActor.class, "downSensor");
        if (contactObjects.size == 2) {
            PhysicsActor actorOne = (PhysicsActor) contactObjects.pop();
            MainBodyActor actor = (MainBodyActor) contactObjects.pop();
            actor.setContactDown(true);
            if (actor.getName().contains("el")) {
                if (actorOne.getName().contains("gro")) {
                    actor.setLiftSensorDownEnv(true);
                } else if (actorOne.getParentActor() != null) {
                    if (actorOne.getY() > actor.getY()) actor.setActorOnLift(true);
                }
            }
        }


        contactObjects = gameUtils.getSensorContactObjectsArrayForEnemiesAction(contact, MainBodyActor.class, "upSensor");
        if (contactObjects.size == 2) {
            PhysicsActor actorOne = (PhysicsActor) contactObjects.pop();
            MainBodyActor actor = (MainBodyActor) contactObjects.pop();
            actor.setContactUp(true);
            if (actor.getName().contains("el")) {
                if (actorOne.getName().contains("sky")) {
                    actor.setLiftSensorUpEnv(true);
                }
            }
            if (actor.getName().contains("jump")) {
                Body body = actorOne.getParentActor().getBody();
                if (actor.getName().contains("L")) {
                    if (body.getLinearVelocity().x > -8) {
                        body.applyLinearImpulse(new Vector2(-GameConstants.MAP_JUMP_IMP_X * actorOne.getParentActor().getMass(), GameConstants.MAP_JUMP_IMP_Y), body.getPosition(), true);
                        addMapJumpLeftEffect(mainStage, actor.getBody().getPosition());
                    }
                } else if (actor.getName().contains("R")) {
                    if (body.getLinearVelocity().x < 8) {
                        body.applyLinearImpulse(new Vector2(GameConstants.MAP_JUMP_IMP_X * actorOne.getParentActor().getMass(), GameConstants.MAP_JUMP_IMP_Y), body.getPosition(), true);
                        addMapJumpRightEffect(mainStage, actor.getBody().getPosition());
                    }
                } else if (actor.getName().contains("U")) {
                    if (body.getLinearVelocity().y < 4f) {
                        body.applyLinearImpulse(new Vector2(0, GameConstants.MAP_JUMP_IMP_X * actorOne.getParentActor().getMass()), body.getPosition(), true);
                        addMapJumpUpEffect(mainStage, actor.getBody().getPosition());
                    }
                }
            }
        }

        contactObjects = gameUtils.getSensorContactObjectsArrayForEnemiesAction(contact, MainBodyActor.class, "bellySensor");
        if (contactObjects.size == 2) {
            contactObjects.pop();
            MainBodyActor actor = (MainBodyActor) contactObjects.pop();
            actor.setContactBelly(true);
        }

        contactObjects = gameUtils.getSensorContactObjectsArrayForEnemiesAction(contact, MainBodyActor.class, "backSensor");
        if (contactObjects.size == 2) {
            contactObjects.pop();
            MainBodyActor actor = (MainBodyActor) contactObjects.pop();
            actor.setContactBack(true);
        }
    }

    /**
     * The up sensor marks a lift's upper end when it touches "sky". Jump pads (names containing
     * "jump") launch the touching part's parent rag doll, which must exist. Name letters are
     * checked in the order "L", "R", "U", so the first letter found decides the direction.
     */
    private void handleSensorsBeginContactImprove(Contact contact) {

        Array<Object> contactObjects = gameUtils.getSensorContactObjectsAndStringForEnemiesActionImp(contact, MainBodyActor.class, "Sensor");
        if (contactObjects.size == 3) {
            String sensorName = (String) contactObjects.pop();
            MainBodyActor actor = (MainBodyActor) contactObjects.pop();
            PhysicsActor contactPhysicsActor = (PhysicsActor) contactObjects.pop();
            if (!contactPhysicsActor.getName().startsWith("side")) {

                switch (sensorName) {
                    case "downSensor":
                        actor.setContactDown(true);
                        break;
                    case "backSensor":
                        actor.setContactBack(true);
                        break;
                    case "bellySensor":
                        actor.setContactBelly(true);

                        break;
                    case "upSensor":
                        actor.setContactUp(true);

                        if (actor.getName().contains("el")) {
                            if (contactPhysicsActor.getName().contains("sky")) {
                                actor.setLiftSensorUpEnv(true);
                            }
                        }
                        if (actor.getName().contains("jump")) {
                            Body body = contactPhysicsActor.getParentActor().getBody();
                            if (actor.getName().contains("L")) {
                                // Speed caps stop repeated pad contacts from stacking impulses.
                                // Left applies only while vx > -8, right while vx < 8, and up
                                // while vy < 4. Horizontal impulses scale with the doll's mass,
                                // but their vertical part MAP_JUMP_IMP_Y does not. The upward pad
                                // uses MAP_JUMP_IMP_X times mass vertically.
                                if (body.getLinearVelocity().x > -8) {
                                    body.applyLinearImpulse(new Vector2(-GameConstants.MAP_JUMP_IMP_X * contactPhysicsActor.getParentActor().getMass(), GameConstants.MAP_JUMP_IMP_Y), body.getPosition(), true);
                                    addMapJumpLeftEffect(mainStage, actor.getBody().getPosition());
                                }
                            } else if (actor.getName().contains("R")) {
                                if (body.getLinearVelocity().x < 8) {
                                    body.applyLinearImpulse(new Vector2(GameConstants.MAP_JUMP_IMP_X * contactPhysicsActor.getParentActor().getMass(), GameConstants.MAP_JUMP_IMP_Y), body.getPosition(), true);
                                    addMapJumpRightEffect(mainStage, actor.getBody().getPosition());
                                }
                            } else if (actor.getName().contains("U")) {
                                if (body.getLinearVelocity().y < 4f) {
                                    body.applyLinearImpulse(new Vector2(0, GameConstants.MAP_JUMP_IMP_X * contactPhysicsActor.getParentActor().getMass()), body.getPosition(), true);
                                    addMapJumpUpEffect(mainStage, actor.getBody().getPosition());
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Level numbers cycle 000 → 001 → … → 005 → 000. Any other number passes null to
     * changeAndDisposeLevel.
     */
    private void loadLevelDisposeAfterLoad() {
        String levelNumber = game.getLevel().getLevelNumber();
        switch (levelNumber) {
            case "000":
                levelNumber = "001";
                break;
            case "001":
                levelNumber = "002";
                break;
            case "002":
                levelNumber = "003";
                break;
            case "003":
                levelNumber = "004";
                break;
            case "004":
                levelNumber = "005";
                break;
            case "005":
                levelNumber = "000";
                break;
            default:
                levelNumber = null;
                break;
        }

        // The saves of the level just finished are removed before changeAndDisposeLevel replaces
        // that level.
        player.getPlayerStat().removeLevelPlayerSaves(game.getLevel().getLevelNumber());
        game.changeAndDisposeLevel(levelNumber);
        game.getSoundStorage().playShortSound("confirm");
        // The flag is cleared only after the new level is requested. The next-level button is then
        // shown with the second flag true.
        isNeededLoadLevel = false;
        game.getInitialScreen().setLoadingTableNextLevelButtonVisible(true, true);
    }

    private void startAdVideoAndLoadLevel() {
        loadLevelDisposeAfterLoad();
    }

    private Box2DActor getBullet(float x, float y, float diameter, BodyDef.BodyType bodyType, Filter filter,
                                 float density, float friction, float restitution) {
        return this.bullet;
    }

    public World getWorld() {
        return world;
    }

    public Array<PhysicsActor> getLootList() {
        return lootList;
    }

    public Array<PhysicsActor> getRemovePhysicsActorList() {
        return removePhysicsActorList;
    }

    public RayHandler getRayHandler() {
        return rayHandler;
    }

    /**
     * Disposes the level and clears it from the game, then the particle prototypes, then the
     * world. Each field is nulled, so a repeated call skips what is already released.
     */
    @Override
    public void dispose() {
        if (game != null && game.getLevel() != null) {
            game.getLevel().dispose();
            game.setLevelAndAddNewTypesToPlayerStat(null);
        }
        if (fireEffect != null) {
            fireEffect.dispose();
            fireEffect = null;
        }
        if (destroyEffect != null) {
            destroyEffect.dispose();
            destroyEffect = null;
        }
        if (hitEffect != null) {
            hitEffect.dispose();
            hitEffect = null;
        }
        if (mapJumpEffectU != null) {
            mapJumpEffectU.dispose();
            mapJumpEffectU = null;
        }
        if (mapJumpEffectR != null) {
            mapJumpEffectR.dispose();
            mapJumpEffectR = null;
        }
        if (mapJumpEffectL != null) {
            mapJumpEffectL.dispose();
            mapJumpEffectL = null;
        }
        if (roundEffect != null) {
            roundEffect.dispose();
            roundEffect = null;
        }

        if (world != null) {
            world.dispose();
            world = null;
        }
    }

    /**
     * Replaces the world between levels. All queues are cleared because they hold bodies and
     * joints of the disposed world. The new world uses WORLD_NORM_VECTOR gravity with sleeping
     * allowed, and a fresh ray handler is bound to it. It has no contact listener until
     * setWorldListenersAndEnemyGenerator runs again.
     */
    public void disposeOldWorldSetNewWorld() {
        if (world != null) {
            world.dispose();
            world = null;
        }
        rayHandler.removeAll();
        clearAllLists();
        world = new World(GameConstants.WORLD_NORM_VECTOR, true);
        initRayHandler();
    }

    private void clearAllLists() {
        lootList.clear();
        removePhysicsActorList.clear();
        delayedPhysicsActorList.clear();
        removeMyJointsList.clear();
        removeMyJointsBadaBumList.clear();
        removeMyJointsDestroyList.clear();
        bigBadaBoomBodiesList.clear();
        removeJointsList.clear();
        ragDollTemplates.clear();
        box2DActorTemplates.clear();
        removeRagDollList.clear();
        commonActorsWithLifeTimeList.clear();
        contactPhysicsActors.clear();
        lightShots.clear();
    }

    public Array<RoundActor> getLightShots() {
        return lightShots;
    }

    public BaseGame getGame() {
        return game;
    }

    public Array<BodyFactory.MyRevoluteJoint> getRemoveMyJointsList() {
        return removeMyJointsList;
    }

    public Array<Joint> getRemoveJointsList() {
        return removeJointsList;
    }

    /**
     * Templates added here are built in the next step(), at most four per call.
     */
    public Array<Box2DActorsTemplate.RagDollTemplate> getRagDollTemplates() {
        return ragDollTemplates;
    }

    public void setBodyFactory(BodyFactory bodyFactory) {
        this.bodyFactory = bodyFactory;
    }

    public BodyFactory getBodyFactory() {
        return bodyFactory;
    }

    public RagDollActorFactory getRagDollActorFactory() {
        return ragDollActorFactory;
    }

    public void setRagDollActorFactory(RagDollActorFactory ragDollActorFactory) {
        this.ragDollActorFactory = ragDollActorFactory;
    }

    public RagDollActor getPlayer() {
        return player;
    }

    /**
     * The player has to be set before step(), since loot spawning, scattering and every contact
     * handler read it.
     */
    public void setPlayerAndGameStat(RagDollActor player) {
        this.player = player;
        game.setStat();
    }

    public Array<BodyFactory.MyRevoluteJoint> getRemoveMyJointsBadaBumList() {
        return removeMyJointsBadaBumList;
    }

    public EnemyGenerator getEnemyGenerator() {
        return enemyGenerator;
    }

    /**
     * Any slowed speed maps to a fixed pitch of 0.5, while normal speed returns 1. For example, a
     * coefficient of 0.07 gives 0.5.
     */
    public float getPitch() {
        return timeStepCoeff < 1 ? 0.5f : timeStepCoeff;
    }

    public Array<PhysicsActor> getDelayedPhysicsActorList() {
        return delayedPhysicsActorList;
    }

    /**
     * Debug text. It copies the joints and bodies into fresh arrays so their sizes can be shown
     * next to the world's own counters.
     */
    public String getWorldInfo() {
        Array<Joint> joints = new Array<Joint>();
        Array<Body> bodies = new Array<Body>();
        world.getJoints(joints);
        world.getBodies(bodies);
        return "\nworld{ isLocked='" + world.isLocked() + ", BodyCount=" + world.getBodyCount() + "\n, ContactCount=" +
                world.getContactCount() + ", FixtureCount=" + world.getFixtureCount() + "\n, JointCount=" +
                world.getJointCount() + ", ProxyCount=" + world.getProxyCount() + "\n, " + "joints.size=" + joints.size + ", bodies.size=" + bodies.size + '}';
    }

    public GameUtils getGameUtils() {
        return gameUtils;
    }

    public void setNeededLoadLevel(boolean neededLoadLevel) {
        isNeededLoadLevel = neededLoadLevel;
    }

    public Array<BodyFactory.MyRevoluteJoint> getRemoveMyJointsDestroyList() {
        return removeMyJointsDestroyList;
    }


    public boolean isTimeStepLockedByPlayer() {
        return isTimeStepLockedByPlayer;
    }

    /**
     * Scaled step length of the most recent step, 0 before the first.
     */
    public float getDt() {
        return dt;
    }


    /**
     * Two independent coin flips, so this returns true about 25% of the time.
     */
    public boolean isDropNow() {

        if (GameUtils.getRandomBoolean()) {
            if (GameUtils.getRandomBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Actors added here get bodies in the next step(), at most four per call, and must carry a
     * contact location for the launch impulse.
     */
    public Array<PhysicsActor> getCommonActorsWithLifeTimeList() {
        return commonActorsWithLifeTimeList;
    }

}
