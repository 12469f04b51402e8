/*
 * Builds and runs the playable level from a Tiled map: the constructor loads the map synchronously
 * and reads its "ObjectsData" and "PhysicsData" object layers, setSolidFromMap turns the physics
 * layer into static, chain and rolling bodies, and setWorldPosition turns the objects layer into
 * interactive actors, spawn points and bearings. After setWorldPosition, rotating actors and
 * bearings are paired by the text after the first underscore in their names and joined with
 * motorised revolute joints. Each frame, parallaxCamera draws the background layer through a
 * scaled camera and the tile layer at the main camera position, and act hides or restores
 * destroyable stage actors by vertical distance from the player and fires canons near the player.
 * clearListsAndMapsAndSetBooleans empties the shared registries and rearms the one-time initial
 * hide.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.environment.Level;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.environment.State;
import com.jalnetor.cybertrasher.model.Box2DActor;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.MainBodyActor;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.model.RoundActor;
import com.jalnetor.cybertrasher.view.BaseGame;

import java.util.Iterator;

/**
 * Holds per-map state shared between setup and the per-frame methods: the registries below are
 * filled by setWorldPosition and setSolidFromMap, read by act, and emptied by
 * clearListsAndMapsAndSetBooleans.
 */
public class TiledMapData implements Disposable {

    //camera tiledMap shift from character or enemy position--that create parallax effect
    private OrthographicCamera tiledCamera;


    /**
     * Obtained from disposableResources in the constructor; parallaxCamera points it at
     * tiledCamera twice per call, once for each layer.
     */
    private OrthogonalTiledMapRenderer tiledMapRenderer;

    //******MAP OBJECT Data at Joints--Map layers
    private final Array<PhysicsActor> actors;
    /**
     * actors above collects the rotating rectangles and circles waiting for a bearing, and this
     * array the static bearings; pairing needs both arrays to be the same size, pops every actor
     * and removes each matched bearing, so both end empty when every suffix matches.
     */
    private final Array<Box2DActor> bearings;
    /**
     * Every revolute joint created for map objects, exposed through getMapRevoluteJoints; cleared
     * but not destroyed by clearListsAndMapsAndSetBooleans.
     */
    private final Array<BodyFactory.MyRevoluteJoint> mapRevoluteJoints;
    /**
     * Lift sensors keyed by their body's x position in world units; a second lift whose body has
     * the same x replaces the first entry.
     */
    private final ObjectMap<Float, MainBodyActor> mapLiftsMap;
    /**
     * Holds both vertical and horizontal canons; act walks it every frame to decide which may
     * fire.
     */
    private Array<PhysicsActor> canons;
    /**
     * Destroyable actors taken off the main stage by the distance checks in act; they are re-added
     * to the stage when the player comes back within range.
     */
    private Array<PhysicsActor> mapActorsHidingFromStage;


    /**
     * Static counter shared by all instances and never reset, so generated names such as "rmo 7"
     * or "poly 8" stay unique across maps.
     */
    private static int nameNum;
    /**
     * True until the first act call has hidden far actors; clearListsAndMapsAndSetBooleans sets it
     * back to true.
     */
    private boolean isFirstTime;
    /**
     * Stored y minus the player's current body y from the last playerPositionChanged call;
     * positive means the player has moved down since the stored position.
     */
    private float difference;


    /**
     * Body of the static rectangle named exactly "ground", or null if the physics layer has none.
     */
    private Body groundBody;
    private Array<String> headsNamesArray;
    private Array<String> rotateNamesArray;

    /**
     * Spawn point in world units (map pixels divided by PPM, or a saved position); once act runs,
     * playerPositionChanged overwrites it with the player's body position whenever the player
     * moves more than 10 units vertically.
     */
    private final Vector2 playerPos;
    /**
     * Spawn points collected from "npcRight" and "npcLeft" objects; setRagDollActors drains both
     * with pop.
     */
    private Array<Vector2> npcPosRight;
    private Array<Vector2> npcPosLeft;
    /**
     * Object layers read once in the constructor; their coordinates stay in map pixels and are
     * divided by PPM where bodies are built.
     */
    private MapObjects mapObjectsData;
    private MapObjects mapPhysicsData;
    private boolean isParallax;
    private boolean isHorizontal;
    private final int mapWidth;
    private final int mapHeight;
    private boolean isLoadStarting;

    //layer indices of the tiled map
    private int[] backgroundLayer = new int[]{0};
    /**
     * Index 0 is drawn with the parallax offset, index 1 at the main camera position; a map whose
     * layer order differs draws the wrong layers in each pass.
     */
    private int[] tileLayer = new int[]{1};




    private MyWorld myWorld;
    private Level level;

    /**
     * Free-spinning objects pass these limits but then disable them; the thrower uses
     * FAN_JOINT_ANGLE_MAX - 80 = 190 as its upper limit.
     */
    private static final float FAN_JOINT_ANGLE_MAX = 270;
    private static final float FAN_JOINT_ANGLE_MIN = 90f;

    /**
     * Sweep sectors for horizontal canons: names containing "canonHorLR" swing between 60 and 120,
     * names containing "canonHorRL" between 250 and 290.
     */
    private static final float CANON_HOR_LR_MAX_LIMIT = 120;
    private static final float CANON_HOR_LR_MIN_LIMIT = 60;

    private static final float CANON_HOR_RL_MAX_LIMIT = 290;
    private static final float CANON_HOR_RL_MIN_LIMIT = 250;

    private static final String CLOCKWISE = "clockwise";
    private static final String COUNTERCLOCKWISE = "countclockwise";

    /**
     * Magnitude of the shot impulse: a vertical canon fires straight down with it, horizontal
     * canons pass it to getBodyVectorBackForMapCanon.
     */
    private static final float CANON_FIRE_IMPULSE = 3f;

    /**
     * Motor speed magnitude for free-spinning circles; the sign comes from CLOCKWISE or
     * COUNTERCLOCKWISE.
     */
    private static final float HEAD_ANGULAR_VELOCITY = 5f;

    //    specific names for objects
    private static final String BEARING_JOINT_ROTATE = "bearJointRot";
    /**
     * Short codes used as region names; addInteractiveMapObject keeps only the first three
     * characters in lower case, so CROW_HEAD "crowH" looks up "cro" and WATER_MILL "wMill" looks
     * up "wmi".
     */
    private static final String BEARING = "bear";
    private static final String INCLINE_1 = "in1";
    private static final String ROTATE = "rot";
    private static final String LIFT_1 = "el1";
    private static final String T_WALL = "twa";
    private static final String CROW_HEAD = "crowH";
    private static final String WATER_MILL = "wMill";
    private static final String WATER_MILL_CROSS = "wMillCross";
    private static final String ENERGY1 = "en1";
    private static final String ENERGY2 = "en2";
    private static final String ENERGY3 = "en3";
    private static final String ENERGY4 = "en4";

    /**
     * Loads the map through the shared asset manager before anything else, so every other field
     * here can assume the TiledMap exists. width and height size the camera viewport, while
     * mapWidth and mapHeight drive the parallax offset and all the hide and fire distances in act.
     */
    public TiledMapData(String mapName, float width, float height, int mapWidth, int mapHeight, MyWorld myWorld, boolean isParallax, BaseGame game, Level level, boolean isHorizontal) {

        // On the first pass the map is queued and finishLoading blocks until the whole queue is
        // done, so update normally returns true at once and the loop ends after one pass.
        do {
            if (!isLoadStarting) {
                game.gameAssetManager.getAssetManager().load(mapName, TiledMap.class);
                game.gameAssetManager.getAssetManager().finishLoading();
                isLoadStarting = true;
            }
        } while (!game.gameAssetManager.getAssetManager().update());

        isLoadStarting = false;

        TiledMap tiledMap = game.gameAssetManager.getAssetManager().get(mapName, TiledMap.class);


        tiledMapRenderer = game.gameAssetManager.disposableResources.initTileRenderer(tiledMap);
        tiledCamera = new OrthographicCamera();

        this.myWorld = myWorld;
        this.level = level;


        // yDown false keeps y pointing up, matching the Tiled loader and the stage coordinates
        // compared in act.
        tiledCamera.setToOrtho(false, width, height);
        tiledCamera.update();

        //        NOT SCALED
        mapObjectsData = tiledMap.getLayers().get("ObjectsData").getObjects();
        // Both layers are looked up by exact name; MapLayers.get returns null for a missing name,
        // so a map without "ObjectsData" or "PhysicsData" fails here with a NullPointerException.
        mapPhysicsData = tiledMap.getLayers().get("PhysicsData").getObjects();

        this.isParallax = isParallax;
        this.isHorizontal = isHorizontal;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;

        actors = new Array<>();
        mapRevoluteJoints = new Array<>();
        bearings = new Array<>();
        mapLiftsMap = new ObjectMap<>();
        canons = new Array<>();
        mapActorsHidingFromStage = new Array<>();

        isFirstTime = true;

        npcPosRight = new Array<>();
        npcPosLeft = new Array<>();
        playerPos = new Vector2();

        // Region names for rotating objects, drawn from by getRandomRotateName.
        String[] rotateNames = {WATER_MILL, ENERGY1, ENERGY2, ENERGY3};
        rotateNamesArray = new Array<>();
        rotateNamesArray.addAll(rotateNames);
        rotateNamesArray.add(ENERGY4);

        // Region names for the rolling heads; getRandomHeadName picks one at random.
        String[] headsNames = {"bigHeOra", "bigHeBlu", "bigHeGre", "bigHeRed"};
        headsNamesArray = new Array<>();
        headsNamesArray.addAll(headsNames);
    }





    /**
     * that is real game objects as opposite to Solid objects to look at : setSolidFromMap method
     */
    public void setWorldPosition() {

        for (MapObject data : mapObjectsData) {

            // fullName is the prefix before the first underscore, so "rotate_canonVert1" is
            // handled by the "rotate" case and "npcLeft", with no underscore, matches as a whole.
            String fullName = getClearMapObjectName(data.getName()); //first part of the object name, before "_"

            // Ellipses whose names mention "circle" become rolling actors queued for pairing; a
            // name that also contains "bear", such as "bearing_circleCW1", skips this branch and
            // reaches the "bearing" case as a rectangle.
            if (data.getName().contains("circle")&&!data.getName().contains("bear")){
                addInteractiveMapObjectCircle((EllipseMapObject) data, myWorld.getGame().gameAssetManager.mapAtlas, getCircleObjectsForLevel(level.getLevelNumber()), false);
                continue;
            }

            // Every remaining object must be a rectangle; any other shape throws
            // ClassCastException here.
            RectangleMapObject rectangleMapObject = (RectangleMapObject) data;
            Rectangle rect = rectangleMapObject.getRectangle();
            switch (fullName) {
                // A save for this level number wins over the map's player object; both give world
                // units.
                case "player":
                    //if there is a saved position spawn there, otherwise at the map's player object
                    if (myWorld.getGame().getPlayerStat().getPlayerSaves().get(level.getLevelNumber()) != null) {
                        Vector2 pos = myWorld.getGame().getPlayerStat().getPlayerSaves().get(level.getLevelNumber());
                        playerPos.x = pos.x;
                        playerPos.y = pos.y;
                    } else {
                        playerPos.x = rect.x / GameConstants.PPM;
                        playerPos.y = rect.y / GameConstants.PPM;
                    }
                    break;
                // An exit object becomes a static rectangle body named after the object plus
                // "rmo", through the same path used for the physics layer.
                case "exit":
                    addSolid(rectangleMapObject);
                    break;
                case "tWall":
                    addInteractiveMapObject(rectangleMapObject, myWorld.getGame().gameAssetManager.buttAtlas, T_WALL, false, false);
                    break;
                case "bearing":
                    addInteractiveMapObjectBearing(rectangleMapObject, BEARING);
                    break;
                // The substring picks the look: "canon" gets the crowH region with a taller
                // sprite, "thrower" the rot region, anything else the water mill; all are dynamic
                // and, because the object name contains "rot", join actors for pairing.
                case "rotate":
                    if (data.getName().contains("canon")) {
                        addInteractiveMapObject(rectangleMapObject, myWorld.getGame().gameAssetManager.mapAtlas, CROW_HEAD, false, false);
                    } else if (data.getName().contains("thrower")) {
                        addInteractiveMapObject(rectangleMapObject, myWorld.getGame().gameAssetManager.mapAtlas, ROTATE, false, false);
                    } else {
                        addInteractiveMapObject(rectangleMapObject, myWorld.getGame().gameAssetManager.mapAtlas, WATER_MILL, false, false);
                    }
                    break;
                // Inclines are static bodies rotated by the map object's "rotation" property.
                case "incline":
                    addInteractiveMapObject(rectangleMapObject, myWorld.getGame().gameAssetManager.buttAtlas, INCLINE_1, true, false);
                    break;
                case "lift":
                    addInteractiveMapObject(rectangleMapObject, myWorld.getGame().gameAssetManager.buttAtlas, LIFT_1, false, false);
                    break;
                // Light objects are recognised but create nothing.
                case "light":
                    break;
                // The full object name is passed so the sensor width rule in
                // addInteractiveMapObject can read the "S" in it.
                case "jump":
                    addInteractiveMapObject(rectangleMapObject,myWorld.getGame().gameAssetManager.buttAtlas,rectangleMapObject.getName(),false,false);
                    break;
                case "npcRight":
                    npcPosRight.add(new Vector2(rect.x / GameConstants.PPM, rect.y / GameConstants.PPM));
                    break;
                case "npcLeft":
                    npcPosLeft.add(new Vector2(rect.x / GameConstants.PPM, rect.y / GameConstants.PPM));
                    break;
                // Unknown prefixes are only logged; the object is skipped.
                default:
                    System.err.println("Unknown tilemap object: " + fullName);
                    System.out.println();
            }

        }


        // Each actor's name suffix after its first underscore must equal a bearing's suffix, e.g.
        // actor "rmorotate_canonVert1" and bearing "bearing_canonVert1" both give "canonVert1";
        // the suffix text then picks the joint type. If the counts differ nothing is joined and
        // only an error line is printed.
        if (actors.size == bearings.size) {
            for (Iterator<PhysicsActor> it = actors.iterator(); it.hasNext(); ) {
                // next is never called, so the iterator stays at index 0 and hasNext remains true
                // until pop has emptied actors; each pass takes the last actor.
                PhysicsActor physicsActor = actors.pop();

                String toCompareActorsName1 = getMapActorSuffix(physicsActor.getName());

                for (Box2DActor box2DActor : bearings) {
                    String toCompareActorsName2 = getMapActorSuffix(box2DActor.getName());

                    if (toCompareActorsName2.equals(toCompareActorsName1)) {

                        float angleMin;
                        float angleMax;

                        // Vertical canon: half height, a tiny dummy ragdoll as parent, a 135 to
                        // 225 sweep at speed 0.3 around the bottom centre, and registration in
                        // canons so act can fire it.
                        if (toCompareActorsName1.contains("canonVert")) {

                            physicsActor.setScaleY(0.5f);
                            RagDollActor dummy = new RagDollActor();
                            dummy.setSizeCoeff(0.1f);
                            physicsActor.setParentActor(dummy);
                            angleMin = 135f;
                            angleMax = 225f;
                            madeRevoluteJointCanonVert(physicsActor, box2DActor, angleMin, angleMax, 0.3f, physicsActor.getBox2DActor().getBodyHeight());
                            canons.add(physicsActor);


                        }else if (toCompareActorsName1.contains("thrower")) {

                            angleMin = 0;
                            // Upper limit 270 - 80 = 190; the thrower gets no motor sweep.
                            angleMax = FAN_JOINT_ANGLE_MAX - 80;
                            madeRevoluteJointThrower(physicsActor, box2DActor, angleMin, angleMax, 2f, physicsActor.getBox2DActor().getBodyWidth(), physicsActor.getBox2DActor().getBodyHeight());


                        } else if (toCompareActorsName1.contains("canonHor")) {

                            RagDollActor dummy = new RagDollActor();
                            dummy.setSizeCoeff(0.1f);
                            physicsActor.setParentActor(dummy);
                            // Two passes pick the sector: for "canonHorRL2" the first gives 0 and
                            // 0 (no "LR"), the second overrides them with 250 and 290; a name with
                            // neither tag keeps 0 and 0.
                            angleMin = toCompareActorsName1.contains("canonHorLR") ? CANON_HOR_LR_MIN_LIMIT : 0;
                            angleMax = toCompareActorsName1.contains("canonHorLR") ? CANON_HOR_LR_MAX_LIMIT : 0;

                            angleMin = toCompareActorsName1.contains("canonHorRL") ? CANON_HOR_RL_MIN_LIMIT : angleMin;
                            angleMax = toCompareActorsName1.contains("canonHorRL") ? CANON_HOR_RL_MAX_LIMIT : angleMax;
                            madeRevoluteJointCanonHor(physicsActor, box2DActor, angleMin, angleMax, 0.3f, physicsActor.getBox2DActor().getBodyHeight());
                            canons.add(physicsActor);

                        }else if (toCompareActorsName1.contains("circleCW")) {

                            // "circleCCW" does not contain "circleCW", so each circle gets exactly
                            // one spin direction.
                            madeRevoluteJointRotateObj(physicsActor, box2DActor, CLOCKWISE);


                        } else if (toCompareActorsName1.contains("circleCCW")) {

                            madeRevoluteJointRotateObj(physicsActor, box2DActor, COUNTERCLOCKWISE);

                        }

                        // A matched bearing is removed so it cannot be joined to a second actor
                        // with the same suffix.
                        bearings.removeValue(box2DActor, false);

                    }

                }

            }

        } else System.err.println("Wrong size arrays, actors " + actors.size + ", bearings " + bearings.size);
    }


    /**
     * Text after the first underscore, or the whole name when there is none; e.g.
     * "bearing_canonHorLR1" gives "canonHorLR1", and "a_b_c" gives "b_c".
     */
    private String getMapActorSuffix(String name) {
        if (name.contains("_")) {
            return name.substring(name.indexOf("_") + 1);
        } else {
            return name;
        }
    }


    //***************** REVOLUTE JOINT*******************************************************************************************************

    private void madeRevoluteJointRotateObj(PhysicsActor physicsActor, Box2DActor box2DActor, String side) {

        // Both anchors sit at the body centres, so the actor spins in place on its bearing.
        Vector2 localAnchor1 = new Vector2();
        Vector2 localAnchor2 = new Vector2();
        BodyFactory.MyRevoluteJoint jointData = myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(physicsActor.getBody(),
                box2DActor.getBody(), localAnchor1, localAnchor2, false, 0, FAN_JOINT_ANGLE_MIN, FAN_JOINT_ANGLE_MAX, 0.007f, 0f);

        jointData.setJointName(BEARING_JOINT_ROTATE + physicsActor.getName());
        //Velocity in radians per second
        jointData.getRevoluteJoint().enableLimit(false);
        mapRevoluteJoints.add(jointData);

        // The limits passed above are switched off right after creation, so the circle turns
        // continuously; a side other than the two constants leaves speed 0.
        float speed = 0;
        switch (side) {
            case CLOCKWISE:
                speed = HEAD_ANGULAR_VELOCITY;
                break;
            case COUNTERCLOCKWISE:
                speed = -HEAD_ANGULAR_VELOCITY;
                break;
        }
        // Large torque with speed +5 for CLOCKWISE or -5 for COUNTERCLOCKWISE.
        jointData.setJointTorqueAndSpeed(160000, speed);

    }


    /**
     * Pivots actor and bearing at their bottom centres, both offset by -height/2 in local
     * coordinates, stores the joint as the actor's upper joint and starts a cyclic motor sweep
     * between angleMin and angleMax.
     */
    private void madeRevoluteJointCanonVert(PhysicsActor physicsActor, Box2DActor box2DActor, float angleMin, float angleMax, float speed, float height) {

        Vector2 localAnchor1 = new Vector2(0, -height / 2f);
        Vector2 localAnchor2 = new Vector2(0, -height / 2f);
        BodyFactory.MyRevoluteJoint jointData = myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(physicsActor.getBody(),
                box2DActor.getBody(), localAnchor1, localAnchor2, false, 0, angleMin, angleMax, 0.007f, 0f);

        jointData.setJointName(BEARING_JOINT_ROTATE + physicsActor.getName());

        //Velocity in radians per second
        mapRevoluteJoints.add(jointData);

        physicsActor.setUpperJoint(jointData);

        jointData.runCyclicMoveInSectorFromLowerAngleToUpperAngle(angleMin, angleMax, 160000, speed);
    }

    /**
     * The actor pivots at its bottom centre; the bearing anchor moves sideways by half of each
     * body's width, right for "LR" names and left for "RL", so the canon hangs beside its bearing.
     * Example: bearing width 1 and canon width 0.6 give an anchor x of 0.8 or -0.8.
     */
    private void madeRevoluteJointCanonHor(PhysicsActor physicsActor, Box2DActor box2DActor, float angleMin, float angleMax, float speed, float height) {

        Vector2 localAnchor1 = new Vector2(); //existing object
        Vector2 localAnchor2 = new Vector2(); //crow S-Shaped helper body
        if (physicsActor.getName().contains("LR")) {
            localAnchor2.x = box2DActor.getBodyWidth() / 2f + physicsActor.getBox2DActor().getBodyWidth() / 2f;
        }
        if (physicsActor.getName().contains("RL")) {
            localAnchor2.x = -box2DActor.getBodyWidth() / 2f - physicsActor.getBox2DActor().getBodyWidth() / 2f;
        }
        localAnchor1.y = -height / 2f;
        BodyFactory.MyRevoluteJoint jointData = myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(physicsActor.getBody(),
                box2DActor.getBody(), localAnchor1, localAnchor2, false, 0, angleMin, angleMax, 0.007f, 0f);

        jointData.setJointName(BEARING_JOINT_ROTATE + physicsActor.getName());
        mapRevoluteJoints.add(jointData);
        physicsActor.setUpperJoint(jointData);
        jointData.runCyclicMoveInSectorFromLowerAngleToUpperAngle(angleMin, angleMax, 160000, speed);
    }


    /**
     * Actor anchor at (width/2, 0), bearing anchor at (width/2, height), both from the actor's
     * size; the joint is registered and set as upper joint, but unlike the canons no sweep is
     * started.
     */
    private void madeRevoluteJointThrower(PhysicsActor physicsActor, Box2DActor box2DActor, float angleMin, float angleMax, float speed, float width, float height) {

        Vector2 localAnchor1 = new Vector2(width / 2f, 0);
        Vector2 localAnchor2 = new Vector2(width / 2f, height);
        BodyFactory.MyRevoluteJoint jointData = myWorld.getBodyFactory().createRevoluteJointWithLimitsAndMotor(physicsActor.getBody(),
                box2DActor.getBody(), localAnchor1, localAnchor2, false, 0, angleMin, angleMax, 0.007f, 0f);

        jointData.setJointName(BEARING_JOINT_ROTATE + physicsActor.getName());
        mapRevoluteJoints.add(jointData);
        physicsActor.setUpperJoint(jointData);
    }

    //    *****************************************************************************************************************
    private String getClearMapObjectName(String dataName) {

        // Prefix before the first underscore, used as the switch key in setWorldPosition.
        if (dataName.contains("_")) {

            return dataName.substring(0, dataName.indexOf("_")); // that give only first part of the name like : "canon" from "canon_HorLR"
        }

        return dataName;
    }


    /**
     * Builds the static world from "PhysicsData": rectangles become static boxes or bonus pickups,
     * polygons chain shapes, ellipses rolling heads; unknown shapes are logged and skipped.
     */
    public void setSolidFromMap() {

        for (MapObject object : mapPhysicsData) {
            if (object instanceof RectangleMapObject) {
                addSolid((RectangleMapObject) object);

            } else if (object instanceof PolygonMapObject) {

                addSolid((PolygonMapObject) object);

            } else if (object instanceof EllipseMapObject) {

                addSolidCircleHead((EllipseMapObject) object, myWorld.getGame().gameAssetManager.mapAtlas, getCircleObjectsForLevel(level.getLevelNumber()));

            } else
                System.err.println(String.format("%s , %s , %s ", "Unknown PhysicsData object", object.getClass(), object.getName()));
        }

    }


//    ********************************EXTENDED ACTOR TILED MAP OBJS*******************************************************************************************************

    /**
     * just get circle in map
     */
    private String getCircleObjectsForLevel(String levelNumber) {
        // Region for circles by level: "000" always a head, "001" a coin flip between head and
        // energy wheel, "002" and "005" en1 or en2, "003" the cross mill, "004" the mill, any
        // other level a head.
        switch (levelNumber) {
            case "000":
                return getRandomHeadName();
            case "001":
                if (BodyFactory.RANDOM.nextBoolean()) {
                    return getRandomHeadName();
                } else return getRandomRotateEnergyName();
            case "002":
                return getRandomRotateEnergyName();
            case "003":
                return WATER_MILL_CROSS;
            case "004":
                return WATER_MILL;
            case "005":
                return getRandomRotateEnergyName();
            default:
                return getRandomHeadName();
        }
    }


    private String getRandomHeadName() {

        return headsNamesArray.random();
    }

    private String getRandomRotateName() {

        return rotateNamesArray.random();
    }

    /**
     * Coin flip between en1 and en2; en3 and en4 are never chosen here.
     */
    private String getRandomRotateEnergyName() {
        if (BodyFactory.RANDOM.nextBoolean()) {
            return ENERGY1;
        }
        return ENERGY2;
    }


    /**
     * Draws in two passes with the same tiledCamera. Example: main camera x 4800 and mapWidth 1000
     * put the background camera at 4800/48 + 500 = 600, so the background moves 1/48 as fast as
     * the world. The camera is then moved to the main position for the tile layer and stays there
     * after the call.
     */
    public void parallaxCamera(Camera camera) {

        //smallest rate - big separation, big rate-close scroll

        tiledCamera.position.x = camera.position.x / 48 + (mapWidth >> 1);

        // mapHeight >> 2 is integer division by 4, e.g. 2000 gives 500; the >> 1 above halves and
        // drops an odd remainder.
        tiledCamera.position.y = camera.position.y / 52 + (mapHeight >> 2);

        tiledCamera.update();

        // setView must follow update so the renderer uses the moved camera's matrix.
        tiledMapRenderer.setView(tiledCamera);

        tiledMapRenderer.render(backgroundLayer);

        tiledCamera.position.x = camera.position.x;

        tiledCamera.position.y = camera.position.y;

        tiledCamera.update();

        tiledMapRenderer.setView(tiledCamera);

        tiledMapRenderer.render(tileLayer);//foreground

    }


    /**
     * Bonus rectangles become pickups with a square body of side rect.width (height is ignored):
     * static and hovering for the exact name "bonusHover", dynamic for any other name containing
     * "bonus"; they bounce with restitution 0.9 and go on the main stage. All other rectangles
     * become static boxes that are not put on the stage, so the hide pass in act never touches
     * them.
     */
    private void addSolid(RectangleMapObject object) {
        if (object.getName() != null && object.getName().contains("bonus")) {

            Rectangle rect = object.getRectangle();

            PhysicsActor bonusActor = GameUtils.handleMapDrop(GameConstants.bonusArray.random(), myWorld, rect.getX(), rect.getY(), rect.width, -1f);

            if (object.getName().equals("bonusHover")) {
                bonusActor.setRectShapeBodyForBonusStatic(rect.getX() / GameConstants.PPM, rect.getY() / GameConstants.PPM,
                        rect.width / GameConstants.PPM, rect.width / GameConstants.PPM, BodyFactory.ENV_FILTER);
            } else {
                bonusActor.setRectShapeBodyForBonusDynamic(rect.getX() / GameConstants.PPM, rect.getY() / GameConstants.PPM,
                        rect.width / GameConstants.PPM, rect.width / GameConstants.PPM, BodyFactory.ENV_FILTER);
            }


            bonusActor.getMainFixture().setUserData("rollMapObj");
            bonusActor.getBody().getFixtureList().get(0).setRestitution(0.9f);

            if (object.getName().equals("bonusHover")) {
                bonusActor.setHover(true);
            }

            bonusActor.setDestroyableMapObject(true);

            myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(bonusActor);

        } else {
            Rectangle rect = object.getRectangle();

            PhysicsActor physicsActor = new PhysicsActor(myWorld);

            physicsActor.setDestroyableMapObject(true);
            physicsActor.setSize(rect.width, rect.height);
            physicsActor.setOriginCenter();
            physicsActor.setRectShapeBodyForRectMapStatic(rect, BodyFactory.ENV_FILTER, 0);


            if (object.getName() != null) {
                if (object.getName().equals("ground")) {
                    // Only an object named exactly "ground" sets groundBody; a later one
                    // overwrites an earlier one.
                    groundBody = physicsActor.getBody();
                }
                // Named objects get "rmo" appended, unnamed ones a numbered "rmo N"; the fixture
                // user data is "rmo" either way.
                physicsActor.setName(object.getName() + "rmo");
            } else {
                physicsActor.setName("rmo " + ++nameNum);
            }
            physicsActor.getMainFixture().setUserData("rmo");

        }
    }


    //      *************************ADD ACTOR TO WORLD LAYOUT****************************************************************************************************

    private void addSolidCircleHead(EllipseMapObject object, TextureAtlas atlas, String name) {

        // Rolling head from the physics layer: sprite from the level's circle region, scale from
        // ellipse width over the actor's current width, dynamic circle body with damping 0.2. The
        // numbered name is replaced by the map object's own name at the end.
        PhysicsActor physicsActor = new PhysicsActor(myWorld);
        physicsActor.storeAnimation("default", atlas.findRegion(name));
        physicsActor.setName("rmo " + ++nameNum);
        Ellipse ellipse = object.getEllipse();
        physicsActor.setX(ellipse.x);
        physicsActor.setY(ellipse.y);

        physicsActor.setRectangleBoundaryBigForMap(ellipse.width / physicsActor.getWidth());
        physicsActor.setCircleShapeBodyForRectMapDynamic(ellipse, BodyFactory.ENV_FILTER, 10f, 0.4f, 1f);
        physicsActor.getMainFixture().setUserData("rollMapObj");

        physicsActor.setName(object.getName());

        physicsActor.getBody().setLinearDamping(0.2f);

        physicsActor.setDestroyableMapObject(true);

        myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(physicsActor);

    }


    /**
     * isIncline true creates nothing. Otherwise the code name picks one of four builds: a lift
     * sensor, a transparent wall, a jump sensor, or a textured PhysicsActor on the main stage.
     * Region lookups use the first three characters lowercased, e.g. "el1" stays "el1" and "crowH"
     * becomes "cro".
     */
    private void addInteractiveMapObject(RectangleMapObject object, TextureAtlas atlas, String name, boolean isStatic, boolean isIncline) {
        Rectangle rect = object.getRectangle();
        if (!isIncline) {

            // Lift: sensor on the main stage with doubled y scale, registered in mapLiftsMap under
            // its body x.
            if (name.equals(LIFT_1)) {
                MainBodyActor sensorActor = new MainBodyActor();
                sensorActor.setSize(rect.width, rect.height);
                sensorActor.setScaleY(2f);
                sensorActor.setMyWorld(myWorld);
                sensorActor.setRectShapeBodyForRectMapSensors(rect, BodyFactory.ENV_FILTER, rect.width / GameConstants.PPM, rect.width / GameConstants.PPM,
                        rect.width / GameConstants.PPM / 10f, rect.width / GameConstants.PPM / 10f, true);
                //***************************************************************
                sensorActor.setName("rmo" + name + " " + ++nameNum);
                //***************************************************************
                sensorActor.storeAnimation("default", atlas.findRegion(String.format("%.3s", name).toLowerCase()));
                sensorActor.getMainFixture().setUserData("rmo");
                sensorActor.setDestroyableMapObject(true);
                myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(sensorActor);
                mapLiftsMap.put(sensorActor.getBody().getPosition().x, sensorActor);


            } else if (name.equals(T_WALL)) {
                // Transparent wall: only a static body with its own filter; no sprite, name or
                // stage entry.
                PhysicsActor physicsActor = new PhysicsActor(myWorld);
                physicsActor.setRectShapeBodyForRectMapStatic(rect, BodyFactory.TRANSPARENT_WALL_FILTER, 0);
            } else if (name.contains("jump")){
                MainBodyActor sensorActor = new MainBodyActor();
                sensorActor.setSize(rect.width, rect.height);
                sensorActor.setMyWorld(myWorld);
                float width = rect.width / GameConstants.PPM / 2;
                if (name.contains("S")){
                    width = rect.width *2f/ GameConstants.PPM;
                }
                sensorActor.setRectShapeBodyForRectMapSensors(rect, BodyFactory.BEARING_FILTER, width,rect.width / GameConstants.PPM,
                        rect.width / GameConstants.PPM / 10f, rect.width / GameConstants.PPM / 10f, false);
                sensorActor.setName("rmo" + name + " " + ++nameNum);
                sensorActor.getMainFixture().setUserData("rmo");

            } else {
                PhysicsActor actor = new PhysicsActor(myWorld);

//                SET VIEW
                if (name.equals(CROW_HEAD)) {
                    // Canon heads are drawn 1.5 times taller than their rectangle.
                    actor.setSize(rect.width, rect.height * 1.5f);
                } else {
                    actor.setSize(rect.width, rect.height);
                }

                actor.setOriginCenter();

                if (isStatic) {
                    // The map rotation becomes 360 - rot, e.g. 30 becomes 330; the property value
                    // must be a Float for the cast.
                    if (object.getProperties().get("rotation") != null) {
                        float rot = (float) object.getProperties().get("rotation");

                        actor.setRectShapeBodyForRectMapStatic(rect, BodyFactory.ENV_FILTER, 360 - rot);
                    } else {
                        actor.setRectShapeBodyForRectMapStatic(rect, BodyFactory.ENV_FILTER, 0);
                    }

                } else {

                    actor.setRectShapeBodyForRectMapDynamic(rect, BodyFactory.ENV_FILTER);
                }
                actor.storeAnimation("default", atlas.findRegion(String.format("%.3s", name).toLowerCase()));

                actor.setName("rmo " + ++nameNum);
                actor.getMainFixture().setUserData("rmo");
                actor.setX(rect.x);
                actor.setY(rect.y);

                actor.setDestroyableMapObject(true);
                myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(actor);
                // Only objects whose map name contains "rot" are queued for pairing, renamed "rmo"
                // plus the map name so the suffix after the first underscore matches the
                // bearing's.
                if (object.getName().contains("rot")) {
                    actor.setName("rmo" + object.getName());
                    actors.add(actor);
                }
            }

        }

    }

    //    NOT LOCALIZED
    private void addInteractiveMapObjectCircle(EllipseMapObject object, TextureAtlas atlas, String name, boolean isLocalized) {

        // Like addSolidCircleHead, but the region name is used whole unless isLocalized, the
        // circle body uses other parameters, and the actor is queued in actors for pairing with a
        // bearing.
        PhysicsActor physicsActor = new PhysicsActor(myWorld);
        physicsActor.setDestroyableMapObject(true);

        physicsActor.setDestroyableMapObject(true);

        physicsActor.storeAnimation("default", atlas.findRegion(isLocalized ? String.format("%.3s", name).toLowerCase() : name));
        Ellipse ellipse = object.getEllipse();
        physicsActor.setX(ellipse.x);
        physicsActor.setY(ellipse.y);

        physicsActor.setRectangleBoundaryBigForMap(ellipse.width / physicsActor.getWidth());
        physicsActor.setCircleShapeBodyForRectMapDynamic(object.getEllipse(), BodyFactory.ENV_FILTER, 50f, 0f, 0.01f);

        physicsActor.setDestroyableMapObject(true);

        myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(physicsActor);

        physicsActor.getMainFixture().setUserData("rollMapObj");

        physicsActor.setName(object.getName());

        actors.add(physicsActor);
    }




    /**
     * Static box at the rectangle's centre, converted from map pixels to world units by PPM,
     * keeping the map object's name so setWorldPosition can match its suffix. Example: x 100 and
     * width 40 give a centre x of 120/PPM.
     */
    private void addInteractiveMapObjectBearing(RectangleMapObject object, String name) {
        Rectangle rect = object.getRectangle();

        Box2DActor bearing;
        bearing = myWorld.getBodyFactory().createRectangle((rect.x + rect.width / 2f) / GameConstants.PPM, (rect.y + rect.height / 2f) / GameConstants.PPM, rect.width / GameConstants.PPM,
                rect.height / GameConstants.PPM, BodyDef.BodyType.StaticBody, BodyFactory.BEARING_FILTER, 0);

        bearing.setName(object.getName());
        bearing.getMainFixture().setUserData("bea");

        bearings.add(bearing);
    }


    /**
     * The polygon outline becomes a static chain body with no sprite or stage entry; only polygons
     * without a "name" property get a "poly N" name.
     */
    private void addSolid(PolygonMapObject object) {
        Polygon polygon1 = object.getPolygon();

        PhysicsActor actor = new PhysicsActor(myWorld);

        if (object.getProperties().get("name") == null) {
            actor.setName("poly " + ++nameNum);
        }
        actor.setChainShapeBodyForPolyMap(polygon1, BodyFactory.ENV_FILTER);
        actor.setStatic();

    }


    /**
     * Spawns one NPC per recorded position, each after a random delay between minSpawnTime and
     * maxSpawnTime with a random type from the level; right and left spawns differ only in the
     * argument after the first random boolean. pop drains both lists, so a second call spawns
     * nothing until setWorldPosition fills them again.
     */
    private void setRagDollActors(Stage stage, float minSpawnTime, float maxSpawnTime) {

        for (Iterator<Vector2> it = npcPosRight.iterator(); it.hasNext(); ) {
            Vector2 pos = npcPosRight.pop();
            myWorld.getRagDollActorFactory().addKittyBigWithTime(stage, myWorld.getGame(), GameUtils.getRandomFloatInInterval(minSpawnTime, maxSpawnTime), pos.x, pos.y, myWorld,
                    level.getAvailableNpcTypes().random(), 120, BodyFactory.RANDOM.nextBoolean(), false, BodyFactory.RANDOM.nextBoolean(), false, true);

        }
        for (Iterator<Vector2> it = npcPosLeft.iterator(); it.hasNext(); ) {
            Vector2 pos = npcPosLeft.pop();
            myWorld.getRagDollActorFactory().addKittyBigWithTime(stage, myWorld.getGame(), GameUtils.getRandomFloatInInterval(minSpawnTime, maxSpawnTime), pos.x, pos.y, myWorld,
                    level.getAvailableNpcTypes().random(), 120, BodyFactory.RANDOM.nextBoolean(), true, BodyFactory.RANDOM.nextBoolean(), false, true);
        }
    }

    /**
     * Spawns at playerPos, so it must run after setWorldPosition has filled it; once act has run,
     * playerPos follows the player instead.
     */
    public RagDollActor getPlayer(Stage stage, String characterName, boolean isHead) {
        return myWorld.getRagDollActorFactory().getNewPlayer(stage, myWorld.getGame(), getPlayerSize(), playerPos.x, playerPos.y, characterName, isHead);

    }

    /**
     * Size grows by 0.1 per level from 1 at "000" to 1.5 at "005"; any other level gets 1.
     */
    private float getPlayerSize() {
        float playerSize = 1f;
        switch (level.getLevelNumber()) {
            case "000":
                playerSize = 1f;
                break;
            case "001":
                playerSize = 1.1f;
                break;
            case "002":
                playerSize = 1.2f;
                break;
            case "003":
                playerSize = 1.3f;
                break;
            case "004":
                playerSize = 1.4f;
                break;
            case "005":
                playerSize =1.5f;
                break;

        }
        return playerSize;
    }


    public OrthographicCamera getTiledCamera() {
        return tiledCamera;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public Body getGroundBody() {
        return groundBody;
    }

    public void setGroundBody(Body groundBody) {
        this.groundBody = groundBody;
    }

    public MyWorld getMyWorld() {
        return myWorld;
    }

    public void setMyWorld(MyWorld myWorld) {
        this.myWorld = myWorld;
    }

    public Array<BodyFactory.MyRevoluteJoint> getMapRevoluteJoints() {
        return mapRevoluteJoints;
    }


    /**
     * Per-frame order: the one-time initial hide, then a hide and restore pass only when the
     * player has moved more than 10 units vertically, then canon firing. Example: mapHeight 2000
     * lets a canon within 100 of the player's main actor y try to fire.
     */
    public void act() {

        setAndHideInitial();

        if (playerPositionChanged()) {
            addAndHide();
        }

        for (Iterator<PhysicsActor> it = canons.iterator(); it.hasNext(); ) {
            PhysicsActor canon = it.next();
            float maxDistanceBetweenActorAndPlayerToFireUp = mapHeight / 20f;
            if (Math.abs(canon.getY() - myWorld.getPlayer().getMain().getY()) < maxDistanceBetweenActorAndPlayerToFireUp) {
                fireCanon(canon);
            }
        }

    }

    /**
     * Returns the actor only if it is a PhysicsActor flagged as a destroyable map object,
     * otherwise null, so the hide logic leaves unflagged actors alone.
     */
    private PhysicsActor getDestroyableMapObject(Actor actor) {
        PhysicsActor object = null;
        if (actor instanceof PhysicsActor) {
            PhysicsActor physicsActor = (PhysicsActor) actor;
            if (physicsActor.isDestroyableMapObject()) {
                object = physicsActor;
            }
        }
        return object;
    }

    /**
     * difference > 0 means the player has moved down, which selects the first branch.
     */
    private void addAndHide() {
        if (difference > 0) {
            addAndHideFromUpToDown(true);
        } else {
            addAndHideFromUpToDown(false);
        }
    }

    /**
     * distance is mapHeight / 10 and permissibleDistance half of it, e.g. 200 and 100 for
     * mapHeight 2000. Removal goes through Actions.removeActor, so actors leave the stage when it
     * next acts rather than while its children are iterated here.
     */
    private void addAndHideFromUpToDown(boolean b) {
        float yPosition = myWorld.getPlayer().getMain().getY();

        float distance = mapHeight / 10f;
        float permissibleDistance = distance / 2f;


        Iterator<Actor> mainStageActorsIterator = myWorld.getGame().gameAssetManager.disposableResources.mainStage.getRoot().getChildren().iterator();
        Iterator<PhysicsActor> mapActorsHidingFromStageIterator = mapActorsHidingFromStage.iterator();
        // Moving down: hide flagged actors more than distance above the player, then re-add hidden
        // actors below the player and within distance.
        if (b) { // actors UP

            while (mainStageActorsIterator.hasNext()) {
                Actor actor;
                if ((actor = mainStageActorsIterator.next()).getY() > yPosition) {
                    float differenceInY = Math.abs(actor.getY() - yPosition);


                    if (differenceInY > distance && differenceInY > permissibleDistance) {
                        PhysicsActor physicsActor = getDestroyableMapObject(actor);
                        if (physicsActor != null) {
                            actor.addAction(Actions.removeActor(actor));
                            mapActorsHidingFromStage.add(physicsActor);
                        }
                    }
                }
            }

            while (mapActorsHidingFromStageIterator.hasNext()) {
                Actor actor;
                if ((actor = mapActorsHidingFromStageIterator.next()).getY() < yPosition) {
                    float differenceInY = Math.abs(actor.getY() - yPosition);
                    if (differenceInY < distance && getDestroyableMapObject(actor) != null) {
                        myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(actor);
                        // Removing through the iterator keeps mapActorsHidingFromStage consistent
                        // while it is walked.
                        mapActorsHidingFromStageIterator.remove();
                    }
                }


            }
        } else { //actors Down

            // Moving up: first re-add hidden actors above the player within distance, then hide
            // flagged actors more than distance below the player; with 200 and 100, a gap of 250
            // is hidden and one of 150 stays.
            while (mapActorsHidingFromStageIterator.hasNext()) {
                Actor actor = mapActorsHidingFromStageIterator.next();
                if (actor.getY() > yPosition) {
                    float differenceInY = Math.abs(actor.getY() - yPosition);
                    if (differenceInY < distance && getDestroyableMapObject(actor) != null) {
                        myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(actor);
                        mapActorsHidingFromStageIterator.remove();
                    }
                }


            }
            while (mainStageActorsIterator.hasNext()) {

                Actor actor;
                if ((actor = mainStageActorsIterator.next()).getY() < yPosition) {

                    float differenceInY = Math.abs(actor.getY() - yPosition);

                    if (differenceInY > distance && differenceInY > permissibleDistance) {


                        PhysicsActor physicsActor = getDestroyableMapObject(actor);


                        if (physicsActor != null) {
                            actor.addAction(Actions.removeActor(actor));
                            mapActorsHidingFromStage.add(physicsActor);
                        }
                    }
                }
            }

        }


    }

    /**
     * Runs once per map: playerPos is in world units, so it is multiplied by PPM to compare with
     * stage y, and flagged actors farther than mapHeight / 20 from it are hidden.
     */
    private void setAndHideInitial() {
        if (isFirstTime) {
            Iterator<Actor> actorRootIterator = myWorld.getGame().gameAssetManager.disposableResources.mainStage.getRoot().getChildren().iterator();


            float yPlayerInPpmUnits = playerPos.y * GameConstants.PPM;


            while (actorRootIterator.hasNext()) {
                Actor actor;
                if (Math.abs((actor = actorRootIterator.next()).getY() - yPlayerInPpmUnits) > mapHeight / 20f) {

                    PhysicsActor physicsActor = getDestroyableMapObject(actor);
                    if (physicsActor != null) {
                        physicsActor.addAction(Actions.removeActor(physicsActor));
                        mapActorsHidingFromStage.add(physicsActor);
                    }
                }
            }
        }

        isFirstTime = false;
    }

    /**
     * Compares the stored y with the player's body y; beyond 10 units it stores the new position
     * and reports a change, so the hide pass runs again only after another 10-unit vertical move.
     */
    private boolean playerPositionChanged() {
        difference = playerPos.y - myWorld.getPlayer().getMain().getBody().getPosition().y;
        if (Math.abs(difference) > 10f) {
            playerPos.x = myWorld.getPlayer().getMain().getBody().getPosition().x;
            playerPos.y = myWorld.getPlayer().getMain().getBody().getPosition().y;
            return true;
        }
        return false;
    }


    /**
     * A "Hor" canon may fire when the player's y is within OFFSET_X_DOUBLE / 3 of it, a "Vert"
     * canon when the x is; a name with neither never fires, and isTimeFireLikeCanon must also
     * agree.
     */
    private void fireCanon(PhysicsActor physicsActor) {

        float xActor = physicsActor.getBody().getPosition().x;
        float yActor = physicsActor.getBody().getPosition().y;

        boolean fireMakeSenseHor = false;
        boolean fireMakeSenseVert;
        if (physicsActor.getName().contains("Hor")) {

            fireMakeSenseHor = isFireMakeSenseHor(yActor);

        }
        if (physicsActor.getName().contains("Vert")) {

            fireMakeSenseVert = isFireMakeSenseVer(xActor);

        } else {
            fireMakeSenseVert = fireMakeSenseHor;
        }
        //если пушка не далеко от игрока начинаем шмалять
        if (fireMakeSenseVert && physicsActor.isTimeFireLikeCanon()) {

            float xVelocity = 0;
            float yVelocity = 0;
            if (physicsActor.getName().contains("Vert")) {

                // Vertical shots start 0.2 right of and below the canon's body and fly straight
                // down.
                xActor += 0.2f;
                yActor -= 0.2f;
                yVelocity = -CANON_FIRE_IMPULSE;

            }


            // Horizontal shots start 1.5 * deltaX, three widths, to the side, e.g. 1.5 for a canon
            // 0.5 wide, right for HorLR and left for HorRL, and take their impulse from the
            // canon's orientation.
            float width = physicsActor.getWidth() / GameConstants.PPM;
            float deltaX = width * 2f;
            Vector2 bodyVectorBack = physicsActor.getBodyVectorBackForMapCanon(CANON_FIRE_IMPULSE);

            if (physicsActor.getName().contains("HorLR")) {

                xActor += deltaX * 1.5f;

                xVelocity = bodyVectorBack.x;
                yVelocity = bodyVectorBack.y;
            }
            if (physicsActor.getName().contains("HorRL")) {

                xActor -= deltaX * 1.5f;

                xVelocity = bodyVectorBack.x;
                yVelocity = bodyVectorBack.y;
            }

            // The shot is a dynamic bullet body wrapped in a RoundActor with a random float
            // between 5 and 15 and linked to the firing canon; its mass is set to 0.05 before the
            // impulse is applied at its centre.
            PhysicsActor shotActor = myWorld.createSimpleActorWithTextureBulletsOnly(xActor, yActor, "shot " + "bod", BodyFactory.RIGID_FILTER, "bod",
                    BodyDef.BodyType.DynamicBody, 0f, 1f, myWorld.getGame().gameAssetManager.allSkinAtlas.findRegion("stNhe3"));

            RoundActor roundActor = new RoundActor(shotActor, GameUtils.getRandomFloatInInterval(5, 15), true, physicsActor);

//         --------------------------------------------------------------------------------------
            myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(shotActor);

            BodyFactory.changeMassBody(roundActor.getBody(), 0.05f);// 50 гр

//         -------------------------  fire!----------------------------------------------------
            shotActor.getBody().applyLinearImpulse(xVelocity, yVelocity, shotActor.getBody().getPosition().x, shotActor.getBody().getPosition().y, true);


            // The sound plays only near the player: within OFFSET_X_DOUBLE horizontally and half
            // of it vertically.
            if (isSoundPlay(xActor, yActor)) {

                level.getSoundStorage().playShortSound("fallWood");

            }
        }


    }

    private boolean isSoundPlay(float xActor, float yActor) {
        boolean isX = Math.abs(myWorld.getPlayer().getBody().getPosition().x - xActor) < State.OFFSET_X_DOUBLE;
        boolean isY = Math.abs(myWorld.getPlayer().getBody().getPosition().y - yActor) < State.OFFSET_X_DOUBLE / 2f;

        return isX && isY;
    }

    private boolean isFireMakeSenseHor(float yActor) {
        return Math.abs(myWorld.getPlayer().getBody().getPosition().y - yActor) < State.OFFSET_X_DOUBLE / 3f;
    }

    private boolean isFireMakeSenseVer(float xActor) {
        return Math.abs(myWorld.getPlayer().getBody().getPosition().x - xActor) < State.OFFSET_X_DOUBLE / 3f;
    }


    /**
     * Empties every registry and rearms the initial hide for the next map; it does not remove
     * actors from the stage or destroy bodies and joints, and the NPC spawn lists and playerPos
     * are left as they are.
     */
    public void clearListsAndMapsAndSetBooleans() {

        actors.clear();
        bearings.clear();
        mapRevoluteJoints.clear();
        mapLiftsMap.clear();
        canons.clear();
        mapActorsHidingFromStage.clear();
        isFirstTime = true;
    }

    /**
     * Maps three-letter codes to colours; any other code returns null.
     */
    private Color getColorFromString(String record) {
        Color color = null;

        switch (record) {

            case "red":
                color = Color.RED;
                break;
            case "yel":
                color = Color.YELLOW;
                break;
            case "hel":
                color = Color.valueOf("ff33ff");
                break;
            case "cya":
                color = Color.CYAN;
                break;
            case "mag":
                color = Color.MAGENTA;
                break;


        }

        return color;
    }


    public Vector2 getPlayerPos() {
        return playerPos;
    }

    /**
     * Returned directly, so callers see and can change the live list.
     */
    public Array<PhysicsActor> getMapActorsHidingFromStage() {
        return mapActorsHidingFromStage;
    }

    /**
     * Releases nothing: the renderer came from disposableResources and the map from the asset
     * manager.
     */
    @Override
    public void dispose() {

    }
}
