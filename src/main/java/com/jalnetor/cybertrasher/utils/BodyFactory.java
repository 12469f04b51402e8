/*
 * Builds Box2D bodies, fixtures and joints in the world held by a MyWorld, and defines the
 * collision categories and masks that decide which fixtures touch. Each create method makes a
 * body, shapes it with a shape taken from the game's disposable resources, applies a shared static
 * Filter or one passed in, tags fixtures with user data, and wraps the result in a Box2DActor. The
 * inner MyRevoluteJoint wraps a limited revolute joint and runs motor-driven moves (one-way
 * rotations, holding an angle, sweeping a sector) as a small state machine. Its act() must be
 * called every step to advance those moves, and its startAngle doubles as an idle marker that
 * guards the start of new moves.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.model.Box2DActor;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.view.BaseGame;

import java.util.Random;

/**
 * Each instance is bound to one MyWorld and one BaseGame. The mask constants and filters are
 * static, so every instance and caller shares them.
 */
public class BodyFactory {
    /**
     * Category bits are single-bit 16-bit flags. Box2D lets two fixtures collide only when each
     * one's mask holds a bit of the other's category, so a pair needs matching bits on both sides;
     * checking one mask alone is not enough.
     */
    private static final short CAT_NONE = 0x0000;
    private static final short CAT_1 = 0x0001;
    private static final short CAT_2 = 0x0002;
    private static final short CAT_3 = 0x0004;
    private static final short CAT_4 = 0x0008;
    private static final short CAT_5 = 0x0010;
    private static final short CAT_6 = 0x0020;
    private static final short CAT_7 = 0x0040;
    private static final short CAT_8 = 0x0080;
    private static final short CAT_9 = 0x0100;
    private static final short CAT_10 = 0x0200;
    private static final short CAT_11 = 0x0400;
    private static final short CAT_12 = 0x0800;
    private static final short CAT_13 = 0x1000;
    private static final short CATEGORY_PLAYER = CAT_1;
    private static final short CATEGORY_LIMBS_PLAYER = CAT_2;
    /**
     * Union of the player body and player limb bits, so a mask that includes it accepts both:
     * 0x0001 | 0x0002 = 0x0003.
     */
    private static final short CATEGORY_RD_PLAYER = CATEGORY_PLAYER | CATEGORY_LIMBS_PLAYER;
    private static final short CATEGORY_ENEMY_RD = CAT_3;
    private static final short CATEGORY_LIMBS_ENEMY_RD = CAT_4;
    private static final short CATEGORY_RD_ENEMY = CATEGORY_ENEMY_RD | CATEGORY_LIMBS_ENEMY_RD;
    private static final short CATEGORY_D_PLAYER = CAT_9;
    /**
     * Union of the five ragdoll-related bits: 0x0001 | 0x0002 | 0x0004 | 0x0008 | 0x0100 = 0x010F.
     */
    private static final short CATEGORY_RD = CATEGORY_ENEMY_RD | CATEGORY_LIMBS_ENEMY_RD | CATEGORY_PLAYER | CATEGORY_LIMBS_PLAYER | CATEGORY_D_PLAYER;

    private static final short CATEGORY_ENV = CAT_6;

    private static final short CATEGORY_RIGID = CAT_5;

    private static final short CATEGORY_LIGHT = CAT_7;

    /**
     * A category of zero has no bit for any mask to match, so a fixture with it never collides or
     * reports contacts, whatever its own mask.
     */
    private static final short CATEGORY_BEARING = CAT_NONE;

    private static final short CATEGORY_LIFT_SENS = CAT_12;
    private static final short CATEGORY_SENS = CAT_11;
    private static final short CATEGORY_JUMP_SENS = CAT_13;

    private static final short CATEGORY_MJ = CAT_10;

    /**
     * CATEGORY_TRANSPARENT_WALL and CATEGORY_ENEMY share bit 0x0080, so filtering cannot tell them
     * apart: any mask that accepts one accepts the other.
     */
    private static final short CATEGORY_TRANSPARENT_WALL = CAT_8;

    private static final short CATEGORY_ENEMY = CAT_8;



    /**
     * Includes CATEGORY_PLAYER, so two player-body fixtures collide with each other. It leaves out
     * CATEGORY_LIMBS_PLAYER and CATEGORY_D_PLAYER, so the player body never touches its own limbs
     * or CAT_9 fixtures.
     */
    private static final short MASK_PLAYER = CATEGORY_PLAYER
            | CATEGORY_ENEMY_RD
            | CATEGORY_LIMBS_ENEMY_RD
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_LIGHT
            | CATEGORY_TRANSPARENT_WALL
            | CATEGORY_SENS
            | CATEGORY_LIFT_SENS
            | CATEGORY_JUMP_SENS;

    /**
     * Has neither player bit, so player limbs pass through the player body and each other. Traced
     * against the other masks, they really meet enemy ragdoll bodies and limbs, rigid, env and
     * light fixtures, and SENSOR_EN_FILTER sensors. Transparent walls and SENSOR_FILTER sensors
     * list only env in their masks, so those pairs never meet despite the bits here.
     */
    private static final short MASK_LIMB_PLAYER = CATEGORY_ENEMY_RD
            | CATEGORY_LIMBS_ENEMY_RD
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_LIGHT
            | CATEGORY_TRANSPARENT_WALL
            | CATEGORY_SENS;

    /**
     * Leaves out CATEGORY_LIGHT, and MASK_LIGHT leaves out CATEGORY_RIGID, so rigid and light
     * fixtures pass through each other. Rigid fixtures do collide with each other and with both
     * ragdolls.
     */
    private static final short MASK_RIGID = CATEGORY_RD_PLAYER
            | CATEGORY_RD_ENEMY
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_TRANSPARENT_WALL
            | CATEGORY_D_PLAYER;

    /**
     * Lacks CATEGORY_LIMBS_ENEMY_RD, so an enemy ragdoll body passes through enemy limbs, but it
     * includes CATEGORY_ENEMY_RD, so two enemy bodies collide. It has the lift and jump sensor
     * bits but no CATEGORY_SENS, so SENSOR_EN_FILTER sensors never see enemy bodies.
     */
    private static final short MASK_ENEMY_RD =  CATEGORY_RD_PLAYER
            | CATEGORY_ENEMY_RD
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_LIGHT
            | CATEGORY_TRANSPARENT_WALL
            | CATEGORY_LIFT_SENS
            | CATEGORY_JUMP_SENS;

    /**
     * Holds only the player ragdoll, rigid, env, light and transparent-wall bits. Enemy limbs
     * therefore ignore every enemy part and every sensor category.
     */
    private static final short MASK_LIMB_ENEMY_RD = CATEGORY_RD_PLAYER
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_LIGHT
            | CATEGORY_TRANSPARENT_WALL;

    private static final short MASK_ENEMY = CATEGORY_RD_PLAYER
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_LIGHT;

    /**
     * Accepts ragdoll parts of both sides, env, transparent walls and CAT_9, but not rigid
     * fixtures and not other light fixtures.
     */
    private static final short MASK_LIGHT = CATEGORY_RD_PLAYER
            | CATEGORY_RD_ENEMY
            | CATEGORY_ENV
            | CATEGORY_TRANSPARENT_WALL
            | CATEGORY_D_PLAYER;

    /**
     * -1 as a short sets all 16 bits (0xFFFF), so env fixtures accept every category. Whether a
     * pair touches is then decided by the other fixture's mask alone, which must include
     * CATEGORY_ENV.
     */
    private static final short MASK_ENV = -1;

    /**
     * Lift sensors reach the player body, because MASK_PLAYER lists CATEGORY_LIFT_SENS, plus enemy
     * ragdoll bodies and env. They miss player limbs, whose mask lacks the lift bit.
     */
    private static final short MASK_LIFT_SENS = CATEGORY_RD_PLAYER | CATEGORY_ENEMY_RD | CATEGORY_ENV;
    /**
     * Paired with CATEGORY_SENS. Traced against the other masks, only the player body, player
     * limbs and env fixtures report contacts with it, because the enemy and CAT_9 masks lack
     * CATEGORY_SENS.
     */
    private static final short MASK_EN_SENS = CATEGORY_RD_PLAYER | CATEGORY_RD_ENEMY | CATEGORY_ENV | CATEGORY_D_PLAYER;
    /**
     * Sensors with this mask touch env fixtures only, even though the player masks list
     * CATEGORY_SENS.
     */
    private static final short MASK_SENS = CATEGORY_ENV;
    /**
     * Touches only the player body and enemy ragdoll bodies. Limb masks lack CATEGORY_JUMP_SENS,
     * and env is not in this mask.
     */
    private static final short MASK_JUMP_SENS = CATEGORY_RD_PLAYER | CATEGORY_RD_ENEMY;


    private static final short MASK_MJ = CATEGORY_ENV;


    /**
     * CAT_9 fixtures meet rigid, env and light fixtures only. Both ragdolls and all sensors are
     * excluded.
     */
    private static final short MASK_DR = CATEGORY_RIGID | CATEGORY_ENV | CATEGORY_LIGHT;

    /**
     * Bit-for-bit the same value as MASK_PLAYER, but public.
     */
    public static final short MASK_PLAYER_COMMON = CATEGORY_PLAYER
            | CATEGORY_ENEMY_RD
            | CATEGORY_LIMBS_ENEMY_RD
            | CATEGORY_RIGID
            | CATEGORY_ENV
            | CATEGORY_LIGHT
            | CATEGORY_TRANSPARENT_WALL
            | CATEGORY_SENS
            | CATEGORY_LIFT_SENS
            | CATEGORY_JUMP_SENS;


    /**
     * Transparent walls collide with env fixtures only. The wall bit that appears in the player
     * and ragdoll masks is not enough on its own to make them meet.
     */
    private static final short MASK_TRANSPARENT_WALL = CATEGORY_ENV;




    /**
     * One generator shared by all callers, seeded once when the class loads.
     */
    public static final Random RANDOM = new Random();
    /**
     * Divisor that turns full sizes into the half-extents PolygonShape.setAsBox expects: width 4
     * and height 2 give setAsBox(2, 1), a 4 by 2 box. It is not final, so changing it resizes
     * every later shape.
     */
    private static float HALF_SIZE = 2f;
    /**
     * Lets the joint factories write bodyFactoryInstance.new MyRevoluteJoint(...), which binds the
     * inner joint to this factory exactly as this.new would.
     */
    private BodyFactory bodyFactoryInstance = this;
    /**
     * Motor torque used to hold a joint at an angle it has reached. isFixed detects the hold by
     * exact equality with this value, so passing the same torque anywhere else would read as a
     * hold.
     */
    private static final float KEEP_ANGLE_TORQUE = 15000.556f;


    /**
     * Each filter is built once at class load and shared; every fixture given one gets the same
     * object, so changing a field of it changes what later calls apply. The short constants are
     * compile-time constants, so their declaration order does not affect these initializers.
     */
    static final Filter LIGHT_FILTER = LightFilter();
    public static final Filter PLAYER_FILTER = PlayerFilter();
    public static final Filter PLAYER_LIMB_FILTER = PlayerLimbFilter();
    public static final Filter ENV_FILTER = EnvFilter();
    public static final Filter ENEMY_RD_FILTER = EnemyRdFilter();
    public static final Filter ENEMY_RD_LIMB_FILTER = EnemyRdLimbFilter();
    public static final Filter RIGID_FILTER = RigidFilter();
    public static final Filter PLAYER_D_FILTER = PlayerDFilter();
    public static final Filter SENSOR_FILTER = getSensorFilter();
    public static final Filter SENSOR_EN_FILTER = getSensorEnFilter();
    static final Filter BEARING_FILTER = getBearFilter();
    public static final Filter LIFT_SENSOR_FILTER = getLiftSensorFilter();
    static final Filter TRANSPARENT_WALL_FILTER = getTransparentWallFilter();
    public static final Filter JUMP_SENS_FILTER = getJumpSensFilter();



    /**
     * groupIndex stays at Filter's default of 0, so category and mask alone decide collisions; the
     * same holds for every builder below.
     */
    private static Filter PlayerFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_PLAYER;
        filter.maskBits = MASK_PLAYER;
        return filter;
    }

    private static Filter getTransparentWallFilter() {
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_TRANSPARENT_WALL;
        filter.maskBits = MASK_TRANSPARENT_WALL;
        return filter;
    }

    private static Filter getJumpSensFilter() {
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_JUMP_SENS;
        filter.maskBits = MASK_JUMP_SENS;
        return filter;
    }

    private static Filter PlayerLimbFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_LIMBS_PLAYER;
        filter.maskBits = MASK_LIMB_PLAYER;
        return filter;
    }

    private static Filter EnemyRdFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_ENEMY_RD;
        filter.maskBits = MASK_ENEMY_RD;
        return filter;
    }

    private static Filter EnemyRdLimbFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_LIMBS_ENEMY_RD;
        filter.maskBits = MASK_LIMB_ENEMY_RD;
        return filter;
    }

    private static Filter getSensorFilter() {
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_SENS;
        filter.maskBits = MASK_SENS;
        return filter;
    }
    /**
     * Shares CATEGORY_SENS with SENSOR_FILTER, so other fixtures see both sensor kinds alike. Only
     * what each sensor itself accepts differs.
     */
    private static Filter getSensorEnFilter() {
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_SENS;
        filter.maskBits = MASK_EN_SENS;
        return filter;
    }

    private static Filter RigidFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_RIGID;
        filter.maskBits = MASK_RIGID;
        return filter;
    }

    private static Filter LightFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_LIGHT;
        filter.maskBits = MASK_LIGHT;
        return filter;
    }

    private static Filter EnvFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_ENV;
        filter.maskBits = MASK_ENV;
        return filter;
    }

    /**
     * Category zero means fixtures with this filter never collide or report contacts, even though
     * the mask is MASK_PLAYER.
     */
    private static Filter getBearFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_BEARING;
        filter.maskBits = MASK_PLAYER;
        return filter;
    }

    private static Filter getLiftSensorFilter(){
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_LIFT_SENS;
        filter.maskBits = MASK_LIFT_SENS;
        return filter;
    }


    /**
     * Pairs the CAT_9 category with MASK_DR.
     */
    private static Filter PlayerDFilter() {
        Filter filter = new Filter();
        filter.categoryBits = CATEGORY_D_PLAYER;
        filter.maskBits = MASK_DR;
        return filter;
    }






    /**
     * Its Box2D World receives every body and joint made here. It is read on each call, so
     * setMyWorld redirects later creations.
     */
    private MyWorld myWorld;
    /**
     * Supplies the shape pools and the reusable shape list in gameAssetManager.disposableResources
     * that every create method reads.
     */
    private BaseGame game;




    public BodyFactory(MyWorld myWorld, BaseGame game) {
        this.myWorld = myWorld;
        this.game = game;
    }


    /**
     * Creates a box body centered at (x, y) with one fixture. The shape is borrowed from
     * polygonShapePoolSec and returned only after createFixture, because Box2D clones the shape
     * into the fixture at that point.
     */
    public Box2DActor createRectangle(float x, float y, float width, float height, BodyDef.BodyType bodyType, Filter filter){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);

        Body body = myWorld.getWorld().createBody(bodyDef);

        PolygonShape polygonShape = game.gameAssetManager.disposableResources.polygonShapePoolSec.obtain();
        polygonShape.setAsBox(width/HALF_SIZE, height/HALF_SIZE);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = GameConstants.COMMON_OBJECT_DENSITY;
        fixtureDef.friction = GameConstants.COMMON_OBJECT_FRICTION;
        // Restitution comes from PLAYER_RESTITUTION here, while the sensor and polygon builders
        // use COMMON_OBJECT_RESTITUTION.
        fixtureDef.restitution = GameConstants.PLAYER_RESTITUTION;

        Fixture fixture = body.createFixture(fixtureDef);
        // The FixtureDef's own filter is left at its defaults. The caller's filter replaces it
        // right after creation, before any world step can use the default.
        fixture.setFilterData(filter);
        // Every fixture from both overloads carries this same string, so it cannot tell them
        // apart.
        fixture.setUserData("createRectangle");

        // Zero linear damping means the body's velocity is not reduced over time.
        body.setLinearDamping(0.00f);

        game.gameAssetManager.disposableResources.polygonShapePoolSec.free(polygonShape);

        return new Box2DActor(bodyDef,fixtureDef,fixture, body, width,height, myWorld

        );


    }



    /**
     * Same as the overload above, but the body starts rotated by angleDegree, converted to radians
     * for Box2D: 90 becomes about 1.5708.
     */
    public Box2DActor createRectangle(float x, float y, float width, float height, BodyDef.BodyType bodyType, Filter filter, float angleDegree){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.angle = (float) Math.toRadians(angleDegree);
        bodyDef.position.set(x, y);
        Body body = myWorld.getWorld().createBody(bodyDef);

        PolygonShape polygonShape = game.gameAssetManager.disposableResources.polygonShapePoolSec.obtain();
        polygonShape.setAsBox(width/HALF_SIZE, height/HALF_SIZE);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = GameConstants.COMMON_OBJECT_DENSITY;
        fixtureDef.friction = GameConstants.COMMON_OBJECT_FRICTION;
        fixtureDef.restitution = GameConstants.PLAYER_RESTITUTION;

        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setFilterData(filter);
        fixture.setUserData("createRectangle");

        body.setLinearDamping(0.00f);

        game.gameAssetManager.disposableResources.polygonShapePoolSec.free(polygonShape);

        return new Box2DActor(bodyDef,fixtureDef,fixture, body, width,height, myWorld

        );


    }


    /**
     * Builds a box body with four sensor fixtures around it, sized from ragdoll part lengths
     * scaled by torqueCoeff. The main box comes from polygonShapePool and goes back to it; the
     * four sensor shapes are fixed slots 1 to 4 of disposableResources.polygonShapes and are
     * reshaped on every call. Earlier bodies keep the cloned copies in their fixtures, so a slot's
     * previous contents never matter.
     */
    public Box2DActor createRectangleWithSensors(float x, float y, float width, float height, BodyDef.BodyType bodyType,
                                                 Filter filter, Filter sensFilter, String mainUserData,
                                                 String sensorUserData, float leftRightSensorPos, float sensorSize,
                                                 float damping, float torqueCoeff, String upperUserData) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);
        Body body = myWorld.getWorld().createBody(bodyDef);
        PolygonShape polyRec = game.gameAssetManager.disposableResources.polygonShapePool.obtain();
        PolygonShape shapeBottom = game.gameAssetManager.disposableResources.polygonShapes.get(1);
        PolygonShape shapeBelly = game.gameAssetManager.disposableResources.polygonShapes.get(3);
        PolygonShape shapeUp = game.gameAssetManager.disposableResources.polygonShapes.get(2);
        PolygonShape shapeBack = game.gameAssetManager.disposableResources.polygonShapes.get(4);


        FixtureDef mainFixtureDef = new FixtureDef();
        FixtureDef sensFixtureDefBottom = new FixtureDef();
        FixtureDef sensFixtureDefBelly = new FixtureDef();
        FixtureDef sensFixtureDefUpper = new FixtureDef();
        FixtureDef sensFixtureDefBack = new FixtureDef();

        //main
        polyRec.setAsBox(width/HALF_SIZE, height/HALF_SIZE);
        mainFixtureDef.shape = polyRec;
        //sens bottom
        float sizeYFixtureLeft = 0.5f * torqueCoeff + RagDollActor.HEIGHT_HIP_BODY * torqueCoeff + (0.5f * torqueCoeff + RagDollActor.HEIGHT_HIP_BODY * torqueCoeff) / 10;
        sizeYFixtureLeft = sizeYFixtureLeft / HALF_SIZE;
        float posXLeft = 0f;
        // Centers the sensor one half-height below the box's bottom edge, so its top edge meets
        // that edge and it hangs down by its full height. With height 2 and a half-height of 0.3,
        // the center is at -1.3 and the sensor spans -1.6 to -1.0.
        float posYLeft = -(height/HALF_SIZE + sizeYFixtureLeft);
        // The half-width is sensorSize * width, so the full sensor width is twice that: sensorSize
        // 0.1 on width 2 gives a 0.4-wide strip.
        shapeBottom.setAsBox(sensorSize*width, sizeYFixtureLeft, new Vector2(posXLeft, posYLeft), 0);
        sensFixtureDefBottom.shape = shapeBottom;
        //sens up
        float sizeXFixtureUp = sensorSize * width;
        // Shifts the sensor right by three half-widths, so it spans 2 to 4 half-widths from the
        // center. A half-width of 0.2 places it from 0.4 to 0.8.
        float posXUp = 3 * sizeXFixtureUp + 0;
        // Full height is the box height plus 1.08 times torqueCoeff (0.15 + 0.35 + 0.5 + 0.08)
        // plus HEIGHT_HIP_BODY times torqueCoeff. The next line halves it.
        float sizeYFixtureUp = height + 0.15f * torqueCoeff + 0.35f * torqueCoeff + 0.5f * torqueCoeff
                + RagDollActor.HEIGHT_HIP_BODY * torqueCoeff + 0.08f * torqueCoeff;
        sizeYFixtureUp = sizeYFixtureUp / HALF_SIZE;
        // Lowers the center by a fifth of the half-height, so the sensor reaches further below the
        // body center than above it.
        float posYUp = -(sizeYFixtureUp / 5);
        shapeUp.setAsBox(sizeXFixtureUp, sizeYFixtureUp, new Vector2(posXUp, posYUp), 0);
        sensFixtureDefUpper.shape = shapeUp;

        //sens belly
        sizeYFixtureLeft = sizeYFixtureLeft * 0.8f;
        // Center x is half the scaled value plus the full width, so with scaled value s the sensor
        // spans width - s/2 to width + 3s/2. For width 2 and s 0.4, the center is 2.2 and the span
        // 1.8 to 2.6, while the main box ends at 1.0.
        posXLeft = sizeYFixtureLeft / HALF_SIZE + width;
        // Raised by a quarter of torqueCoeff: torqueCoeff 2 gives 0.5.
        posYLeft = 0.5f * torqueCoeff / 2;
        shapeBelly.setAsBox(sizeYFixtureLeft, sensorSize*width, new Vector2(posXLeft, posYLeft), 0);
        sensFixtureDefBelly.shape = shapeBelly;

        //sens back
        posXLeft = -(sizeYFixtureLeft / HALF_SIZE + width);
        posYLeft = 0.5f * torqueCoeff / 2;
        shapeBack.setAsBox(sizeYFixtureLeft, sensorSize*width, new Vector2(posXLeft, posYLeft), 0);
        sensFixtureDefBack.shape = shapeBack;



        //FIXTURE MAIN

        mainFixtureDef.density = GameConstants.COMMON_OBJECT_DENSITY;
        mainFixtureDef.friction = GameConstants.COMMON_OBJECT_FRICTION;
        mainFixtureDef.restitution = GameConstants.COMMON_OBJECT_RESTITUTION;
        Fixture fixture = body.createFixture(mainFixtureDef);
        fixture.setFilterData(filter);
        fixture.setUserData(mainUserData);


        //FIXTURE BOTTOM SENS
        sensFixtureDefBottom.density = 0;
        Fixture fixtureBottom = body.createFixture(sensFixtureDefBottom);
        fixtureBottom.setFilterData(sensFilter);
        // Only this bottom sensor's tag comes from the caller. The other three sensors get fixed
        // tags.
        fixtureBottom.setUserData(sensorUserData);
        // A sensor fixture reports contacts but produces no collision response.
        fixtureBottom.setSensor(true);

        //FIXTURE UP SENS
        sensFixtureDefUpper.density = 0;
        Fixture fixtureUp = body.createFixture(sensFixtureDefUpper);
        fixtureUp.setFilterData(sensFilter);
        fixtureUp.setUserData("upSensor");
        fixtureUp.setSensor(true);

        //FIXTURE BELLY SENS
        sensFixtureDefBelly.density = 0;
        Fixture fixtureBelly = body.createFixture(sensFixtureDefBelly);
        fixtureBelly.setFilterData(sensFilter);
        fixtureBelly.setUserData("bellySensor");
        fixtureBelly.setSensor(true);

        //FIXTURE BACK SENS
        sensFixtureDefBack.density = 0;
        Fixture fixtureBack = body.createFixture(sensFixtureDefBack);
        fixtureBack.setFilterData(sensFilter);
        fixtureBack.setUserData("backSensor");
        fixtureBack.setSensor(true);


        // Linear damping comes from the caller, unlike the zero used by createRectangle.
        body.setLinearDamping(damping);



        game.gameAssetManager.disposableResources.polygonShapePool.free(polyRec);

        return new Box2DActor(bodyDef,mainFixtureDef,fixture, body, width,height, myWorld

        );

    }


    /**
     * Like createRectangleWithSensors, but with fixed rotation and sensor sizes taken straight
     * from the arguments rather than ragdoll proportions. It uses the same shape slots, with slot
     * 1 as the bottom sensor and slot 2 as the up sensor.
     */
    public Box2DActor createRectangleWithSensorsFlyingPlatform(float x, float y, float width, float height, BodyDef.BodyType bodyType,
                                                 Filter filter, Filter sensFilter, String mainUserData,
                                                 String sensorUserData, float leftRightSensorPos, float damping, float upSensHeight,
                                                               float bottomHeight, float bellyWidth, float backWidth) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);
        Body body = myWorld.getWorld().createBody(bodyDef);
        // Fixed rotation keeps the sensors at the same axis-aligned positions around the box,
        // whatever torques act on the body.
        body.setFixedRotation(true);
        PolygonShape polyRec = game.gameAssetManager.disposableResources.polygonShapePool.obtain();
        PolygonShape shapeUp = game.gameAssetManager.disposableResources.polygonShapes.get(2);
        PolygonShape shapeBottom = game.gameAssetManager.disposableResources.polygonShapes.get(1);
        PolygonShape shapeBelly = game.gameAssetManager.disposableResources.polygonShapes.get(3);
        PolygonShape shapeBack = game.gameAssetManager.disposableResources.polygonShapes.get(4);


        FixtureDef mainFixtureDef = new FixtureDef();
        FixtureDef sensFixtureDefUp = new FixtureDef();
        FixtureDef sensFixtureDefBottom = new FixtureDef();
        FixtureDef sensFixtureDefBelly = new FixtureDef();
        FixtureDef sensFixtureDefBack = new FixtureDef();

        //main
        polyRec.setAsBox(width/HALF_SIZE, height/HALF_SIZE);
        mainFixtureDef.shape = polyRec;
        //sens up
        float upSensPosX = height * leftRightSensorPos * 3;
        // The up sensor's center sits an eighth of its height above the body center, so it covers
        // -3/8 to +5/8 of upSensHeight in y. The bottom sensor mirrors this below.
        float upSensPosY = upSensHeight / 8;
        shapeUp.setAsBox(leftRightSensorPos * height, upSensHeight / 2, new Vector2(-upSensPosX, upSensPosY), 0);
        sensFixtureDefUp.shape = shapeUp;
        //sens bottom
        float bottomSensPosX = height * leftRightSensorPos * 3;
        float bottomSensPosY = bottomHeight / 8;
        shapeBottom.setAsBox(leftRightSensorPos * height, bottomHeight / 2, new Vector2(bottomSensPosX, -bottomSensPosY), 0);
        sensFixtureDefBottom.shape = shapeBottom;
        
        //sens belly
        float bellyPosX = width / 2;
        float bellyPosY = 0;
        shapeBelly.setAsBox(bellyWidth / 2, leftRightSensorPos * height, new Vector2(bellyPosX, bellyPosY), 0);
        sensFixtureDefBelly.shape = shapeBelly;
        
        //sens back
        float backPosX = -width / 2;
        float backPosY = 0;
        shapeBack.setAsBox(backWidth / 2, leftRightSensorPos * height, new Vector2(backPosX, backPosY), 0);
        sensFixtureDefBack.shape = shapeBack;
        
        
        //FIXTURE MAIN

        mainFixtureDef.density = GameConstants.COMMON_OBJECT_DENSITY;
        mainFixtureDef.friction = GameConstants.COMMON_OBJECT_FRICTION;
        mainFixtureDef.restitution = GameConstants.COMMON_OBJECT_RESTITUTION;
        Fixture fixture = body.createFixture(mainFixtureDef);
        fixture.setFilterData(filter);
        fixture.setUserData(mainUserData);


        //FIXTURE BOTTOM SENS
        sensFixtureDefBottom.density = 0;
        Fixture fixtureBottom = body.createFixture(sensFixtureDefBottom);
        fixtureBottom.setFilterData(sensFilter);
        fixtureBottom.setUserData(sensorUserData);
        fixtureBottom.setSensor(true);

        //FIXTURE UP SENS
        sensFixtureDefUp.density = 0;
        Fixture fixtureUp = body.createFixture(sensFixtureDefUp);
        fixtureUp.setFilterData(sensFilter);
        fixtureUp.setUserData("upSensor");
        fixtureUp.setSensor(true);

        //FIXTURE BELLY SENS
        sensFixtureDefBelly.density = 0;
        Fixture fixtureBelly = body.createFixture(sensFixtureDefBelly);
        fixtureBelly.setFilterData(sensFilter);
        fixtureBelly.setUserData("bellySensor");
        fixtureBelly.setSensor(true);

        //FIXTURE BACK SENS
        sensFixtureDefBack.density = 0;
        Fixture fixtureBack = body.createFixture(sensFixtureDefBack);
        fixtureBack.setFilterData(sensFilter);
        fixtureBack.setUserData("backSensor");
        fixtureBack.setSensor(true);


        // Linear damping comes from the caller.
        body.setLinearDamping(damping);



        game.gameAssetManager.disposableResources.polygonShapePool.free(polyRec);

        return new Box2DActor(bodyDef,mainFixtureDef,fixture, body, width,height, myWorld

        );

    }


    /**
     * Builds a box body with fixed rotation and a single up sensor tagged upSensor; the main
     * fixture's tag comes from the caller.
     */
    public Box2DActor createRectangleWithSensorsJumpPlatform(float x, float y, float width, float height, BodyDef.BodyType bodyType,
                                                             Filter filter, Filter sensFilter, String mainUserData,
                                                             float leftRightSensorPos, float damping, float upSensHeight) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);
        Body body = myWorld.getWorld().createBody(bodyDef);
        body.setFixedRotation(true);
        PolygonShape polyRec = game.gameAssetManager.disposableResources.polygonShapePool.obtain();
        PolygonShape shapeUp = game.gameAssetManager.disposableResources.polygonShapes.get(1);

        FixtureDef mainFixtureDef = new FixtureDef();
        FixtureDef sensFixtureDefUp = new FixtureDef();

        //main
        polyRec.setAsBox(width/HALF_SIZE, height/HALF_SIZE);
        mainFixtureDef.shape = polyRec;
        //sens up
        float upSensPosX = 0;
        // The center sits at half the sensor height and the half-height is upSensHeight / 2, so
        // the sensor spans from the body center up to upSensHeight above it. upSensHeight 1 gives
        // 0 to 1.
        float upSensPosY = upSensHeight / 2;
        shapeUp.setAsBox(leftRightSensorPos * height, upSensHeight / 2, new Vector2(upSensPosX, upSensPosY), 0);
        sensFixtureDefUp.shape = shapeUp;

        //FIXTURE MAIN

        mainFixtureDef.density = GameConstants.COMMON_OBJECT_DENSITY;
        mainFixtureDef.friction = GameConstants.COMMON_OBJECT_FRICTION;
        mainFixtureDef.restitution = GameConstants.COMMON_OBJECT_RESTITUTION;
        Fixture fixture = body.createFixture(mainFixtureDef);
        fixture.setFilterData(filter);
        fixture.setUserData(mainUserData);


        //FIXTURE UP SENS
        sensFixtureDefUp.density = 0;
        Fixture fixtureUp = body.createFixture(sensFixtureDefUp);
        fixtureUp.setFilterData(sensFilter);
        fixtureUp.setUserData("upSensor");
        fixtureUp.setSensor(true);


        body.setLinearDamping(damping);



        game.gameAssetManager.disposableResources.polygonShapePool.free(polyRec);

        return new Box2DActor(bodyDef,mainFixtureDef,fixture, body, width,height, myWorld

        );

    }



    /**
     * Uses the caller's shape as given and neither frees it nor returns it to a pool, so it stays
     * the caller's to reuse or dispose. The actor is built without a width and height.
     */
    public Box2DActor createPolygon(float x, float y, PolygonShape polyShape, BodyDef.BodyType bodyType, Filter filter, String userData) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);
        Body body = myWorld.getWorld().createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polyShape;
        fixtureDef.density = GameConstants.COMMON_OBJECT_DENSITY;
        fixtureDef.friction = GameConstants.COMMON_OBJECT_FRICTION;
        fixtureDef.restitution = GameConstants.COMMON_OBJECT_RESTITUTION;

        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setFilterData(filter);
        fixture.setUserData(userData);

        return new Box2DActor(bodyDef,fixtureDef,fixture, body, myWorld
        );
    }


    /**
     * The radius argument is halved before use, so it acts as a diameter: 1 gives a shape radius
     * of 0.5, and the actor gets 1 by 1 as its size, the circle's bounding box. Density, friction
     * and restitution come from the arguments, and no user data is set.
     */
    public Box2DActor createCircle(float x, float y, float radius, BodyDef.BodyType bodyType, Filter filter, float denst, float fr, float restitut) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);

        Body body = myWorld.getWorld().createBody(bodyDef);

        CircleShape circleShape = game.gameAssetManager.disposableResources.circleShapePool.obtain();
        circleShape.setRadius(radius / 2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circleShape;
        fixtureDef.density = denst;
        fixtureDef.friction = fr;
        fixtureDef.restitution = restitut;

        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setFilterData(filter);

        game.gameAssetManager.disposableResources.circleShapePool.free(circleShape);

        return new Box2DActor(bodyDef,fixtureDef,fixture, body, radius,radius, myWorld

        );
    }

    /**
     * Identical to createCircle, except that the shape comes from and returns to
     * circleShapePoolBullet.
     */
    public Box2DActor createCircleBullet(float x, float y, float radius, BodyDef.BodyType bodyType, Filter filter, float denst, float fr, float restitut) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(x, y);

        Body body = myWorld.getWorld().createBody(bodyDef);

        CircleShape circleShape = game.gameAssetManager.disposableResources.circleShapePoolBullet.obtain();
        circleShape.setRadius(radius / 2);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circleShape;
        fixtureDef.density = denst;
        fixtureDef.friction = fr;
        fixtureDef.restitution = restitut;

        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setFilterData(filter);

        game.gameAssetManager.disposableResources.circleShapePoolBullet.free(circleShape);

        return new Box2DActor(bodyDef,fixtureDef,fixture, body, radius,radius, myWorld

        );
    }


    /**
     * Creates a limited revolute joint without a motor and adds it to the world. lowerA and upperA
     * are in degrees, while refAngle passes through unchanged as Box2D radians.
     */
    public MyRevoluteJoint createRevoluteJointWithLimits(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                                                                   boolean collideConnect, float refAngle, float lowerA, float upperA)
    {
        return bodyFactoryInstance. new MyRevoluteJoint(bodyA, bodyB, anchorA, anchorB, collideConnect,
                refAngle, lowerA, upperA, myWorld.getWorld());
    }

    /**
     * Same as above, but the motor is enabled from the start. torque and motorSpeed also become
     * the values that setOriginJointTorqueSpeed later restores.
     */
    public MyRevoluteJoint createRevoluteJointWithLimitsAndMotor(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                                                                               boolean collideConnect, float refAngle, float lowerA, float upperA,
                                                                               float torque, float motorSpeed)
    {
        return bodyFactoryInstance. new MyRevoluteJoint(bodyA, bodyB, anchorA, anchorB, collideConnect,
                refAngle, lowerA, upperA, torque, motorSpeed, myWorld.getWorld());
    }

    /**
     * Each instance owns one RevoluteJoint and runs at most one kind of move: a one-way up or down
     * rotation, or a cyclic sweep. A move starts by setting the motor speed and a flag, and act()
     * must then be called every step to catch the target angle and stop or reverse the motor. The
     * public methods take and compare angles in degrees as returned by getMyJointDegree.
     */
    public class MyRevoluteJoint {
        private RevoluteJoint revoluteJoint;
        /**
         * Kept after the joint is made, because its limits are read again to rebuild the idle
         * value of startAngle.
         */
        private RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        private boolean isMoveUp;
        private boolean isMoveDown;
        /**
         * Half the limit range in radians, used only to compute the idle value of startAngle.
         */
        private float halfLimitRange;
        /**
         * The lower and upper bounds of the current move, in degrees. One-way moves put their
         * target in the upper slot and 0 in the lower.
         */
        private float angleLessFromForRotate;
        private float angleBiggerBeforeForRotate;
        /**
         * Set while a cyclic sweep runs; act() then calls
         * switchMoveDirectionOrTurnOffInCyclicMove.
         */
        boolean isUpAndDownRotateCountClockWise;
        /**
         * Another joint linked to this one; it is only stored and returned here.
         */
        private MyRevoluteJoint collateralJoint;
        /**
         * When set, the next finished one-way rotation holds the joint with KEEP_ANGLE_TORQUE at
         * speed 0 instead of restoring the creation motor values. It is cleared once used.
         */
        boolean isKeepAngle;
        public boolean isDownRotate;
        public boolean isUpRotate;
        public String jointName;
        /**
         * Must stay true for a cyclic sweep to continue. Setting it false from outside ends the
         * sweep at the next act().
         */
        public boolean isKeepOnRotate;

        /**
         * Holds lowerAngle - halfLimitRange (radians) while idle and the current joint degree while a
         * move runs, so comparing it with the idle value tells whether a move is in progress.
         * Limits of -30 and 60 degrees give -0.5236 and 1.0472 radians, a halfLimitRange of 0.7854 and
         * an idle value of about -1.309.
         */
        float startAngle;
        /**
         * x is the motor torque and y the motor speed given at creation; setOriginJointTorqueSpeed
         * restores them. For joints made without a motor, both stay 0.
         */
        private Vector2 torqueSpeedOrigin = new Vector2();
        public MyRevoluteJoint(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                                     boolean collideConnect, float refAngle, float lowerA, float upperA,
                                     float torque, float motorSpeed, World world){
            createRevoluteJointWithLimitWithMotor(bodyA, bodyB, anchorA, anchorB,
                    collideConnect, refAngle, lowerA, upperA, world, torque, motorSpeed);
        }

        public MyRevoluteJoint(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                               boolean collideConnect, float refAngle, float lowerA, float upperA, World world){
            createRevoluteJointWithLimit(bodyA, bodyB, anchorA, anchorB, collideConnect, refAngle, lowerA, upperA, world);
        }

        public MyRevoluteJoint(Body bodyA, Body bodyB, boolean collideConnected) {
            createRevoluteJoint(bodyA, bodyB, collideConnected);
        }

        void createRevoluteJoint(Body bodyA, Body bodyB, boolean collideConnected) {
            revoluteJointDef.bodyA = bodyA;
            revoluteJointDef.bodyB = bodyB;
            revoluteJointDef.collideConnected = collideConnected;
        }

        void createRevoluteJointWithLimit(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                                                 boolean collideConnect, float refAngle, float lowerA, float upperA, World world)
        {
            handleRevJointDef( bodyA, bodyB, anchorA, anchorB, collideConnect,
                    refAngle, lowerA, upperA);
            // handleRevJointDef must run first, so the def holds the bodies, anchors and limits
            // when createJoint reads it.
            revoluteJoint = (RevoluteJoint)world.createJoint(this.revoluteJointDef);
        }

        void createRevoluteJointWithLimitWithMotor(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                                                          boolean collideConnect, float refAngle, float lowerA, float upperA,
                                                          World world, float torque, float motorSpeed)
        {

            handleRevJointDef( bodyA, bodyB, anchorA, anchorB, collideConnect,
                    refAngle, lowerA, upperA);
            // The motor must be set on the def before createJoint, because the joint takes its
            // initial motor state from the def.
            setMotor(torque,motorSpeed);
            revoluteJoint = (RevoluteJoint) world.createJoint(this.revoluteJointDef);
        }

        void handleRevJointDef(Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB,
                                      boolean collideConnect, float refAngle, float lowerA, float upperA) {
            // set copies the anchor values, so later changes to the caller's vectors do not reach
            // the def.
            revoluteJointDef.localAnchorA.set(anchorA);
            revoluteJointDef.localAnchorB.set(anchorB);
            revoluteJointDef.bodyA = bodyA;
            revoluteJointDef.bodyB = bodyB;
            // Passed through without conversion, so refAngle is in radians, while the limits below
            // arrive in degrees.
            revoluteJointDef.referenceAngle = refAngle;
            revoluteJointDef.lowerAngle = (float)Math.toRadians(lowerA);
            revoluteJointDef.upperAngle = (float)Math.toRadians(upperA);
            // For limits of -30 and 60 degrees, this is |(-0.5236) - 1.0472| / 2 = 0.7854.
            halfLimitRange = Math.abs(revoluteJointDef.lowerAngle - revoluteJointDef.upperAngle)/2;
            startAngle = revoluteJointDef.lowerAngle - halfLimitRange;
            revoluteJointDef.enableLimit = true;
            revoluteJointDef.collideConnected = collideConnect;

        }

        void setMotor(float torque, float motorSpeed) {
            revoluteJointDef.enableMotor = true;
            revoluteJointDef.maxMotorTorque = torque;
            torqueSpeedOrigin.x = torque;
            revoluteJointDef.motorSpeed = motorSpeed;
            torqueSpeedOrigin.y = revoluteJointDef.motorSpeed;
        }


        public RevoluteJoint getRevoluteJoint() {
            return revoluteJoint;
        }

        /**
         * Acts on the live joint, so the joint must have been created by one of the limit
         * constructors.
         */
        public void setJointTorqueAndSpeed(float torque, float speed){
            revoluteJoint.setMaxMotorTorque(torque);
            revoluteJoint.setMotorSpeed(speed);
        }

        public void setOriginJointTorqueSpeed(){
            revoluteJoint.setMaxMotorTorque(torqueSpeedOrigin.x);
            revoluteJoint.setMotorSpeed(torqueSpeedOrigin.y);
        }


        /**
         * Starts a sweep between lowerAngle and upperAngle in degrees. It is ignored while another
         * guarded move runs and is rejected with a message if the sector lies outside the joint
         * limits. speed should be positive, since the first phase moves up: a sector of 10 to 40
         * at speed 2 runs at +2 until 40, then at -2 until 10, and so on.
         */
        public void runCyclicMoveInSectorFromLowerAngleToUpperAngle(float lowerAngle, float upperAngle, float torque, float speed){
                if(startAngle != revoluteJointDef.lowerAngle - halfLimitRange){
                    return;
                }
            if(checkSectorLimits(lowerAngle, upperAngle)){
                // Replacing the idle value with the current angle blocks another sweep or guarded
                // clockwise rotation until this sweep ends.
                startAngle = getMyJointDegree();
                setUpDataForRotate(lowerAngle,upperAngle);
                isUpAndDownRotateCountClockWise = true;
                isMoveUp = true;
                setJointTorqueAndSpeed(torque,speed);
                isKeepOnRotate = true;
            } else{
                System.err.println("diapason of rotate is out of limits");
            }
        }



        void setUpDataForRotate(float angleLessFromForRotate, float angleBiggerBeforeForRotate) {
            this.angleLessFromForRotate = angleLessFromForRotate;
            this.angleBiggerBeforeForRotate = angleBiggerBeforeForRotate;
        }

        /**
         * Clamps the target to the upper limit rounded up to a whole degree, then starts an up
         * rotation. It does not check whether another move is running.
         */
        public void rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(float targetAngle, float torque, float time){
            float upperCorner = (float)Math.ceil(Math.toDegrees(revoluteJoint.getUpperLimit()));
            float newTargetAngle = targetAngle >= upperCorner ? upperCorner :  targetAngle;
            upRotate(newTargetAngle, torque, time);
        }

        /**
         * The speed is the degree gap divided by time: going from 10 to 40 with time 0.5 gives 60.
         * The positive sign makes the motor increase the joint angle.
         */
        private void upRotate(float targetAngle, float torque, float time) {
            startAngle = getMyJointDegree();
            float diff = Math.abs(startAngle - targetAngle);
            setUpDataForRotate(0,targetAngle);
            setJointTorqueAndSpeed(torque,diff / time);
            isUpRotate = true;
        }

        /**
         * Starts a down rotation at the given speed, negated so the angle decreases. It does
         * nothing unless the target is within the rounded-up upper limit and no guarded move is
         * running.
         */
        public void rotateClockWiseFromAnyAngleToLowerAngle(float targetAngle, float torque, float speed){
            if(targetAngle <= Math.ceil(Math.toDegrees(revoluteJoint.getUpperLimit()))
            &&  startAngle == revoluteJointDef.lowerAngle - halfLimitRange){
                startAngle = getMyJointDegree();
                setUpDataForRotate(0,targetAngle);
                setJointTorqueAndSpeed(torque,-speed);
                isDownRotate = true;
            }
        }

        /**
         * Clamps the target to the rounded-up upper limit, then starts a down rotation whose speed
         * is the degree gap over time. Like the up version, it skips the idle check.
         */
        public void rotateClockWiseFromAnyAngleToLowerAngleSlow(float targetAngle, float torque,  float time){
            float upperCorner = (float)Math.ceil(Math.toDegrees(revoluteJoint.getUpperLimit()));
            float newTargetAngle = targetAngle >= upperCorner ? upperCorner :  targetAngle;

            downRotate(newTargetAngle, torque,  time);
        }

        private void downRotate(float targetAngle, float torque,  float time) {

            startAngle = getMyJointDegree();
            float diff = Math.abs(startAngle - targetAngle);
            setUpDataForRotate(0,targetAngle);
            setJointTorqueAndSpeed(torque,-diff / time);
            isDownRotate = true;
        }

        /**
         * True while the joint holds an angle after a keep move. Exact float equality works here
         * because the stored torque is this same constant.
         */
        public boolean isFixed () {
            return revoluteJoint.getMaxMotorTorque() == KEEP_ANGLE_TORQUE;
        }

        /**
         * Called each step during a down rotation. Once the angle is at or below the target, the
         * joint returns to idle and either holds the angle or restores the creation motor values.
         * Returns true when no down rotation remains; act() ignores this value.
         */
        boolean isDownRotateDoneThenTurnOffMotorAndFixIfNeeded() {
            if (getMyJointDegree() <= angleBiggerBeforeForRotate) {
                startAngle = revoluteJointDef.lowerAngle - halfLimitRange;
                isDownRotate = false;
                if(isKeepAngle){
                    setJointTorqueAndSpeed(KEEP_ANGLE_TORQUE, 0);
                    isKeepAngle = false;
                } else {
                    setOriginJointTorqueSpeed();
                }

            }

            return !isDownRotate;
        }



        /**
         * Mirror of the down check for up rotations; it finishes once the angle is at or above the
         * target.
         */
        boolean isUpRotateDoneThenTurnOffMotorAndFixIfNeeded() {
            if (getMyJointDegree() >= angleBiggerBeforeForRotate) {
                startAngle = revoluteJointDef.lowerAngle - halfLimitRange;
                isUpRotate = false;
                if(isKeepAngle){
                    setJointTorqueAndSpeed(KEEP_ANGLE_TORQUE, 0);
                    isKeepAngle = false;
                } else {
                    setOriginJointTorqueSpeed();

                }
            }

            return !isUpRotate;
        }

        /**
         * Converts the Box2D joint angle from radians to degrees and passes it through
         * GameUtils.getDegreeAngleFromBox2D. Every target and sector in this class is compared
         * against this value.
         */
        public float getMyJointDegree() {
            float degree = (float) Math.toDegrees(getRevoluteJoint().getJointAngle());
            degree = GameUtils.getDegreeAngleFromBox2D(degree);
            return degree;
        }
        /**
         * Returns true when no up, down or cyclic move is active, that is, when the joint is idle.
         */
        public boolean isJointIdle(){
            return !isUpRotate && !isDownRotate && !isUpAndDownRotateCountClockWise;
        }

        /**
         * Ends any move, drops a pending hold and restores the creation motor values. isMoveUp,
         * isMoveDown and isKeepOnRotate are left unchanged.
         */
        public void resetToOrigin() {
            isUpRotate = false;
            isDownRotate = false;
            isKeepAngle = false;
            isUpAndDownRotateCountClockWise = false;
            startAngle = revoluteJointDef.lowerAngle - halfLimitRange;
            setOriginJointTorqueSpeed();

        }

        /**
         * Intended for repeated calls. While the angle is outside keepAngle ± 1.5 degrees, it
         * restarts a slow rotation toward keepAngle with isKeepAngle set, so arriving ends in a
         * hold. Each restart recomputes the speed from the remaining gap, so the motor slows as it
         * closes in. With keepAngle 30 the band is 28.5 to 31.5: at 20 it rotates up, at 40 down.
         * With keep false and the joint idle, the creation motor values replace any hold.
         */
        public void keepJointAngleByMotorSlow(boolean keep, float keepAngle, float torque, float time) {
            float keepTolerance = 1.5f;
            float ll = keepAngle - keepTolerance;
            float lr = keepAngle + keepTolerance;
            if (keep) {
                if (!GameUtils.isDegreeAngleInInterval(getMyJointDegree(), ll, lr)) {
                    isKeepAngle = true;
                   if(getMyJointDegree() < keepAngle){
                       rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(keepAngle, torque, time);
                   } else{
                       rotateClockWiseFromAnyAngleToLowerAngleSlow(keepAngle, torque, time);
                   }
                }
            } else if(isJointIdle()){
                setOriginJointTorqueSpeed();
            }
        }

        /**
         * Same as keepJointAngleByMotorSlow, but time is scaled by the world's time-step
         * coefficient. A coefficient of 2 doubles the time and halves the motor speed.
         */
        public void keepJointAngleByMotorSlowForSlowMo(boolean keep, float keepAngle, float torque, float time) {
            float keepTolerance = 1.5f;
            float ll = keepAngle - keepTolerance;
            float lr = keepAngle + keepTolerance;
            if (keep) {
                if (!GameUtils.isDegreeAngleInInterval(getMyJointDegree(), ll, lr)) {
                    isKeepAngle = true;
                   if(getMyJointDegree() < keepAngle){
                       rotateCounterClockWiseFromAnyAngleToUpperAngleSlow(keepAngle, torque, time *  myWorld.getTimeStepCoeff());
                   } else{
                       rotateClockWiseFromAnyAngleToLowerAngleSlow(keepAngle, torque, time * myWorld.getTimeStepCoeff());
                   }
                }
            } else if(isJointIdle()){
                setOriginJointTorqueSpeed();
            }
        }

        /**
         * Reverses the motor at the sector ends while keeping its torque. At or above the upper
         * bound while moving up, the speed is negated; at or below the lower bound while moving
         * down, its absolute value is used. When isKeepOnRotate is false, it ends the sweep and
         * restores idle instead. Returns true if the direction changed in this call.
         */
        boolean switchMoveDirectionOrTurnOffInCyclicMove() {
            float angle = getMyJointDegree();
            boolean isSwitch = false;
            if(angle >= angleBiggerBeforeForRotate && isMoveUp){
                setJointTorqueAndSpeed(revoluteJoint.getMaxMotorTorque(), -revoluteJoint.getMotorSpeed());
                isMoveUp = false;
                isMoveDown = true;
                isSwitch = true;
            }

            if(angle <= angleLessFromForRotate && isMoveDown){
                setJointTorqueAndSpeed(revoluteJoint.getMaxMotorTorque(), Math.abs(revoluteJoint.getMotorSpeed()));
                isMoveDown = false;
                isMoveUp = true;
                isSwitch = true;
            }

            // Checked after the switches, so a stop request overrides a reversal made in the same
            // call.
            if(!isKeepOnRotate){
                setOriginJointTorqueSpeed();
                startAngle = revoluteJointDef.lowerAngle - halfLimitRange;
                isUpAndDownRotateCountClockWise = false;
            }

            return isSwitch;
        }

        /**
         * The joint limits are converted to degrees and widened to whole degrees, lower floored
         * and upper ceiled, so a sector given exactly at the limits passes despite float rounding.
         * For example, an upper limit read back as 59.99997 still admits 60.
         */
        boolean checkSectorLimits(float lowerAngle, float upperAngle) {
            boolean isOk = true;
            if(!(lowerAngle >= Math.floor(Math.toDegrees(revoluteJoint.getLowerLimit())) &&
                    upperAngle <= Math.ceil(Math.toDegrees(revoluteJoint.getUpperLimit())))){
                isOk = false;
            }
            return isOk;
        }

        /**
         * Advances whichever moves are active, in the order cyclic, down, up. It must run every
         * step, since a move only ends when one of these checks sees the target angle.
         */
        public void act() {
            if(isUpAndDownRotateCountClockWise){
                switchMoveDirectionOrTurnOffInCyclicMove();
            }
            if(isDownRotate){
                 isDownRotateDoneThenTurnOffMotorAndFixIfNeeded();

            }
            if(isUpRotate){
                 isUpRotateDoneThenTurnOffMotorAndFixIfNeeded();
            }
        }
        
        public void setJointName(String name) {
            this.jointName = name;
        }

        public MyRevoluteJoint getCollateralJoint() {
            return collateralJoint;
        }

        public void setCollateralJoint(MyRevoluteJoint collateralJoint) {
            this.collateralJoint = collateralJoint;
        }

    }

    public MyWorld getMyWorld() {
        return myWorld;
    }

    /**
     * Affects bodies and joints created afterwards and the time-step coefficient read by existing
     * joints. Bodies already made stay in the old world.
     */
    public void setMyWorld(MyWorld myWorld) {
        this.myWorld = myWorld;
    }

    /**
     * Package-private wrapper that creates its wheel joint immediately in its constructor.
     */
    public class MyWheelJoint {
        private WheelJoint wheelJoint;
        private WheelJointDef wheelJointDef = new WheelJointDef();

        MyWheelJoint(Body bodyA, Body bodyB) {
            createWheelJoint(bodyA, bodyB);
        }

        void createWheelJoint(Body bodyA, Body bodyB) {
            // The anchor is bodyB's current position, so bodyB must already be placed where the
            // wheel should turn.
            wheelJointDef.initialize(bodyA, bodyB, bodyB.getPosition(), new Vector2(0.0f, 1.0f));
            wheelJoint = (WheelJoint) myWorld.getWorld().createJoint(wheelJointDef);
        }

    }


    /**
     * Replaces only the mass and keeps the center and rotational inertia read from getMassData.
     * Box2D ignores mass data on static and kinematic bodies and uses 1 for a mass of zero or
     * less.
     */
    public static void changeMassBody(Body body, float newMass) {
        MassData md = body.getMassData();
        md.mass = newMass;
        body.setMassData(md);
    }



}
