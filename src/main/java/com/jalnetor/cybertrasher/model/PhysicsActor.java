/*
 * Binds a Box2D body to a drawable actor. The creation methods turn map shapes given in stage
 * pixels into physics units by dividing by PPM, build the body through the world's body factory,
 * and point its user data back at this actor. On each act the sprite follows the body's position
 * and angle. Act also handles a hit on a rag doll part and pushes a hovering body back to an
 * anchor. A pending death counts down until the actor is queued on the world's removal list.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;

import static com.jalnetor.cybertrasher.model.GameConstants.PPM;

public class PhysicsActor extends AnimatedActor {

    /**
     * Shared by all instances; each constructor takes the next value as its id, so ids follow
     * creation order unless setId overwrites them.
     */
    private static int COMMON_ID;
    private RagDollActor parentActor;
    private Box2DActor box2DActor;
    private PhysicsActor downActor;
    private BaseActor baseActor;
    private RoundActor roundActor;
    private ParticleActor particleActor;

    private BodyDef bodyDef;
    Body body;
    private boolean isHover;
    private Vector2 contactLocation;
    private int groundCount;
    private boolean isDeadSoon;
    float lifeTime;
    /**
     * Countdown before removal. act subtracts the world's dt only when isDeadSoon is set, while
     * actWithoutTexture subtracts its delta either way.
     */
    float timeLeft;
    private boolean isPartOfRagDoll;
    private BodyFactory.MyRevoluteJoint upperJoint;
    private boolean isDestroyableMapObject;
    private boolean isGetHit;
    private boolean isIdle;
    private boolean isBulletTime;
    private String name;
    private int id;
    private int hitCounter;
    private boolean isWeld;
    private Fixture mainFixture;

    // стоит объединить таймер и рандомтаймер
    private float randomTime;
    /**
     * Time accumulated by isTimerDone; it goes back to zero when the interval fires.
     */
    private float timer;
    /**
     * Interval until the next periodic shot, drawn between CANON_MIN and CANON_MAX and redrawn
     * after each shot.
     */
    private float randomTimerValue = GameUtils.getRandomFloatInInterval(GameConstants.CANON_MIN, GameConstants.CANON_MAX);

    /**
     * An x of -1 marks that no hover anchor is stored; keepBalance captures the body position on
     * its first call with hover on.
     */
    private Vector2 balancePos = new Vector2(-1, -1);

    public PhysicsActor() {
        this.id = COMMON_ID++;
        contactLocation = new Vector2();
    }

    /**
     * The creation methods reach the body factory through myWorld, so it has to be set before they
     * are called.
     */
    public PhysicsActor(MyWorld myWorld) {
        this.myWorld = myWorld;
        this.id = COMMON_ID++;
        contactLocation = new Vector2();
    }

    /**
     * Takes over the body definition, main fixture and body from the factory result. It then
     * points the body's user data back at this actor so contact handling can find it, and adopts
     * the box actor's world.
     */
    public void setBox2ActorProperties(Box2DActor box2DActor) {
        bodyDef = box2DActor.getBodyDef();
        box2DActor.getMainFixtureDef();
        mainFixture = box2DActor.getMainFixture();
        body = box2DActor.getBody();
        body.setUserData(this);
        this.box2DActor = box2DActor;
        setMyWorld(box2DActor.getMyWorld());
    }

    /**
     * Changes only the first fixture of the body; any other fixtures keep their values.
     */
    private void setDensityFrictionRestitution(float density, float friction, float restitution) {
        body.getFixtureList().get(0).setDensity(density);
        body.getFixtureList().get(0).setFriction(friction);
        body.getFixtureList().get(0).setRestitution(restitution);
    }

    //******* СОЗДАНИЕ ТЕЛ И ФИКСТУР В ЗАВИСИМОСТИ ОТ СЛОЯ (ПОЛ, БОНУС, РАГДОЛЛ) И ТИПА ФИГУРЫ (ПРЯМОУГОЛЬНИК, КРУГ И Т.Д.)
    //**** СОЗДАНИЕ СТАТИЧНЫХ ТЕЛ КАРТЫ    *******//
    public void setRectShapeBodyForRectMapStatic(Rectangle rect, Filter filter, float density) {
        setOriginCenter();
        // The map rectangle is given by its lower-left corner in pixels, while Box2D places bodies
        // by their centre. So the centre is computed and divided by PPM, and the size is divided
        // by PPM as well.
        Vector2 position = transformRectangleStageCoordinatesToPhysics(rect);
        setBox2ActorProperties(myWorld.getBodyFactory().createRectangle(position.x, position.y, rect.width / PPM,
                rect.height / PPM, BodyDef.BodyType.StaticBody, filter, density));
        body.setUserData(this);
    }

    //**** СОЗДАНИЕ ТЕЛ ПОЛА   *******//
    public void setRectShapeBodyForRectMapDynamic(Rectangle rect, Filter filter) {
        setOriginCenter();
        Vector2 position = transformRectangleStageCoordinatesToPhysics(rect);
        setBox2ActorProperties(myWorld.getBodyFactory().createRectangle(position.x, position.y, rect.width / PPM,
                rect.height / PPM, BodyDef.BodyType.DynamicBody, filter));
        body.setUserData(this);
    }

    //**** СОЗДАНИЕ ТЕЛ БОНУСА  *******//
    public void setRectShapeBodyForBonusDynamic(float x, float y, float width, float height, Filter filter) {
        // Unlike the map versions, position and size are passed to the factory unchanged, so
        // callers give them already in physics units.
        setOriginCenter();
        setBox2ActorProperties(myWorld.getBodyFactory().createRectangle(x, y, width, height, BodyDef.BodyType.DynamicBody, filter));
        body.setUserData(this);
    }

    //**** СОЗДАНИЕ СТАТИК ТЕЛ  *******//
    public void setRectShapeBodyForBonusStatic(float x, float y, float width, float height, Filter filter) {
        setOriginCenter();
        setBox2ActorProperties(myWorld.getBodyFactory().createRectangle(x, y, width, height, BodyDef.BodyType.StaticBody, filter));
        body.setUserData(this);
    }

    //**** СОЗДАНИЕ КРУГЛЫХ ТЕЛ БОНУСА   *******//
    public void setCircleShapeBodyForBonusDynamic(float x, float y, float radius, Filter filter, float density, float friction, float restitute) {
        setBox2ActorProperties(myWorld.getBodyFactory().createCircle(x, y, radius, BodyDef.BodyType.DynamicBody, filter, restitute, density, friction));
        body.setUserData(this);
    }

    //**** СОЗДАНИЕ ТЕЛ ПОЛА   *******//
    public void setCircleShapeBodyForRectMapDynamic(Ellipse ellipse, Filter filter, float density, float friction, float restitute) {
        // The ellipse's width alone sets the size passed to the factory, while its height only
        // shifts the centre.
        Vector2 position = transformCircleStageCoordinatesToPhysics(ellipse);
        setBox2ActorProperties(myWorld.getBodyFactory().createCircle(position.x, position.y, ellipse.width / PPM, BodyDef.BodyType.DynamicBody, filter, restitute, density, friction));
        body.setUserData(this);
    }

    // СОЗДАНИЕ ПЛАТФОРМ С СЕНСОРАМИ (ЛЕТАЮЩИХ ИЛИ ДЛЯ ПРЫЖКА)
    public void setRectShapeBodyForRectMapSensors(Rectangle rect, Filter filter, float density, float friction, float restitute,
                                                  float linearDamping, boolean isFlying) {
        Vector2 position = transformRectangleStageCoordinatesToPhysics(rect);
        setOriginCenter();
        // Flying platforms are dynamic, with the lift sensor filter and a down sensor. Jump
        // platforms are static, with the jump sensor filter.
        if (isFlying) {
            setBox2ActorProperties(myWorld.getBodyFactory().createRectangleWithSensorsFlyingPlatform(position.x, position.y, rect.width / PPM,
                    rect.height / PPM, BodyDef.BodyType.DynamicBody, filter, BodyFactory.LIFT_SENSOR_FILTER, "createRectangleHu", "downSensor", 0.02f, 0, density, friction, restitute, linearDamping));
        } else {
            setBox2ActorProperties(myWorld.getBodyFactory().createRectangleWithSensorsJumpPlatform(position.x, position.y, rect.width / PPM,
                    rect.height / PPM, BodyDef.BodyType.StaticBody, filter, BodyFactory.JUMP_SENS_FILTER, "createRectangleHu", 0.02f, 0, density));
        }
        body.setUserData(this);
    }

    public void setChainShapeBodyForPolyMap(Polygon polygon, Filter filter) {
        setOriginCenterPoly(polygon);
        // Box2D copies the shape into the fixture, so the pooled shape can go back to the pool
        // right after the body is built.
        PolygonShape polygonShape = myWorld.getGame().gameAssetManager.disposableResources.getPolygonShape(polygon);
        setBox2ActorProperties(myWorld.getBodyFactory().createPolygon(0, 0, polygonShape,
                BodyDef.BodyType.StaticBody, filter, "polyObject"));
        body.setUserData(this);//для достижения контакта ставлю userData
        myWorld.getGame().gameAssetManager.disposableResources.polygonShapePool.free(polygonShape);
    }

    //**** ПЕРЕВОД КООРДИНАТ ExtendViewport в b2World   *******//
    private Vector2 transformRectangleStageCoordinatesToPhysics(Rectangle rect) {
        // For example, a rectangle at (100, 50) sized 40 by 20 has its centre at (120, 60) before
        // the division by PPM.
        return new Vector2((rect.x + rect.width / 2) / PPM, (rect.y + rect.height / 2) / PPM);
    }

    private Vector2 transformCircleStageCoordinatesToPhysics(Ellipse ellipse) {
        return new Vector2((ellipse.x + ellipse.width / 2) / PPM, (ellipse.y + ellipse.height / 2) / PPM);
    }

    //****  ОСНОВНЫЕ МЕТОДЫ ОБЪЕКТА CollisionActor *******//
    public void adjustGroundCount(int groundCount) {
        // Ground contacts are counted rather than flagged, so leaving one of two touching ground
        // fixtures still counts as grounded. A delta of exactly -1 also resets the stored contact
        // point to (0, 0).
        this.groundCount += groundCount;
        if (groundCount == -1) {
            setContactLocation(new Vector2());
        }
    }

    boolean isOnGround() {
        return groundCount > 0;
    }

    void applyImpulse(float x, float y) {
        // Applied at the body position and wakes the body if it sleeps.
        body.applyLinearImpulse(x, y,
                body.getPosition().x, body.getPosition().y, true);
    }

    public String getNamed() {
        // Returns the text "null" instead of a null reference.
        return this.getName() == null ? "null" : this.getName();
    }

    public Vector2 convertStageToPhysicsCoord() {
        return getSpriteCenterCoord();
    }

    private Vector2 getSpriteCenterCoord() {
        // Inverse of the sync in act: adds the origin to the sprite corner to reach its centre,
        // then divides by PPM.
        return new Vector2((getX() + getOriginX()) / PPM, (getY() + getOriginY()) / PPM);
    }

    private void updImageAndLightByPhysicData() {//нужно синхронизировать отображение картинки и физическое стояние тела
        Vector2 pos = body.getWorldCenter();
        float bodyAngle = body.getAngle();
        // The body's world centre is scaled by PPM and shifted back by the origin so the sprite's
        // centre lies on it. The angle is converted from radians to degrees for the actor
        // rotation.
        setPosition(pos.x * PPM - this.getOriginX(), pos.y * PPM - this.getOriginY());
        setRotation((float) Math.toDegrees(bodyAngle));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        updImageAndLightByPhysicData();
        checkGetHitAndDisMember();

        keepBalance(isHover);

        // The countdown runs only after sentenceToDeathAndSetTimeLeft. It subtracts dt only while
        // timeLeft is not negative, and queues the actor on the step it reaches zero or below.
        if (isDeadSoon && timeLeft >= 0 && (timeLeft -= myWorld.getDt()) <= 0) {
            myWorld.getRemovePhysicsActorList().add(this);
        }
    }

    public void actWithoutTexture(float delta) {
        // Does not check isDeadSoon; when time runs out it moves the actor from the world's
        // delayed list to the removal list.
        if (timeLeft >= 0 && (timeLeft -= delta) <= 0) {
            myWorld.getDelayedPhysicsActorList().removeValue(this, false);
            myWorld.getRemovePhysicsActorList().add(this);
        }
    }

    // Касается ботов и физических тел только рагдоллов
    private void checkGetHitAndDisMember() {
        // A hit is handled only for a part that still has an upper joint and whose rag doll still
        // has its head; otherwise isGetHit stays set.
        if (isGetHit && upperJoint != null && !getParentActor().isDecapitated()) {
            addJointToRemoveList();
        }
    }

    private void addJointToRemoveList() {

        // Only the joint named heBoJo takes the head off; for any other joint the hit just plays a
        // sound and the joint stays.
        if (upperJoint.jointName.equals("heBoJo")) {
            getParentActor().main.setParticleActorToMainForHeadOff(myWorld.getFireParticleActor(
                    getParentActor().main.getX(), getParentActor().main.getY()));
            getParentActor().main.getParticleActor().setVisible(true);
            // The part leaves the rag doll's joint list, part list and map. Its joint is queued
            // for the world to remove, and the upper joint is cleared so this branch cannot run
            // again for this part.
            getParentActor().getActiveJointsList().removeValue(upperJoint, false);
            getParentActor().setDecapitated(true);
            getParentActor().getPhysicsActorList().removeValue(this, false);
            getParentActor().getPhysicsActorMap().remove(this.getName());

            getParentActor().getMyWorld().getRemoveMyJointsList().add(upperJoint);
            this.setUpperJoint(null);

            // The rigid filter changes which bodies the loose part collides with.
            this.body.getFixtureList().get(0).setFilterData(BodyFactory.RIGID_FILTER);

            myWorld.getGame().getSoundStorage().playShortSoundHeadOff();

            // The loose part is removed after a random 30 to 60 time units.
            sentenceToDeathAndSetTimeLeft(GameUtils.getRandomFloatInInterval(30f, 60f));

            // Half the time the rag doll also switches from stepping to stepping back; either way
            // it gets 12 to 30 time units left.
            if (BodyFactory.RANDOM.nextBoolean()) {
                getParentActor().isStep = false;
                getParentActor().isStepBack = true;
                getParentActor().setTimeLeft(GameUtils.getRandomFloatInInterval(12f, 30f));
            } else {
                getParentActor().setTimeLeft(GameUtils.getRandomFloatInInterval(12f, 30f));
            }
        } else {
            myWorld.getGame().getSoundStorage().playShortSound("hitbod1");
        }

        // Cleared in both branches so a hit is handled only once.
        isGetHit = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    private Vector2 getVelocity() {
        return body.getLinearVelocity();
    }

    public Body getBody() {
        return body;
    }

    public void setStatic() {
        // Changes only the stored definition; a body already created from it keeps its type.
        bodyDef.type = BodyDef.BodyType.StaticBody;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Fixture getMainFixture() {
        return mainFixture;
    }

    public boolean isPartOfRagDoll() {
        return isPartOfRagDoll;
    }

    void setPartOfRagDoll(boolean partOfRagDoll) {
        isPartOfRagDoll = partOfRagDoll;
    }

    public Box2DActor getBox2DActor() {
        return box2DActor;
    }

    public RagDollActor getParentActor() {
        return parentActor;
    }

    public void setParentActor(RagDollActor parentActor) {
        this.parentActor = parentActor;
    }

    public Vector2 getContactLocation() {
        return contactLocation;
    }

    private void setContactLocation(Vector2 contactLocation) {
        this.contactLocation.set(contactLocation);
    }

    public void setContactCoordsToActor(Contact contact) {
        // A manifold with no points is only logged. With one or two points the first point is
        // stored, so the second point of a two-point contact is dropped.
        if (contact.getWorldManifold().getNumberOfContactPoints() == 0)
            System.err.println("setContactCoordsToActor " + contact);
        if (contact.getWorldManifold().getNumberOfContactPoints() == 1) {
            setContactLocation(contact.getWorldManifold().getPoints()[0]);
        }
        if (contact.getWorldManifold().getNumberOfContactPoints() == 2) {
            setContactLocation(contact.getWorldManifold().getPoints()[0]);
        }
    }

    public void setUpperJoint(BodyFactory.MyRevoluteJoint upperJoint) {
        this.upperJoint = upperJoint;
    }

    public boolean isGetHit() {
        return isGetHit;
    }

    public void setGetHit(boolean getHit) {
        isGetHit = getHit;
    }

    public float getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(float lifeTime) {
        this.lifeTime = lifeTime;
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    public void sentenceToDeathAndSetTimeLeft(float timeLeft) {
        // Arms the countdown in act; the value is in the same units as the world's dt.
        this.isDeadSoon = true;
        this.timeLeft = timeLeft;
    }

    void setRoundActor(RoundActor roundActor) {
        this.roundActor = roundActor;
    }

    void setDownActor(PhysicsActor downActor) {
        this.downActor = downActor;
    }

    public ParticleActor getParticleActor() {
        return particleActor;
    }

    void setParticleActorToMainForHeadOff(ParticleActor particleActor) {
        // The effect becomes a child of this actor, placed at its top centre in local coordinates
        // through the emitter-moving setPosition.
        this.particleActor = particleActor;
        particleActor.setPosition(this.getWidth() / 2, this.getHeight());
        this.addActor(particleActor);
    }

    public boolean isIdle() {
        return isIdle;
    }

    public void setIdle(boolean idle) {
        isIdle = idle;
    }

    public boolean isTimeFireLikeCanon() {
        // Returns true once per elapsed interval, then draws a new one, so shots come at irregular
        // spacing between CANON_MIN and CANON_MAX.
        if (isTimerDone(randomTimerValue)) {
            randomTimerValue = GameUtils.getRandomFloatInInterval(GameConstants.CANON_MIN, GameConstants.CANON_MAX);
            return true;
        }
        return false;
    }

    public boolean isTimerDone(float randomTime) {
        // The argument is taken only when no interval is running, so changing it mid-count has no
        // effect until the timer fires. Passing 0 makes it fire on the first call.
        if (this.randomTime == 0)
            this.randomTime = randomTime;

        // Time advances by TIME_STEP times the step coefficient per call, so it counts calls
        // rather than frame time. With a coefficient of 1, it fires on the call that lifts the
        // timer strictly past the interval.
        timer += myWorld.getTimeStepCoeff() * MyWorld.TIME_STEP;
        if (timer > this.randomTime) {
            timer = 0;
            this.randomTime = 0;
            return true;
        }
        return false;
    }// для таргетной канон стрельбы


    public Vector2 getBodyVectorBackForMapCanon(float gunPower) {
        // The reduced angle is mirrored, and x uses an angle 90 degrees earlier, wrapped into 0 to
        // 360. Since cos(a - 90) equals sin(a), the result is (sin a, cos a) times gunPower; a
        // reduced angle of 0 gives (0, gunPower).
        float bodyAngle = 360 - GameUtils.getBodyReducedAngle(this);
        float dirAngle = bodyAngle - 90;
        if (dirAngle < 0F) dirAngle += 360f;

        float x = (float) (Math.cos(Math.toRadians(dirAngle)) * gunPower);
        float y = (float) (Math.cos(Math.toRadians(bodyAngle)) * gunPower);

        return new Vector2(x, y);
    }

    /**
     * Each axis gets an impulse of offset times mass times step coefficient, and offsets within
     * 0.1 are ignored. For example, a body 0.5 left of the anchor with mass 2 and coefficient 1
     * gets an impulse of 1 to the right.
     */
    private void keepBalance(boolean isBalanceOn) {
        if (isBalanceOn) {
            if (balancePos.x == -1) {
                balancePos.x = body.getPosition().x;
                balancePos.y = body.getPosition().y;
            }
            float lengthX = balancePos.x - body.getPosition().x;
            float lengthY = balancePos.y - body.getPosition().y;
            float timeStepCoeff = myWorld.getTimeStepCoeff();

            if (lengthX > 0.1f) {
                body.applyLinearImpulse(lengthX * body.getMass() * 1f * timeStepCoeff, 0,
                        body.getPosition().x, body.getPosition().y, true);
            } else if (lengthX < -0.1f) {
                body.applyLinearImpulse(lengthX * body.getMass() * 1f * timeStepCoeff, 0,
                        body.getPosition().x, body.getPosition().y, true);
            }

            if (lengthY > 0.1f) {
                body.applyLinearImpulse(0, lengthY * body.getMass() * 1f * timeStepCoeff,
                        body.getPosition().x, body.getPosition().y, true);
            } else if (lengthY < -0.1f) {
                body.applyLinearImpulse(0, lengthY * body.getMass() * 1f * timeStepCoeff,
                        body.getPosition().x, body.getPosition().y, true);
            }
        } else {
            // With hover off, the anchor is dropped only while timeLeft is positive; otherwise the
            // old anchor is kept for the next hover.
            if (balancePos.x != -1 && timeLeft > 0) {
                balancePos.x = -1;
                balancePos.y = -1;
            }
        }
    }

    public boolean isHover() {
        return isHover;
    }

    public void setHover(boolean hover) {
        isHover = hover;
    }

    /**
     * Sets the countdown without arming it, and the int parameter drops any fraction.
     */
    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public boolean isDeadSoon() {
        return isDeadSoon;
    }

    public void setDeadSoon(boolean deadSoon) {
        isDeadSoon = deadSoon;
    }

    public void setImpulsesToContactLocation(float x, float y) {
        // Overwrites the stored contact point in place with the given coordinates.
        this.contactLocation.x = x;
        this.contactLocation.y = y;
    }

    public boolean isDestroyableMapObject() {
        return isDestroyableMapObject;
    }

    public void setDestroyableMapObject(boolean destroyableMapObject) {
        isDestroyableMapObject = destroyableMapObject;
    }
}
