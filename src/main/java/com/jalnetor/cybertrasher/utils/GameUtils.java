/*
 * Gathers helpers for a libGDX and Box2D game. They build frame animations from loose image files
 * or texture atlases, sort the two sides of a Box2D contact by class and fixture user data,
 * normalise degree angles, write framed log lines, throttle repeated sounds, read achievement and
 * leaderboard ids from XML, spawn bonus drop actors and place short explosion actors on the main
 * stage. The static helpers stand alone. The instance methods share three result arrays and a map
 * of animation frame counts. Positions in Box2D units become pixels by multiplying with
 * GameConstants.PPM, and methods that reach the game need the constructor that takes a BaseGame.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.XmlReader;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.exceptions.ParseAtlasException;
import com.jalnetor.cybertrasher.model.AnimatedActor;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.view.BaseGame;

public class GameUtils {

    private static final String LOG_START = "----------------------------------------------------------------------------------------------------";
    private static final String LOG_END = "----------------------------------------------------------------------------------------------------";
    static Array<Vector2> coords = new Array<>();
    /**
     * Result buffer for getContactObjectsContains. The method appends to it and returns this same
     * array, so entries stay until something clears it.
     */
    private final Array<PhysicsActor> physicsActors;
    /**
     * Frame count per animation name, read by getFrameCountByName with 1 as the fallback. Only the
     * BaseGame constructor fills it, so an instance built without arguments treats every name as a
     * single frame.
     */
    private final ObjectMap<String, Integer> animationStorage;
    private BaseGame game;
    /**
     * Result buffer returned by getContactObjectsEquals, shared across calls in the same way as
     * physicsActors.
     */
    private final Array<Object> objects;
    /**
     * Result buffer shared by the three sensor contact methods that return arrays. All three
     * append to this one array, so entries from different calls sit side by side in it.
     */
    private final Array<Object> objectsSensor;

    /**
     * Static counter appended to asteroid actor names. It is pre-incremented, so the first name
     * ends in 1, and numbering continues across all instances.
     */
    private static int nameNum;

    /**
     * One Box2D debug renderer per instance, reused on every turnOnDebugRenderer call instead of
     * being created each frame.
     */
    private final Box2DDebugRenderer debugRenderer;

    /**
     * Leaves game null and skips initStorage. Methods that call game, such as getBlowActor or
     * playSoundDependFromDistance, would throw NullPointerException on this instance, and every
     * frame count falls back to 1.
     */
    public GameUtils() {
        this.debugRenderer = new Box2DDebugRenderer();
        this.physicsActors = new Array<>();
        this.objects = new Array<>();
        this.objectsSensor = new Array<>();
        animationStorage = new ObjectMap<>();
        // GameConstants.initializeBonus runs on every construction, not just the first.
        GameConstants.initializeBonus();
    }

    /**
     * Stores the game used by the blow, animated-actor and distance-sound methods, and fills the
     * frame-count map before any animation is built.
     */
    public GameUtils(BaseGame game) {
        this.debugRenderer = new Box2DDebugRenderer();
        this.physicsActors = new Array<>();
        this.objects = new Array<>();
        this.objectsSensor = new Array<>();
        this.game = game;
        animationStorage = new ObjectMap<>();
        initStorage();
        GameConstants.initializeBonus();
    }

    /**
     * Keys are animation names and values are the number of numbered atlas frames that
     * parseImageFilesFromAtlasCoin loads for that name; a name absent here loads one frame.
     */
    private void initStorage() {
        animationStorage.put(GameConstants.BLOW, 20);
        animationStorage.put(GameConstants.BLOW_FIRE_SMOKE, 21);
        animationStorage.put(GameConstants.BLOW_FIRE_FIRE, 19);
        animationStorage.put("0_co", 5);
        animationStorage.put("0_coi", 5);
    }

    /**
     * Loads frameCount separate textures named prefix + index + format. For example, prefix
     * "boom_" with format ".png" and count 3 gives boom_0.png, boom_1.png and boom_2.png. Each
     * frame is a new Texture that this method does not dispose. A count of 0 gives an empty
     * animation, and a negative count throws NegativeArraySizeException.
     */
    public static Animation<TextureRegion> parseImageFiles(String filePrefix,
                                                           String fileFormat,
                                                           int frameCount,
                                                           float frameDuration,
                                                           Animation.PlayMode pm) {
        TextureRegion[] regions = new TextureRegion[frameCount];
        String filename;

        for (int i = 0; i < frameCount; i++) {
            filename = filePrefix + i + fileFormat;
            Texture texture = new Texture(Gdx.files.internal(filename));
            // Linear filtering for both minification and magnification smooths frames when the
            // actor is scaled or rotated.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            regions[i] = new TextureRegion(texture);
        }

        Array<TextureRegion> textureArray = new Array<>(regions);

        return new Animation<>(frameDuration, textureArray, pm);
    }

    /**
     * Drops the last character of the prefix and appends the frame index, so "0_swr" with 6 frames
     * looks up "0_sw0" through "0_sw5". A name missing from the atlas leaves a null region in the
     * array, since findRegion returns null rather than throwing. An empty prefix makes substring
     * throw StringIndexOutOfBoundsException.
     */
    static Animation<TextureRegion> parseImageFilesFromAtlas(final String filePrefix,
                                                             final int frameCount,
                                                             final float frameDuration,
                                                             final Animation.PlayMode pm,
                                                             final TextureAtlas at) {
        TextureRegion[] regions = new TextureRegion[frameCount];

        for (int i = 0; i < frameCount; i++) {
            regions[i] = at.findRegion(filePrefix.substring(0, filePrefix.length() - 1) + i);
        }

        Array<TextureRegion> textureArray = new Array<>(regions);

        return new Animation<>(frameDuration, textureArray, pm);
    }

    /**
     * Unlike parseImageFilesFromAtlas, this keeps the whole prefix, so "0_co" with 3 frames looks
     * up "0_co0", "0_co1" and "0_co2". Missing regions stay null.
     */
    public static Animation<TextureRegion> parseImageFilesFromAtlasCoin(final String filePrefix,
                                                                        final int frameCount,
                                                                        final float frameDuration,
                                                                        final Animation.PlayMode pm,
                                                                        final TextureAtlas at) {
        TextureRegion[] regions = new TextureRegion[frameCount];

        for (int i = 0; i < frameCount; i++) {
            regions[i] = at.findRegion(filePrefix + i);
        }

        Array<TextureRegion> textureArray = new Array<>(regions);

        return new Animation<>(frameDuration, textureArray, pm);
    }

    /**
     * Instance overload that takes its frame count from animationStorage by name, so "0_co" gives
     * 5 frames and an unknown name gives 1. A missing numbered region falls back to the unnumbered
     * name, which lets a single image serve every frame. It throws ParseAtlasException with the
     * prefix and frame index only when both names are missing or the atlas is null.
     */
    public Animation<TextureRegion> parseImageFilesFromAtlasCoin(final String filePrefix,
                                                                 final float frameDuration,
                                                                 final Animation.PlayMode pm,
                                                                 final TextureAtlas at) {
        final int frameCount = getFrameCountByName(filePrefix);
        TextureRegion[] regions = new TextureRegion[frameCount];

        for (int i = 0; i < frameCount; i++) {
            // The frame count is at least 1 for both the stored names and the fallback, so a null
            // atlas is caught on the first pass and reported with index 0.
            if (at == null)
                throw new ParseAtlasException(filePrefix + " " + i);

            TextureAtlas.AtlasRegion atlasRegion = at.findRegion(filePrefix + i);
            if (atlasRegion == null) {
                atlasRegion = at.findRegion(filePrefix);
                if (atlasRegion == null)
                    throw new ParseAtlasException(filePrefix + " " + i);
            }
            regions[i] = atlasRegion;
        }

        Array<TextureRegion> textureArray = new Array<>(regions);

        return new Animation<>(frameDuration, textureArray, pm);
    }

    /**
     * A null name is reported on standard error and treated like an unknown name, giving 1 frame.
     * get with a default returns 1 for names missing from the map.
     */
    private int getFrameCountByName(final String animationName) {
        if (animationName == null) {
            System.err.println("getFrameCountByName() name == null");
            return 1;
        }
        return animationStorage.get(animationName, 1);
    }

    /**
     * Box2D stores the angle in radians, and it can grow past one turn or go negative. Converting
     * to degrees and passing the result through getDegreeAngleFromBox2D brings it into the range
     * above 0 up to 360, so -π/2 becomes 270.
     */
    public static float getBodyReducedAngle(PhysicsActor actor) {
        return getDegreeAngleFromBox2D((float) Math.toDegrees(actor.getBody().getAngle()));
    }

    /**
     * Matches the abbreviation exactly and case-sensitively, so anything else, including a
     * different letter case, gets the default code. A null argument throws NullPointerException,
     * because a switch on a String calls hashCode.
     */
    public static String getPlayerCode(String playerAbbreviation){
        switch (playerAbbreviation){
            case "ali": return "RQ 800";
            case "blu": return "HS 100";
            case "red": return "HS 102";
            case "yel": return "HS 101";
            case "ora": return "HS 103";
            case "cAn": return "KT 900";

            case "stN": return "KT 800";
            case "sti": return "KT 600";
            case "bla": return "TP 800";
            case "sth": return "BD 600";

            case "rob": return "HA 400";
            case "dbl": return "HJ 300";
            case "ske": return "BN 700";
            case "skeO": return "BN 701";

            default: return "XT NRC";
        }

    }

    /**
     * Returns whichever side of the contact matches, checking fixture A first. A side matches when
     * its body user data is of exactly aClass (getClass is compared, so subclasses do not match)
     * and its fixture user data equals userData. Both bodies must carry user data, or null is
     * returned. Fixture user data is cast to String, so a non-String value throws
     * ClassCastException, and a null value on a body of the matching class throws
     * NullPointerException from equals.
     */
    public Object getSensorContactObjectForEnemiesAction(final Contact contact,
                                                         final Class aClass, final String userData) {
        final Object objectA = contact.getFixtureA().getBody().getUserData();
        final String userDataA = (String) contact.getFixtureA().getUserData();
        final Object objectB = contact.getFixtureB().getBody().getUserData();
        final String userDataB = (String) contact.getFixtureB().getUserData();

        if (objectA != null && objectB != null) {
            if (objectA.getClass().equals(aClass) && userDataA.equals(userData)) {
                return objectA;
            }
            if (objectB.getClass().equals(aClass) && userDataB.equals(userData)) {
                return objectB;
            }
        }
        return null;
    }

    /**
     * Uses the same test as getSensorContactObjectForEnemiesAction but with contains, so userData
     * "abc" matches fixture data "abc_1". On a match it appends the matched body object and then
     * its full fixture string to objectsSensor. With no match it returns objectsSensor unchanged.
     * The returned array is the shared field itself, so the new entries follow whatever earlier
     * calls left there.
     */
    public Array<Object> getSensorContactObjectForEnemiesActionImp(final Contact contact,
                                                                   final Class aClass,
                                                                   final String userData) {
        final Object objectA = contact.getFixtureA().getBody().getUserData();
        final String userDataA = (String) contact.getFixtureA().getUserData();
        final Object objectB = contact.getFixtureB().getBody().getUserData();
        final String userDataB = (String) contact.getFixtureB().getUserData();

        if (objectA != null && objectB != null) {
            if (objectA.getClass().equals(aClass) && userDataA.contains(userData)) {
                objectsSensor.add(objectA);
                objectsSensor.add(userDataA);
                return objectsSensor;
            }
            if (objectB.getClass().equals(aClass) && userDataB.contains(userData)) {
                objectsSensor.add(objectB);
                objectsSensor.add(userDataB);
                return objectsSensor;
            }
            return objectsSensor;
        }
        return objectsSensor;
    }

    /**
     * Works like getSensorContactObjectForEnemiesActionImp but appends three entries: the other
     * body's object, then the matched object, then the matched fixture string. For a match on
     * fixture B the order is A's object, B's object, then B's string.
     */
    public Array<Object> getSensorContactObjectsAndStringForEnemiesActionImp(final Contact contact,
                                                                             final Class aClass,
                                                                             final String userData) {
        final Object objectA = contact.getFixtureA().getBody().getUserData();
        final String userDataA = (String) contact.getFixtureA().getUserData();
        final Object objectB = contact.getFixtureB().getBody().getUserData();
        final String userDataB = (String) contact.getFixtureB().getUserData();

        if (objectA != null && objectB != null) {
            if (objectA.getClass().equals(aClass) && userDataA.contains(userData)) {
                objectsSensor.add(objectB);
                objectsSensor.add(objectA);
                objectsSensor.add(userDataA);
                return objectsSensor;
            }
            if (objectB.getClass().equals(aClass) && userDataB.contains(userData)) {
                objectsSensor.add(objectA);
                objectsSensor.add(objectB);
                objectsSensor.add(userDataB);
                return objectsSensor;
            }
            return objectsSensor;
        }
        return objectsSensor;
    }

    /**
     * @return array where 0 is the object of the given class with matching user data, 1 is the other object
     */
    public Array<Object> getSensorContactObjectsArrayForEnemiesAction(final Contact contact,
                                                                      final Class aClass,
                                                                      final String userData) {
        // Compares the fixture string exactly and appends two entries to the shared objectsSensor.
        // Indexes 0 and 1 therefore hold this call's pair only when the array was empty
        // beforehand.
        final Object objectA = contact.getFixtureA().getBody().getUserData();
        final String userDataA = (String) contact.getFixtureA().getUserData();
        final Object objectB = contact.getFixtureB().getBody().getUserData();
        final String userDataB = (String) contact.getFixtureB().getUserData();

        if (objectA != null && objectB != null) {
            if (objectA.getClass().equals(aClass) && userDataA.equals(userData)) {
                objectsSensor.add(objectA);
                objectsSensor.add(objectB);
                return objectsSensor;
            }
            if (objectB.getClass().equals(aClass) && userDataB.equals(userData)) {
                objectsSensor.add(objectB);
                objectsSensor.add(objectA);
                return objectsSensor;
            }
            return objectsSensor;
        }
        return objectsSensor;
    }

    /**
     * Uses the same exact-class, exact-string test and ordering as
     * getSensorContactObjectsArrayForEnemiesAction: the matched object, then the other. It appends
     * to the separate objects array, so its results do not mix with those of the sensor methods.
     */
    public Array<Object> getContactObjectsEquals(final Contact contact,
                                                 final Class aClass,
                                                 final String someString) {
        final Object objectA = contact.getFixtureA().getBody().getUserData();
        final String userDataA = (String) contact.getFixtureA().getUserData();
        final Object objectB = contact.getFixtureB().getBody().getUserData();
        final String userDataB = (String) contact.getFixtureB().getUserData();

        if (objectA != null && objectB != null) {
            if (objectA.getClass().equals(aClass) && userDataA.equals(someString)) {
                objects.add(objectA);
                objects.add(objectB);
                return objects;
            }
            if (objectB.getClass().equals(aClass) && userDataB.equals(someString)) {
                objects.add(objectB);
                objects.add(objectA);
                return objects;
            }
            return objects;
        }
        return objects;
    }

    /**
     * @return array where 0 is the actor whose parent is the player, 1 is the other actor
     */
    public Array<PhysicsActor> getContactObjectsContains(final Contact contact, final String string) {
        // Both fixture strings must start with the given prefix, and both body objects are cast to
        // PhysicsActor, which throws ClassCastException for any other type. The actor whose parent
        // actor is a player goes first. If both qualify, fixture A's actor goes first, and if
        // neither does, nothing is added. The result is the shared physicsActors field.
        final Object objectA = contact.getFixtureA().getBody().getUserData();
        final String userDataA = (String) contact.getFixtureA().getUserData();
        final Object objectB = contact.getFixtureB().getBody().getUserData();
        final String userDataB = (String) contact.getFixtureB().getUserData();

        if (objectA != null && objectB != null) {
            if (userDataB.startsWith(string) && userDataA.startsWith(string)) {
                final PhysicsActor actor1 = (PhysicsActor) objectA;
                final PhysicsActor actor2 = (PhysicsActor) objectB;
                if (actor1.getParentActor() != null && actor1.getParentActor().isPlayer()) {
                    physicsActors.add(actor1);
                    physicsActors.add(actor2);
                } else if (actor2.getParentActor() != null && actor2.getParentActor().isPlayer()) {
                    physicsActors.add(actor2);
                    physicsActors.add(actor1);
                } else {
                    return physicsActors;
                }
                return physicsActors;
            } else {
                return physicsActors;
            }
        } else {
            return physicsActors;
        }
    }

    /**
     * While isDebugMode is true, draws Box2D fixture outlines and turns on scene2d debug lines for
     * otherStage and the four tables. The Box2D outlines are drawn only during a call, so they
     * stay visible only while this runs every frame.
     */
    public void turnOnDebugRenderer(final boolean isDebugMode,
                                    final Stage actorStage,
                                    final Stage otherStage,
                                    final Table uiTable,
                                    final Table menuTable,
                                    final Table bossTable,
                                    final Table bossTableDyn,
                                    final Camera camera,
                                    final World world) {
        if (isDebugMode) {
            // The matrix is copied so that scaling leaves the camera's own matrix alone. Scaling
            // by PPM maps Box2D units to the camera's pixel space, so a body at x 2 is drawn at 2
            // × PPM.
            final Matrix4 matrix4 = new Matrix4(camera.combined);
            matrix4.scale(GameConstants.PPM, GameConstants.PPM, 1f);
            debugRenderer.render(world, matrix4);
            otherStage.setDebugAll(true);
            uiTable.setDebug(true);
            menuTable.setDebug(true);
            bossTable.setDebug(true);
            bossTableDyn.setDebug(true);
        } else if (otherStage.isDebugAll()) {
            otherStage.setDebugAll(false);
            uiTable.setDebug(false);
            menuTable.setDebug(false);
            bossTable.setDebug(false);
            bossTableDyn.setDebug(false);
        }

    }

    /**
     * Package-private shortcut to the libGDX application logger.
     */
    static void log(final String tag, final String message) {
        Gdx.app.log(tag, message);
    }

    /**
     * Logs one message framed by start and end separator lines.
     */
    public static void logOneTime(final String tag, final String message) {
        logStart(tag);
        Gdx.app.log(tag + "  ", message);
        logEnd(tag);
    }

    private static void logStart(final String tag) {
        // %.100s keeps at most the first 100 characters of the tag plus dashes, so a long tag
        // crowds out dashes instead of widening the line. The trailing space comes after the cut.
        final String s = String.format("%.100s ", tag + LOG_START);
        Gdx.app.log("start", s);
    }

    private static void logEnd(final String tag) {
        final String s = String.format("%.100s ", tag + LOG_END);
        Gdx.app.log("end  ", s);
        // Printed straight to standard output rather than through Gdx.app.
        System.out.println();
    }

    /**
     * Returning angle from 0 to 360
     *
     * @param b2Angle from Box2D
     */
    public static float getDegreeAngleFromBox2D(final float b2Angle) {

        // Java's % keeps the sign of the dividend, so -90 % 360 is -90 and 450 % 360 is 90.
        float degreeAngle = b2Angle % 360;

        // Positive remainders are returned as they are, and zero or negative ones get 360 added.
        // So 0 and 720 both come back as 360, and -90 becomes 270. The result is above 0 and at
        // most 360, never 0.
        if (degreeAngle > 0) return degreeAngle;
        else return 360 + degreeAngle;
    }

    /**
     * Angle methods must receive angle, from 0 To 360 value.
     */
    public static boolean isDegreeAngleInInterval(float target, final float fromDegree, final float toDegree) {

        // Values already from 0 to 360 are left unchanged, so 0 stays 0 here, although
        // getDegreeAngleFromBox2D would turn it into 360.
        if (target > 360 || target < 0) {
            target = GameUtils.getDegreeAngleFromBox2D(target);
        }

        // A normal interval such as 30 to 90 includes both ends.
        if (fromDegree < toDegree)
            return fromDegree <= target && target <= toDegree;

        // A from value greater than or equal to to means the interval wraps past 360. From 300 to
        // 60 accepts 350 and 30 but rejects 180. Equal bounds, such as 90 to 90, also take this
        // branch and accept every angle.
        return fromDegree <= target || target <= toDegree;
    }

    /**
     * nextFloat lies in [0, 1), so the result runs from from up to, but not including, to; (3, 5)
     * gives values in [3, 5). If from is larger than to, the range runs downward. Draws come from
     * the shared BodyFactory.RANDOM, so they advance the same sequence as its other users.
     */
    public static float getRandomFloatInInterval(float from, float to) {
        return from + BodyFactory.RANDOM.nextFloat() * (to - from);
    }

    /**
     * Draws from the same BodyFactory.RANDOM as getRandomFloatInInterval.
     */
    public static boolean getRandomBoolean() {
        return BodyFactory.RANDOM.nextBoolean();
    }

    /**
     * Static, so one timer is shared by every caller and every sound passed in.
     */
    private static float timerSound;
    /**
     * Each call adds one 60 FPS frame (1/60 s), so it assumes exactly one call per
     * frame. The sound plays on the first call, then again once 1.3 s worth of calls have built
     * up.
     */
    public static void playSoundPerSecondForPlayerStatOnly(BaseGame game, String sound, float volume, float delay) {
        // 0.016666668 is 1/60 as a float. The first play leaves the timer above zero, so later
        // calls take the counting branch, and with one call per frame about 78 calls reach 1.3.
        if (timerSound == 0) {
            game.getSoundStorage().playSoundWithVolumeLessOne(sound, volume,
                    delay);
            timerSound += 0.016666668f;
        } else {
            timerSound += 0.016666668f;
            if (timerSound >= 1.3f) {
                game.getSoundStorage().playSoundWithVolumeLessOne(sound, volume, delay);
                timerSound = 0;
            }
        }
    }

    /**
     * Each direct child of the root must carry a name attribute, and the child's text is taken as
     * the id.
     */
    public static Array<OrderedMap<String, String>> parseXML(final FileHandle file) {
        XmlReader xmlReader = new XmlReader();
        XmlReader.Element root = xmlReader.parse(file);
        OrderedMap achieves = new OrderedMap();
        OrderedMap boards = new OrderedMap();
        for (int i = 0; i < root.getChildCount(); i++) {
            // A name containing both words lands in both maps, and a name containing neither is
            // dropped. A repeated name keeps its first position in the map but takes the later id.
            String name = root.getChild(i).getAttributes().get("name");
            String id = root.getChild(i).getText();
            if (name.contains("achievement"))
                achieves.put(name, id);
            if (name.contains("leaderboard"))
                boards.put(name, id);
        }
        // Index 0 always holds achievements and index 1 leaderboards, even when either map is
        // empty.
        Array<OrderedMap<String, String>> orderedArray = new Array<>();
        orderedArray.add(achieves);
        orderedArray.add(boards);
        return orderedArray;
    }

    /**
     * Does the same as the FileHandle overload, with the XML passed as text.
     */
    public static Array<OrderedMap<String, String>> parseXML(final String string) {
        XmlReader xmlReader = new XmlReader();
        XmlReader.Element root = xmlReader.parse(string);
        OrderedMap achieves = new OrderedMap();
        OrderedMap boards = new OrderedMap();
        for (int i = 0; i < root.getChildCount(); i++) {
            String name = root.getChild(i).getAttributes().get("name");
            String id = root.getChild(i).getText();
            if (name.contains("achievement"))
                achieves.put(name, id);
            if (name.contains("leaderboard"))
                boards.put(name, id);
        }
        Array<OrderedMap<String, String>> orderedArray = new Array<>();
        orderedArray.add(achieves);
        orderedArray.add(boards);
        return orderedArray;
    }

    /**
     * Thin wrapper around getBonusObject. pos is not copied, and spreading several drops moves it
     * in place, so with dropCount above 1 the caller's vector ends at the last drop's position.
     */
    public static Array<PhysicsActor> getDrop(final String string, final MyWorld myWorld,
                                              final Vector2 pos, final float maxDimension, final int dropCount) {
        return getBonusObject(string, myWorld, pos, maxDimension, dropCount);
    }

    /**
     * Thin wrapper in which size is used directly as the pixel size, without the DROP_SIZE and PPM
     * scaling that getDrop applies.
     */
    public static Array<PhysicsActor> getDropWithSize(final String string, final MyWorld myWorld,
                                                      final Vector2 pos, final float size) {
        return getBonusObjectWithSize(string, myWorld, pos, size);
    }

    /**
     * Shifts the position in front of the player and drops bonuses there.
     * @param string - type of drop
     * @param myWorld - MyWorld
     * @param pos - position
     * @param maxDimension - dimension
     * @param dropCount - count of drop explosion
     * @return - drop or drops
     */
    public static Array<PhysicsActor> getDropFromRam(final String string, final MyWorld myWorld,
                                                     final Vector2 pos, final float maxDimension, final int dropCount) {
        // Shifts the caller's own vector 2 world units toward the player's facing side (left when
        // mirrored) and 1 unit up. This happens before any spreading that getBonusObject does for
        // several drops.
        if (myWorld.getPlayer().isMirror()) {
            pos.x -= 2f;
        } else {
            pos.x += 2f;
        }
        pos.y += 1f;
        return getBonusObject(string, myWorld, pos, maxDimension, dropCount);
    }

    private static Array<PhysicsActor> getBonusObject(final String string, final MyWorld myWorld,
                                                      final Vector2 pos, final float maxDimension, final int dropCount) {
        // Holds one actor per drop, in spawn order.
        final Array<PhysicsActor> arraySkills = new Array<>();
        // Used only when a single drop is spawned; lifetimes for several drops are worked out per
        // drop below.
        float lifeTime = getRandomFloatInInterval(GameConstants.MIN_BONUS_LIFE_TIME, 25);
        if (dropCount > 1) {
            // Steps grow by half a shift on each drop. With shift s, the offsets added are 1.5s,
            // 2s, 2.5s and so on, so the drops sit 1.5s, 3.5s and 6s ahead of the start in the
            // facing direction.
            float shift = maxDimension * GameConstants.DROP_SIZE;
            float shiftIndexX = 1f;
            for (int i = 0; i < dropCount; i++) {
                shiftIndexX += 0.5f;
                float right = 0f;
                if (myWorld.getPlayer().isMirror()) {
                    pos.x -= shiftIndexX * shift;
                } else {
                    pos.x += shiftIndexX * shift;
                }
                // The y position zigzags: even drops move up by half a shift and odd drops move
                // back down, so they alternate between start + s/2 and the start height. The ±20
                // value goes into the last argument of handleDrop, -20 for even drops and +20 for
                // odd ones.
                if (i % 2 == 0) {
                    pos.y += (shift / 2);
                    right = -20f;
                } else {
                    pos.y -= (shift / 2);
                    right = 20f;
                }

                // incLifeTime is the maximum minus the index, so later drops get lower upper
                // bounds. While it stays above the minimum, the lifetime is drawn from the minimum
                // up to it. Once it does not, the window becomes the one second below incLifeTime.
                float lTime = GameConstants.MIN_BONUS_LIFE_TIME;
                float incLifeTime = GameConstants.MAX_BONUS_LIFE_TIME - i;
                if (lTime < incLifeTime)
                    lTime = getRandomFloatInInterval(GameConstants.MIN_BONUS_LIFE_TIME, incLifeTime);
                else
                    lTime = getRandomFloatInInterval(incLifeTime - 1, incLifeTime);

                // handleAnimationForDrop copies pos into the actor's position, so reusing the same
                // vector on every pass still leaves each drop at its own spot.
                arraySkills.add(handleDrop(string, myWorld, pos, maxDimension,
                        lTime, false, 0, right));
            }
        } else {
            arraySkills.add(handleDrop(string, myWorld, pos, maxDimension,
                    lifeTime, false, 0, 0));
        }
        return arraySkills;
    }

    private static Array<PhysicsActor> getBonusObjectWithSize(final String string, final MyWorld myWorld,
                                                              final Vector2 pos, final float size) {
        final Array<PhysicsActor> arraySkills = new Array<>();
        // size is passed with resizable set to true, so handleAnimationForDrop keeps it as the
        // pixel size.
        float lifeTime = getRandomFloatInInterval(GameConstants.MIN_BONUS_LIFE_TIME, GameConstants.MAX_BONUS_LIFE_TIME);

        arraySkills.add(handleDrop(string, myWorld, pos, size,
                lifeTime, true, 0, 0));
        return arraySkills;
    }

    /**
     * Creates the actor, records the two impulse values, then sizes, places and animates it. The
     * actor is not added to any stage here.
     */
    static PhysicsActor handleDrop(final String string,
                                   final MyWorld myWorld,
                                   final Vector2 pos,
                                   float maxDimension,
                                   final float lifeTime,
                                   final boolean resizable,
                                   final float right, final float top) {
        final PhysicsActor physicsActor = new PhysicsActor(myWorld);

        physicsActor.setImpulsesToContactLocation(right, top);

        handleAnimationForDrop(string, myWorld, pos, maxDimension, lifeTime, resizable, physicsActor);

        return physicsActor;
    }

    private static void handleAnimationForDrop(final String string,
                                               final MyWorld myWorld,
                                               final Vector2 pos,
                                               float maxDimension,
                                               final float lifeTime,
                                               final boolean resizable,
                                               final PhysicsActor physicsActor) {
        // Non-resizable sizes are in world units scaled by DROP_SIZE, so they are converted to
        // pixels. Resizable sizes are already in pixels and pass straight through.
        if (!resizable) {
            maxDimension *= GameConstants.DROP_SIZE;
            maxDimension *= GameConstants.PPM;
        }
        physicsActor.setSize(maxDimension, maxDimension);
        physicsActor.setOriginCenter();

        // Positions arrive in world units and are always converted, unlike handleMapDrop, which
        // uses its coordinates as given.
        physicsActor.setX(pos.x * GameConstants.PPM);
        physicsActor.setY(pos.y * GameConstants.PPM);

        String s;

        // Each drop code selects an atlas base name. Codes outside these five throw
        // IllegalStateException before any animation is stored.
        switch (string) {
            case "bod":
                s = "0_swr";
                break;
            case "joi":
                s = "0_ser";
                break;
            case "aid":
                s = "0_med";
                break;
            case "tCe":
                s = "0_clr";
                break;
            case "dol":
                s = "0_cor";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + string);
        }

        final TextureAtlas startAtlas = myWorld.getGame().gameAssetManager.startAtlas;

        // Six frames are always loaded through parseImageFilesFromAtlas, which drops the last
        // letter of the base name. The frame duration is drawn per drop from 0.03 to 0.07 seconds,
        // so drops spawned together are unlikely to animate in step.
        physicsActor.storeAnimation(string, parseImageFilesFromAtlas(
                s, 6, getRandomFloatInInterval(0.03f, 0.07f), Animation.PlayMode.LOOP, startAtlas));
        physicsActor.setActiveAnimation(string);
        physicsActor.setName("drop_" + string);

        // -1 means no death timer; any other value, including 0, starts the countdown.
        if (lifeTime != -1)
            physicsActor.sentenceToDeathAndSetTimeLeft(lifeTime);
    }

    /**
     * Map variant in which position and size are used as given, with no DROP_SIZE or PPM scaling.
     */
    public static PhysicsActor handleMapDrop(final String string,
                                             final MyWorld myWorld,
                                             final float posx,
                                             final float posy,
                                             float maxDimension,
                                             final float lifeTime) {
        final PhysicsActor physicsActor = new PhysicsActor(myWorld);

        physicsActor.setSize(maxDimension, maxDimension);
        physicsActor.setOriginCenter();

        physicsActor.setX(posx);
        physicsActor.setY(posy);

        String s;

        switch (string) {
            case "bod":
                s = "0_swr";
                break;
            case "joi":
                s = "0_ser";
                break;
            case "aid":
                s = "0_med";
                break;
            case "tCe":
                s = "0_clr";
                break;
            case "dol":
                s = "0_cor";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + string);
        }

        final TextureAtlas startAtlas = myWorld.getGame().gameAssetManager.startAtlas;

        physicsActor.storeAnimation(string, parseImageFilesFromAtlas(
                s, 6, getRandomFloatInInterval(0.03f, 0.07f), Animation.PlayMode.LOOP, startAtlas));
        physicsActor.setActiveAnimation(string);
        physicsActor.setName("drop_" + string);

        // With -1 the actor is not sentenced, but it still gets a time-left value of 300.
        if (lifeTime != -1)
            physicsActor.sentenceToDeathAndSetTimeLeft(lifeTime);
        else
            physicsActor.setTimeLeft(300);

        return physicsActor;
    }

    /**
     * Builds a rolling dynamic circle body from a map ellipse, shows it with a single atlas region
     * and puts it on the main stage.
     */
    private void addSolidCircleAsteroid(final EllipseMapObject ellipse, final TextureAtlas at,
                                        final String name, final MyWorld myWorld) {
        final PhysicsActor actor = new PhysicsActor(myWorld);
        actor.storeAnimation("default", at.findRegion(name));
        actor.setName(ellipse.getName() + " " + ++nameNum);
        final Ellipse ellipse1 = ellipse.getEllipse();
        // The scale is the ellipse width divided by the actor's width as read after
        // storeAnimation.
        actor.setRectangleBoundaryBigForMap(ellipse1.width / actor.getWidth());
        actor.setCircleShapeBodyForRectMapDynamic(ellipse1,
                BodyFactory.ENV_FILTER, 10f, 0.4f, 1f);

        myWorld.getGame().gameAssetManager.disposableResources.mainStage.addActor(actor);

        // Set after the body exists, since the fixture comes from
        // setCircleShapeBodyForRectMapDynamic; contact code can recognise the object by this
        // string.
        actor.getMainFixture().setUserData("rollMapObj");

        // Gives a random starting spin between -3 and 3. Box2D measures angular velocity in
        // radians per second.
        actor.getBody().setAngularVelocity(getRandomFloatInInterval(-3, 3));

    }

    public void playHitSoundByVelocity() {
    }

    /**
     * Instance field, so each GameUtils keeps its own timer.
     */
    private float timerSoundByDistance;
    /**
     * Has its own timer, apart from playSoundPerSecondForPlayerStatOnly. The reset to 0.01
     * instead of 0 keeps later calls on the interval branch.
     */
    public void playSoundDependFromDistance(final String path,
                                            final float posX,
                                            final float visualArea,
                                            final float intervalToPlaySound) {
        if (timerSoundByDistance == 0) {
            // Volume is 1 - visualArea / posX. For example, posX 400 with visualArea 100 gives
            // 25%, so volume is 0.75. A posX from 0 up to visualArea gives volume 0.
            float v = 100f - getPercentFromValue(posX, visualArea);
            v = v > 0 ? v / 100 : 0;
            // The first play uses a fixed delay of 2, and later plays use a random delay from 1 to
            // 2.
            float delay = 2;
            game.getSoundStorage().playSoundWithVolumeLessOne(path, v, delay);
            timerSoundByDistance += 0.016666668f;
        } else {
            timerSoundByDistance += 0.016666668f;
            if (timerSoundByDistance >= intervalToPlaySound) {
                float v = 100f - getPercentFromValue(posX, visualArea);
                v = v > 0 ? v / 100 : 0;
                float delay = getRandomFloatInInterval(1f, 2f);
                game.getSoundStorage().playSoundWithVolumeLessOne(path, v, delay);
                timerSoundByDistance = 0.01f;
            }
        }
    }

    /**
     * Plays the BLOW animation centred on pos, sized 3 to 5 times the enemy's largest dimension
     * and randomly rotated, and marks the enemy busy until the animation ends. Nothing happens for
     * an invisible enemy.
     */
    public void getSmokeBlowActor(final Vector2 pos, final PhysicsActor enemy) {
        if (enemy.isVisible()) {
            // The flag is cleared before the effect starts. A delayed action on the enemy, lasting
            // as long as the blow, sets it back, so both finish together.
            enemy.setFreeForAnim(false);
            final AnimatedActor blow = getAnimatedBlowActor(GameConstants.BLOW, enemy.getMaxDimension() *
                            getRandomFloatInInterval(3, 5),
                    Animation.PlayMode.NORMAL, 0.02f);
            blow.setRotation(getRandomFloatInInterval(0, 360));
            game.addActorToMainStage(blow);
            // pos is in world units: multiplying by PPM gives pixels, and subtracting the origin
            // puts the actor's origin, not its corner, on the point.
            blow.setPosition(pos.x * GameConstants.PPM - blow.getOriginX(), pos.y * GameConstants.PPM - blow.getOriginY());
            // The blow removes itself once its playing time has passed.
            blow.addAction(Actions.delay(blow.getPlayingTime(), Actions.removeActor()));
            enemy.addAction(Actions.delay(blow.getPlayingTime(), Actions.run(new Runnable() {
                @Override
                public void run() {
                    enemy.setFreeForAnim(true);
                }
            })));
        }
    }

    /**
     * Places the BLOW_FIRE_FIRE animation the same way as getSmokeBlowActor, at 2 to 6 times the
     * enemy size, but leaves the enemy's free-for-animation flag alone.
     */
    public void getFireFireBlowActor(final Vector2 pos, final PhysicsActor enemy) {
        if (enemy.isVisible()) {
            final AnimatedActor blow = getAnimatedBlowActor(GameConstants.BLOW_FIRE_FIRE, enemy.getMaxDimension() *
                            getRandomFloatInInterval(2, 6),
                    Animation.PlayMode.NORMAL, 0.02f);
            blow.setRotation(getRandomFloatInInterval(0, 360));
            game.addActorToMainStage(blow);
            blow.setPosition(pos.x * GameConstants.PPM - blow.getOriginX(), pos.y * GameConstants.PPM - blow.getOriginY());
            blow.addAction(Actions.delay(blow.getPlayingTime(), Actions.removeActor()));
        }
    }

    /**
     * Takes the animation name as type. Sizing at 3 to 5 times the enemy size, random rotation and
     * self-removal follow the other blow methods, and the enemy's flag is left alone.
     */
    public void getBlowActor(final Vector2 pos, final PhysicsActor enemy, final String type) {
        if (enemy.isVisible()) {
            final AnimatedActor blow = getAnimatedBlowActor(type, enemy.getMaxDimension() *
                            getRandomFloatInInterval(3, 5),
                    Animation.PlayMode.NORMAL, 0.02f);
            blow.setRotation(getRandomFloatInInterval(0, 360));
            game.addActorToMainStage(blow);
            blow.setPosition(pos.x * GameConstants.PPM - blow.getOriginX(), pos.y * GameConstants.PPM - blow.getOriginY());
            blow.addAction(Actions.delay(blow.getPlayingTime(), Actions.removeActor()));
        }
    }

    /**
     * Follows the same steps as getSmokeBlowActor with the BLOW_FIRE_SMOKE animation, including
     * marking the enemy busy.
     */
    public void getFireSmokeBlowActor(final Vector2 pos, final PhysicsActor enemy) {
        if (enemy.isVisible()) {
            enemy.setFreeForAnim(false);
            final AnimatedActor blow = getAnimatedBlowActor(GameConstants.BLOW_FIRE_SMOKE, enemy.getMaxDimension() *
                            getRandomFloatInInterval(3, 5),
                    Animation.PlayMode.NORMAL, 0.02f);
            blow.setRotation(getRandomFloatInInterval(0, 360));
            game.addActorToMainStage(blow);
            blow.setPosition(pos.x * GameConstants.PPM - blow.getOriginX(), pos.y * GameConstants.PPM - blow.getOriginY());
            blow.addAction(Actions.delay(blow.getPlayingTime(), Actions.removeActor()));
            enemy.addAction(Actions.delay(blow.getPlayingTime(), Actions.run(new Runnable() {
                @Override
                public void run() {
                    enemy.setFreeForAnim(true);
                }
            })));
        }
    }

    /**
     * Builds an actor that plays the named animation under the key "default" at timeFrame seconds
     * per frame, then scales it so its larger side equals maxDimension. It needs game to be set,
     * since it passes game.getMyWorld().
     */
    public AnimatedActor getAnimatedBlowActor(final String name,
                                              final float maxDimension,
                                              final Animation.PlayMode pm,
                                              final float timeFrame) {
        AnimatedActor animatedActor = new AnimatedActor(name);
        animatedActor.initActorWithAnim(name, timeFrame,
                pm, "default", game.getMyWorld());
        animatedActor.setProportionalSizeByMaxDimension(maxDimension);
        return animatedActor;
    }

    /**
     * Follows the same steps as getAnimatedBlowActor.
     */
    public AnimatedActor getAnimatedActor(final String name,
                                          final float maxDimension,
                                          final Animation.PlayMode pm,
                                          final float timeFrame) {
        AnimatedActor animatedActor = new AnimatedActor(name);
        animatedActor.initActorWithAnim(name, timeFrame,
                pm, "default", game.getMyWorld());
        animatedActor.setProportionalSizeByMaxDimension(maxDimension);
        return animatedActor;
    }

    /**
     *
     * @param angle - from 0 to 360
     * @return counter clock wise opposite angle, from 0 to 360
     */
    public static float getOppositeAngleOnCircleCounterClockWise(float angle) {
        // Adds half a turn and wraps values above 360: 90 gives 270, 270 gives 90, 180 gives 360
        // and 0 gives 180.
        float newAngle=angle+180;
        if (angle > 180)
            newAngle-=360;
        return newAngle;
    }

    /**
     * A posX of 0 with a positive visualArea gives float infinity, so the volume formula above
     * clamps to 0 rather than throwing.
     */
    private static float getPercentFromValue(float posX, float visualArea) {
        return visualArea / posX * 100f;
    }

    /**
     * True when value lies strictly within ±percentAcc percent of target. For example, target 200
     * with percentAcc 10 accepts values between 180 and 220, exclusive. With a negative target the
     * bounds swap and nothing matches.
     */
    public static boolean isFloatInIntervalPercent(float value, float target, float percentAcc) {
        // The tolerance is target × percentAcc / 100, so 200 and 10 give 20. A percentAcc of 0
        // makes 100/0 infinite and the tolerance 0, and the strict check then rejects every value.
        float v = target / (100f / percentAcc);
        return (value > (target - v) && value < (target + v));
    }
}
