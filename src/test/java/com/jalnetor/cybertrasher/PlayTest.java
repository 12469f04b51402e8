/*
 * Plays a started game under Robolectric by tapping named controls through GameDriver and stepping
 * frames, then checks the results in the player body, HUD labels, pause and developer menus, world
 * rebuilds, removal queues, light shots and map-object hiding. A set of static helpers reads the
 * game state. pos copies the player's body position, hud finds a shown label by its caption, and
 * ragDolls reads BaseScreen's private rag-doll array by reflection. sliders gives visible slider
 * rectangles in screen coordinates, and effects counts particle actors on the main stage. Each
 * test builds its own driver and calls finish in a finally block, so a failing assertion still
 * ends that session.
 */
package com.jalnetor.cybertrasher;

import static org.junit.Assert.*;

import android.view.View;

import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.ParticleActor;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.model.PlayerStat;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.model.RoundActor;
import com.jalnetor.cybertrasher.utils.GamePreferences;
import com.jalnetor.cybertrasher.utils.TiledMapData;
import com.jalnetor.cybertrasher.view.BaseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static RagDollActor player(GameDriver d) {
        return d.game().getMyWorld().getPlayer();
    }

    private static Vector2 pos(GameDriver d) {
        // The body's position vector is copied. The pause tests keep a value from an earlier frame
        // and compare it with a later one, which only works if later world steps cannot change the
        // held value.
        return new Vector2(player(d).getBody().getPosition());
    }

    /** The shown HUD label starting with that caption, e.g. "Health :70". */
    private static String hud(GameDriver d, String caption) {
        // Each shown entry is a string pair whose second element holds label text in single
        // quotes. The prefix test includes the leading quote, and the returned text has every
        // quote removed, so 'Health :70' becomes Health :70.
        for (String[] a : d.shownActors()) if (a[1].startsWith("'" + caption)) return a[1].replace("'", "");
        return null;
    }

    private static int ragDolls(GameDriver d) throws Exception {
        // ragDollActors is private to BaseScreen, so it is read by reflection. After a restart
        // with no enemies the count is 1, so the tests treat a count above 1 as meaning an enemy
        // is present.
        Field f = BaseScreen.class.getDeclaredField("ragDollActors");
        f.setAccessible(true);
        return ((Array<?>) f.get(d.game().getGameScreen())).size;
    }

    /** Screen rectangles (x, y, w, h) of the visible sliders, top first. */
    private static List<float[]> sliders(GameDriver d) {
        List<float[]> found = new ArrayList<>();
        // Only the UI stage is searched, because the menus and their sliders live there and not on
        // the world stage.
        Stage stage = d.game().gameAssetManager.disposableResources.uiStage;
        for (Actor a : stage.getActors()) collectSliders(stage, a, found);
        // Screen y grows downward, so an ascending sort on y puts the top slider first. The volume
        // test relies on this order: index 0 is music and index 1 is sound.
        found.sort((a, b) -> Float.compare(a[1], b[1]));
        return found;
    }

    private static void collectSliders(Stage stage, Actor actor, List<float[]> found) {
        // A hidden actor is skipped together with all its children, so sliders in a closed menu
        // are never collected.
        if (!actor.isVisible()) return;
        if (actor instanceof Slider) {
            // Local (0, height) is the top-left corner and (width, 0) is the bottom-right corner.
            // After conversion to screen space, where y points down, both the width and the height
            // stored below come out positive.
            Vector2 tl = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(0, actor.getHeight())));
            Vector2 br = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth(), 0)));
            found.add(new float[]{tl.x, tl.y, br.x - tl.x, br.y - tl.y});
        }
        // Groups are searched recursively, because sliders sit inside menu tables rather than
        // directly on the stage.
        if (actor instanceof Group) for (Actor c : ((Group) actor).getChildren()) collectSliders(stage, c, found);
    }

    /** The particle effects on the world stage. */
    private static int effects(GameDriver d) {
        int n = 0;
        // Only the top-level actors of the main stage are checked, so a particle actor nested
        // inside a group is not counted.
        for (Actor a : d.game().gameAssetManager.disposableResources.mainStage.getActors()) if (a instanceof ParticleActor) n++;
        return n;
    }

    // Right walks the player right, enemies come, jump lifts him, red/green shoot spend AP/shock cells.
    @Test
    public void playingLevelButtonsMoveShootAndEnemiesCome() throws Exception {
        GameDriver d = GameDriver.started();
        try {
            // One tap of this button is expected to spend a single AP cell, leaving the label at
            // 99. The green button below spends a shock cell in the same way.
            d.tap("buttRDRu");
            d.frames(20);
            assertEquals("AP Cells :99", hud(d, "AP Cells :"));
            d.tap("buttRDUu");
            d.frames(20);
            assertEquals("Shock Cells :99", hud(d, "Shock Cells :"));
            float x0 = pos(d).x;
            d.tap("buttLDRU");
            // Frames advance one at a time until the player is more than 2 units right of x0 and a
            // second rag doll exists. The 300-frame bound turns a stalled game into an assertion
            // failure instead of an endless loop.
            for (int i = 0; i < 300 && (pos(d).x < x0 + 2 || ragDolls(d) < 2); i++) d.frames(1);
            assertTrue("walked " + (pos(d).x - x0), pos(d).x > x0 + 2);
            assertTrue(ragDolls(d) > 1);
            // top keeps the highest y reached over 120 frames, because the jump rises and falls
            // back within that time. The peak must be more than half a unit above the starting y.
            float y0 = pos(d).y, top = y0;
            d.tap("buttRDLu");
            for (int i = 0; i < 120; i++) {
                d.frames(1);
                top = Math.max(top, pos(d).y);
            }
            assertTrue("jump height " + (top - y0), top > y0 + 0.5f);
        } finally {
            d.finish();
        }
    }

    // Pause shows the menu and the banner and freezes the world; Resume hides both and play goes on.
    @Test
    public void pauseFreezesWorldAndResumeContinues() {
        GameDriver d = GameDriver.started();
        try {
            d.tap("buttLDRU");
            d.frames(30);
            // This button opens the pause menu. Its labels and its two volume sliders are checked
            // below.
            d.tap("buttRUIU");
            for (String s : new String[]{"Resume", "Restart Level", "Music volume", "Sound volume", "Save", "Quit"}) {
                assertTrue(s, d.isShown(s));
            }
            assertEquals(2, sliders(d).size());
            Vector2 held = pos(d);
            d.frames(60);
            // The position held before 60 frames must equal the one after them, which shows the
            // world is not stepped while paused.
            assertEquals(held, pos(d));
            d.tap("Resume");
            assertFalse(d.isShown("Restart Level"));
            // The pause ad view follows the menu: hidden after Resume and shown again when the
            // menu reopens.
            assertEquals(View.INVISIBLE, d.activity.adViewMainPause.getVisibility());
            d.frames(60);
            // Walking started before the pause, so after Resume the player keeps moving right
            // without another tap.
            assertTrue(pos(d).x > held.x + 0.5f);
            d.tap("buttRUIU");
            assertEquals(View.VISIBLE, d.activity.adViewMainPause.getVisibility());
        } finally {
            d.finish();
        }
    }

    // Restart Level puts the player back at the start on a new world holding only the level's bodies.
    @Test
    public void restartLevelRebuildsWorldAndPlayerAtStart() throws Exception {
        GameDriver d = GameDriver.started();
        try {
            MyWorld myWorld = d.game().getMyWorld();
            World old = myWorld.getWorld();
            float startX = pos(d).x;
            d.tap("buttLDRU");
            // Three hundred frames of walking let enemies spawn, so the old world holds more
            // bodies than the level alone.
            d.frames(300);
            assertTrue(ragDolls(d) > 1);
            int bodies = old.getBodyCount();
            d.tap("buttRUIU");
            d.tap("Restart Level");
            // A restart must replace the World instance, and the new player's body must belong to
            // that new world rather than the old one.
            assertNotSame(old, myWorld.getWorld());
            assertSame(myWorld.getWorld(), player(d).getBody().getWorld());
            assertTrue(myWorld.getWorld().getBodyCount() < bodies);
            assertEquals(0, myWorld.getEnemyGenerator().getEnemies().size);
            assertEquals(1, ragDolls(d));
            // The player must be back within 1 unit of the starting x read before any walking.
            assertEquals(startX, pos(d).x, 1f);
            assertFalse(d.isShown("Resume"));
        } finally {
            d.finish();
        }
    }

    // The HUD labels show the player's statistics.
    @Test
    public void hudShowsPlayerStatValues() {
        GameDriver d = GameDriver.started();
        try {
            PlayerStat stat = d.game().getPlayerStat();
            // Thirty points off a full 100 gives the expected 70. buyBodyPunchers is expected to
            // raise the AP cells to 150.
            stat.decreaseHealthBySize(30, false);
            stat.buyBodyPunchers();
            stat.buyTimeDistortion();
            // Two frames let the HUD labels pick up the changed stats before they are read.
            d.frames(2);
            assertEquals("Health :70", hud(d, "Health :"));
            assertEquals("AP Cells :150", hud(d, "AP Cells :"));
            assertEquals("Time cells :" + stat.getTimeDistortionCells(), hud(d, "Time cells :"));
            // Time cells are compared against the stat itself, with a lower bound that the
            // purchase is expected to reach.
            assertTrue(stat.getTimeDistortionCells() >= 350);
            assertEquals("Shock Cells :" + stat.getRoundPointJointDestroyer(), hud(d, "Shock Cells :"));
            assertEquals("Bonus :" + stat.getBonusPoint(), hud(d, "Bonus :"));
            assertEquals("Retired :" + stat.getRetired(), hud(d, "Retired :"));
        } finally {
            d.finish();
        }
    }

    // The pause menu's sliders set the music volume (applied to the level music) and the sound volume.
    @Test
    public void pauseSlidersSetMusicAndSoundVolumes() {
        GamePreferences prefs = GamePreferences.instance;
        // GamePreferences.instance is shared by every test, so both volumes are saved here and
        // restored in finally.
        float music = prefs.volMusic, sound = prefs.volSound;
        GameDriver d = GameDriver.started();
        try {
            d.tap("buttRUIU");
            List<float[]> s = sliders(d);
            float[] m = s.get(0), so = s.get(1);
            // A tap one pixel inside the right end of the music slider sets it to its maximum of
            // 1. A tap one pixel inside the left end of the sound slider sets it to 0. Both taps
            // aim at the slider's vertical middle.
            d.tap(m[0] + m[2] - 1, m[1] + m[3] / 2);
            d.tap(so[0] + 1, so[1] + so[3] / 2);
            assertEquals(1f, prefs.volMusic, 0.001f);
            // The music volume must reach the level's playing music as well as the preferences.
            assertEquals(1f, d.game().getLevel().getLevelMusic().getVolume(), 0.001f);
            assertEquals(0f, prefs.volSound, 0.001f);
        } finally {
            prefs.volMusic = music;
            prefs.volSound = sound;
            d.finish();
        }
    }

    // Key T pauses with the developer table; its Quit returns to play.
    @Test
    public void developerTableOpensWithTAndQuitReturns() {
        GameDriver d = GameDriver.started();
        try {
            // Key T pauses the game and shows the developer table instead of the normal pause
            // menu.
            d.key("T");
            for (String s : new String[]{"ADD", "on / off android", "DEBUG", "GL", "LeaderBoard Menu", "Quit"}) {
                assertTrue(s, d.isShown(s));
            }
            Vector2 held = pos(d);
            d.frames(30);
            assertEquals(held, pos(d));
            d.tap("Quit");
            assertFalse(d.isShown("ADD"));
            // Walking starts only after Quit, so movement afterwards shows that the world is
            // stepping again.
            d.tap("buttLDRU");
            d.frames(60);
            assertTrue(pos(d).x > held.x + 0.5f);
        } finally {
            d.finish();
        }
    }

    // Health at 0 shuts the player down; buying Health points in the store turns him back on.
    @Test
    public void shutdownAtZeroHealthAndStoreHealthRestores() {
        GameDriver d = GameDriver.started();
        try {
            // A hundred points off full health brings health to 0, and the next frames are
            // expected to shut the player down.
            d.game().getPlayerStat().decreaseHealthBySize(100, false);
            d.frames(3);
            assertTrue(player(d).isCripple());
            assertEquals("Health :0", hud(d, "Health :"));
            // This button opens the store, where the health purchase is tapped.
            d.tap("buttLUIU");
            d.tap("Buy 50 Health points ");
            assertFalse(player(d).isCripple());
            // A new game starts with 300 kittycoins and health costs 50, so 250 is the balance
            // expected after one purchase.
            assertTrue(d.isShown("250"));
            d.tap("Resume");
            d.frames(3);
            assertEquals("Health :50", hud(d, "Health :"));
            assertFalse(player(d).isCripple());
        } finally {
            d.finish();
        }
    }

    // PlayerStat.checkPlayerHealth: only 0 < health < 20 opens the store, on "Health points", without shutdown.
    @Test
    public void lowHealthOpensStoreOnHealthPointsOnlyBelowTwenty() {
        GameDriver d = GameDriver.started();
        try {
            PlayerStat stat = d.game().getPlayerStat();
            // The store is opened first on the AP cells page. A Buy 50 Health points label seen
            // later can then only come from the low-health check switching pages.
            d.game().gameAssetManager.disposableResources.getMainMenu().setStoreForBuy("AP cells ");
            assertTrue(d.isShown("Buy 50 AP cells "));
            d.tap("Resume");
            // Eighty off 100 leaves exactly 20, which is not below 20, so no menu opens.
            stat.decreaseHealthBySize(80, false);
            d.frames(3);
            assertFalse(d.isShown("Resume"));
            // One more point leaves 19, which falls in the range that opens the store without a
            // shutdown.
            stat.decreaseHealthBySize(1, false);
            d.frames(3);
            assertTrue(d.isShown("Buy 50 Health points "));
            assertFalse(player(d).isCripple());
            assertEquals(19, stat.getHealthPoint());
        } finally {
            d.finish();
        }
    }

    // PlayerStat.checkPlayerHealth/buyHealth: health clamps at 0, a shutdown counts once, health needs 50 coins.
    @Test
    public void shutdownClampsCountsOnceAndHealthNeedsCoins() throws Exception {
        GameDriver d = GameDriver.started();
        try {
            PlayerStat stat = d.game().getPlayerStat();
            // diesCommon is private, so reflection reads the shutdown count before and after.
            Field dies = PlayerStat.class.getDeclaredField("diesCommon");
            dies.setAccessible(true);
            int before = dies.getInt(stat);
            // Five hundred is far above the health left; health must stop at 0 instead of going
            // negative.
            stat.decreaseHealthBySize(500, false);
            assertEquals(0, stat.getHealthPoint());
            // Sixty frames give the health check many chances to run, yet the shutdown count must
            // rise by exactly one.
            d.frames(60);
            assertTrue(player(d).isCripple());
            assertEquals(before + 1, dies.getInt(stat));
            // Adding the negated balance plus 49 sets the balance to exactly 49, one coin below
            // the 50-coin price. For example, 300 plus (-300 + 49) gives 49.
            stat.increaseBalance(-stat.getKittyCoinBalance() + 49);
            d.tap("buttLUIU");
            d.tap("Buy 50 Health points ");
            // The refused purchase must show the message and leave health, the shutdown and the
            // coins unchanged.
            assertTrue(d.isShown("Not enough kittycoins"));
            assertTrue(player(d).isCripple());
            assertEquals(0, stat.getHealthPoint());
            assertEquals(49, stat.getKittyCoinBalance());
        } finally {
            d.finish();
        }
    }

    // MyWorld removal queues: a queued jointed body loses its joints and is destroyed once, with one effect;
    // Restart Level drops the joints queued for the old world.
    @Test
    public void removalQueuesDestroyBodiesOnceAndRestartDropsOldJoints() throws Exception {
        GameDriver d = GameDriver.started();
        try {
            d.tap("buttLDRU");
            // Walking continues for up to 300 frames until an enemy has spawned.
            for (int i = 0; i < 300 && ragDolls(d) < 2; i++) d.frames(1);
            d.tap("buttRUIU");
            MyWorld myWorld = d.game().getMyWorld();
            RagDollActor enemy = myWorld.getEnemyGenerator().getEnemies().first();
            // The enemy is removed from both the screen's list and the generator's list before its
            // parts are queued, so its bodies go only through the removal pass below.
            d.game().getGameScreen().getRagDollActors().removeValue(enemy, false);
            myWorld.getEnemyGenerator().getEnemies().removeValue(enemy, false);
            // The part list is copied, which fixes the count and the contents used in the asserts
            // before the queue is processed.
            Array<PhysicsActor> parts = new Array<>(enemy.getPhysicsActorList());
            int bodies = myWorld.getWorld().getBodyCount(), shown = effects(d);
            myWorld.getRemovePhysicsActorList().addAll(parts);
            // A single pass over the queues must take each queued part's body out exactly once and
            // add exactly one particle effect per part. For example, 5 parts take the body count
            // from N to N - 5 and add 5 effects.
            myWorld.destroyAndCreateBodiesAndJointsWithLevel();
            assertEquals(bodies - parts.size, myWorld.getWorld().getBodyCount());
            assertEquals(shown + parts.size, effects(d));

            // A joint of the old world's player is queued for destruction. The restart must empty
            // that queue so the joint is never applied to the rebuilt world.
            myWorld.getRemoveMyJointsDestroyList().add(player(d).getHipShinJointL());
            d.game().restartCurrentLevel();
            assertEquals(0, myWorld.getRemoveMyJointsDestroyList().size);
        } finally {
            d.finish();
        }
    }

    // MyWorld light shots: past ten live shots the oldest is dropped, and no shot's light stays in the handler.
    @Test
    @SuppressWarnings("unchecked")
    public void droppedShotsLeaveNoLightBehind() throws Exception {
        GameDriver d = GameDriver.started();
        try {
            MyWorld myWorld = d.game().getMyWorld();
            Set<Light> lights = new HashSet<>();
            // Thirty shots are fired 5 frames apart, and every light seen in the live-shot list is
            // collected. Shots dropped early still leave their light in the set.
            for (int i = 0; i < 30; i++) {
                d.tap("buttRDRu");
                d.frames(5);
                for (RoundActor shot : myWorld.getLightShots()) lights.add(shot.getLight());
            }
            // More than ten distinct lights shows the live list went past its cap of ten, so
            // dropping happened.
            assertTrue(lights.size() > 10);
            boolean live = true;
            // Frames advance for up to 3000, one at a time, until no current shot carries any of
            // the collected lights.
            for (int i = 0; i < 3000 && live; i++) {
                d.frames(1);
                live = false;
                for (RoundActor shot : myWorld.getLightShots()) live |= lights.contains(shot.getLight());
            }
            assertFalse(live);
            // RayHandler keeps lights in two private arrays, one for active lights and one for
            // disabled ones. Every collected light must be absent from both, and contains with
            // true compares by identity.
            for (String list : new String[]{"lightList", "disabledLights"}) {
                Field f = RayHandler.class.getDeclaredField(list);
                f.setAccessible(true);
                for (Light light : lights) assertFalse(list, ((Array<Object>) f.get(myWorld.getRayHandler())).contains(light, true));
            }
        } finally {
            d.finish();
        }
    }

    /** The first actor on the main stage that is a map object the hide pass may take off it. */
    private static PhysicsActor mapObject(GameDriver d) {
        for (Actor a : d.game().gameAssetManager.disposableResources.mainStage.getActors()) {
            // Only objects flagged as destroyable map objects qualify. When none is on the stage
            // the method returns null.
            if (a instanceof PhysicsActor && ((PhysicsActor) a).isDestroyableMapObject()) return (PhysicsActor) a;
        }
        return null;
    }

    /** Puts the map object that far below the player and lets the player have climbed 11 units. */
    private static void climbAbove(GameDriver d, PhysicsActor object, float below) {
        TiledMapData map = d.game().getLevel().getTiledMapData();
        // The target is worked out in stage units from the player's main actor y, with originY
        // added. It is then divided by PPM because setTransform takes world units; x is kept and
        // the angle is set to 0.
        float y = player(d).getMain().getY() - below + object.getOriginY();
        object.getBody().setTransform(object.getBody().getPosition().x, y / GameConstants.PPM, 0);
        // Setting the recorded player position 11 units below the current body y makes the map
        // data treat the player as having climbed 11 units.
        map.getPlayerPos().y = player(d).getMain().getBody().getPosition().y - 11;
        d.frames(2);
    }

    // TiledMapData.act: after a climb, map objects more than mapHeight / 10 below the player leave the stage, nearer ones stay.
    @Test
    public void climbHidesOnlyMapObjectsFarBelow() {
        GameDriver d = GameDriver.started();
        try {
            PhysicsActor object = mapObject(d);
            // The hiding distance is a tenth of the map height. At 0.75 of it the object must stay
            // on the stage, and at 1.5 of it the object must be removed.
            float distance = d.game().getLevel().getTiledMapData().getMapHeight() / 10f;
            climbAbove(d, object, distance * 0.75f);
            assertNotNull(object.getStage());
            climbAbove(d, object, distance * 1.5f);
            assertNull(object.getStage());
        } finally {
            d.finish();
        }
    }

    // CameraStyles: with the player saved near the map's left edge, the view stops at the edge.
    @Test
    public void cameraStopsAtMapLeftEdge() throws Exception {
        // The save puts the player at x 3 on level 000, close to the map's left edge.
        String json = "{\"types\":[\"sti\",\"sth\"],\"levels\":[\"000\"],\"name\":\"PLAYER\",\"healthPoint\":100,"
                + "\"playerSaves\":{\"000\":{\"x\":3,\"y\":3.3}},\"kittyCoinBalance\":300}";
        // The save is written before the game starts, so the start loads it.
        GameDriver.writeSave(json);
        GameDriver d = GameDriver.started();
        try {
            assertEquals(3, pos(d).x, 1f);
            Camera camera = d.game().gameAssetManager.disposableResources.mainStage.getCamera();
            // With the player near x 3, the camera centre must settle at half the viewport width,
            // which places the view's left edge on the map edge.
            assertEquals(camera.viewportWidth / 2, camera.position.x, 1f);
        } finally {
            d.finish();
        }
    }

    // GameScreen.startBonus: the coin shows at the bonus point and leaves after 2 s.
    @Test
    public void bonusShowsCoinForTwoSeconds() {
        GameDriver d = GameDriver.started();
        try {
            d.game().getGameScreen().startBonus(pos(d), 1.5f);
            // The coin is looked up by the actor name 0_coi anywhere under the main stage root.
            Actor coin = d.game().gameAssetManager.disposableResources.mainStage.getRoot().findActor("0_coi");
            assertNotNull(coin);
            // The coin's x is in stage pixels, which is the world x of the bonus point multiplied
            // by PPM.
            assertEquals(pos(d).x * GameConstants.PPM, coin.getX(), 1f);
            // The 150 frames are expected to span more than the coin's 2 seconds, after which it
            // must be off the stage.
            d.frames(150);
            assertNull(coin.getStage());
        } finally {
            d.finish();
        }
    }

    // GameUtils.getFireSmokeBlowActor, as a player round hitting an enemy: the enemy is busy while the blow plays, then free again.
    @Test
    public void fireSmokeBlowFreesEnemyAfterItPlays() {
        GameDriver d = GameDriver.started();
        try {
            PhysicsActor enemy = null;
            // Frames advance for up to 600 until some enemy's main part is both visible and on a
            // stage.
            for (int i = 0; i < 600 && enemy == null; i++) {
                d.frames(1);
                for (RagDollActor r : d.game().getMyWorld().getEnemyGenerator().getEnemies()) {
                    PhysicsActor main = r.getMain();
                    if (main.isVisible() && main.getStage() != null) enemy = main;
                }
            }
            assertNotNull(enemy);
            // The blow is started on that enemy part. It must stay busy until the blow has played
            // and be free to animate again after 60 frames.
            d.game().getMyWorld().getGameUtils().getFireSmokeBlowActor(enemy.getBody().getPosition(), enemy);
            assertFalse(enemy.isFreeToAnim());
            d.frames(60);
            assertTrue(enemy.isFreeToAnim());
        } finally {
            d.finish();
        }
    }
}
