/*
 * Covers saving and loading player stats, Play Games sign-in, achievements and leaderboard
 * submissions, the key-to-id mappers and scaled sound volume. The game runs through GameDriver,
 * with its print output sent to a stream that discards everything. Play Games calls are checked in
 * Robolectric's log under the GpgsClient tag, and sound playbacks are read from the SoundPool
 * shadow. Private fields are read and set by reflection through field and setInt. Shared
 * GamePreferences values are restored in finally blocks so that later tests see the originals.
 */
package com.jalnetor.cybertrasher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.model.PlayerStat;
import com.jalnetor.cybertrasher.utils.GamePreferences;
import com.jalnetor.cybertrasher.utils.GpgsMappers;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.InitialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SaveServicesTest {
    /**
     * A PrintStream over a null output stream, so anything the driver prints is thrown away.
     */
    private static final PrintStream QUIET = new PrintStream(OutputStream.nullOutputStream());

    // Pause -> Save writes bin/desc.json; a new start loads the stats and spawns at the saved position.
    @Test
    public void savedGameComesBackOnANewStart() {
        Vector2 saved;
        GameDriver first = new GameDriver(QUIET);
        try {
            first.startGame();
            walkRight(first, 120);
            PlayerStat stat = first.game().getPlayerStat();
            // Taking 123 from the starting 300 leaves 177, the balance checked after the reload.
            stat.increaseBalance(-123);
            stat.increaseBonus(42);
            first.tap("buttRUIU");
            // The position is copied because body returns the body's own vector, which keeps
            // changing as the world steps.
            saved = body(first).cpy();
            first.tap("Save");
            assertTrue(Gdx.files.local("bin/desc.json").exists());
            first.tap("Resume");
            // The player walks on after saving. This proves that the reload below restores the
            // saved position and not the latest one.
            walkRight(first, 120);
            assertTrue(body(first).x - saved.x > 1);
            // The saves map, keyed by level 000, must still hold the x recorded at Save time.
            assertEquals(saved.x, stat.getPlayerSaves().get("000").x, 1e-4f);
        } finally {
            first.finish();
        }
        GameDriver second = new GameDriver(QUIET);
        try {
            // The second driver waits up to 600 frames for InitialScreen; by then the saved stats
            // must already be loaded.
            second.framesUntil(InitialScreen.class, 600);
            assertEquals(177, second.game().getPlayerStat().getKittyCoinBalance());
            assertEquals(42, second.game().getPlayerStat().getBonusPoint());
            second.startGame();
            assertEquals(saved.x, body(second).x, 0.5f);
        } finally {
            second.finish();
        }
    }

    // Sign-in at game start, the 64-rams achievement, store buttons, leaderboards at level end.
    @Test
    public void playGamesGetsAchievementsScoresAndTheStoreButtons() throws Exception {
        GameDriver driver = new GameDriver(QUIET);
        try {
            driver.startGame();
            assertTrue(gpgsLog().contains("logIn"));
            PlayerStat stat = driver.game().getPlayerStat();
            // At 63 rams, one below the threshold, the 64 achievement must not be unlocked yet; at
            // 64 it must be.
            setInt(stat, "rammedAndroidQuantity", 63);
            driver.frames(2);
            assertFalse(gpgsLog().contains("unlockAchievement ACHIEVEMENT_ID_DESTROYER_64"));
            setInt(stat, "rammedAndroidQuantity", 64);
            driver.frames(2);
            assertTrue(gpgsLog().contains("unlockAchievement ACHIEVEMENT_ID_DESTROYER_64"));
            driver.tap("buttLUIU");
            driver.tap("Achievements");
            driver.tap("Leaderboards");
            List<String> log = gpgsLog();
            assertTrue(log.stream().anyMatch(line -> line.startsWith("showAchievements")));
            assertTrue(log.stream().anyMatch(line -> line.startsWith("showLeaderboards all")));
            // Level results are submitted here. Both firing-pin leaderboards are expected to
            // receive 64, and the player boards must get some score.
            stat.setLevelAndCommonResults(driver.game().getLevel());
            log = gpgsLog();
            assertTrue(log.contains("submitToLeaderboard LEADERBOARD_ID_FIRING_PIN_LEVEL_1 64"));
            assertTrue(log.contains("submitToLeaderboard LEADERBOARD_ID_FIRING_PIN_EVER 64"));
            assertTrue(log.stream().anyMatch(line -> line.startsWith("submitToLeaderboard LEADERBOARD_ID_PLAYER_LEVEL_1 ")));
            assertTrue(log.stream().anyMatch(line -> line.startsWith("submitToLeaderboard LEADERBOARD_ID_PLAYER_EVER ")));
            assertFalse(log.stream().anyMatch(line -> line.contains("refused")));
        } finally {
            driver.finish();
        }
    }

    // save() writes Base64 JSON of the non-transient fields, getPlayerStatFromSave reads it back; a bad save starts a new game.
    @Test
    public void saveRoundTripAndDamagedSaves() {
        GameDriver driver = new GameDriver(QUIET);
        try {
            driver.startGame();
            BaseGame game = driver.game();
            PlayerStat stat = game.getPlayerStat();
            // Taking 100 from the starting 300 gives the 200 expected in the file and in the
            // loaded copy.
            stat.increaseBalance(-100);
            stat.savePlayerPositionAndResults(new Vector2(104.5f, 3.25f), "002");
            FileHandle file = Gdx.files.local("bin/desc.json");
            String text = file.readString();
            // The file holds Base64 text, which decodes to a JSON object of the saved fields.
            JsonValue json = new JsonReader().parse(Base64Coder.decodeString(text));
            assertEquals(200, json.getInt("kittyCoinBalance"));
            assertEquals(104.5f, json.get("playerSaves").get("002").getFloat("x"), 0f);
            // Transient fields must not appear in the saved JSON.
            assertFalse(json.has("comboHitCounter") || json.has("game") || json.has("file"));
            PlayerStat loaded = game.getPlayerStatFromSave();
            assertNotSame(stat, loaded);
            assertEquals(200, loaded.getKittyCoinBalance());
            assertEquals(new Vector2(104.5f, 3.25f), loaded.getPlayerSaves().get("002"));
            assertEquals(stat.getTypes(), loaded.getTypes());
            assertEquals(stat.getLevels(), loaded.getLevels());
            // The damaged inputs are text that is not Base64, the save cut to a length that is a
            // multiple of 4, and a JSON array instead of an object. They also include a field
            // holding a string where a number belongs, and an empty file. Each one must yield a
            // new game with 300 coins.
            String[] damaged = {"%%not base64%%", text.substring(0, text.length() / 8 * 4),
                    Base64Coder.encodeString("[1, 2]"), Base64Coder.encodeString("{\"kittyCoinBalance\":\"many\"}"), ""};
            for (String bad : damaged) {
                file.writeString(bad, false);
                assertEquals(bad, 300, game.getPlayerStatFromSave().getKittyCoinBalance());
            }
            file.delete();
            // A missing file also yields a new game with the 300-coin default.
            assertEquals(300, game.getPlayerStatFromSave().getKittyCoinBalance());
        } finally {
            driver.finish();
        }
    }

    // GpgsMappers maps each key the game builds to its val.xml id, other keys and null to null; events: only EVENT1.
    @Test
    public void gpgsMappersMapOnlyKnownKeys() {
        GameDriver driver = new GameDriver(QUIET);
        try {
            // n doubles from 64 to 16384. The destroyer ids start at 64 and the employee ids start
            // above it.
            for (int n = 64; n <= 16384; n *= 2) {
                assertEquals("ACHIEVEMENT_ID_DESTROYER_" + n, GpgsMappers.mapToGpgsAchievement("achievement_destroyer_guy_" + n));
                if (n > 64) assertEquals("ACHIEVEMENT_ID_EMPLOYEE_" + n,
                        GpgsMappers.mapToGpgsAchievement("achievement_employee_of_the_year_" + n));
            }
            for (String kind : new String[]{"player", "firing_pin", "shooter"}) {
                String id = "LEADERBOARD_ID_" + kind.toUpperCase();
                assertEquals(id + "_EVER", GpgsMappers.mapToGpgsLeaderboard("leaderboard_greatest_" + kind + "_ever"));
                for (int level = 1; level <= 6; level++) {
                    assertEquals(id + "_LEVEL_" + level,
                            GpgsMappers.mapToGpgsLeaderboard("leaderboard_greatest_" + kind + "_at_the_level_" + level));
                }
            }
            // Level 7 is outside the mapped levels 1 to 6, so it maps to null. Keys of the other
            // kind also map to null.
            assertNull(GpgsMappers.mapToGpgsLeaderboard("leaderboard_greatest_player_at_the_level_7"));
            assertNull(GpgsMappers.mapToGpgsLeaderboard("achievement_destroyer_guy_64"));
            assertNull(GpgsMappers.mapToGpgsAchievement("leaderboard_greatest_player_ever"));
            assertNull(GpgsMappers.mapToGpgsAchievement("achievement_destroyer_guy_32"));
            assertNull(GpgsMappers.mapToGpgsAchievement(null));
            assertNull(GpgsMappers.mapToGpgsLeaderboard(null));
            // Only the exact key EVENT1 maps to an event; the lowercase form gives null.
            assertEquals("YOUR_GPGS_EVENT_ID", GpgsMappers.mapToGpgsEvent("EVENT1"));
            assertNull(GpgsMappers.mapToGpgsEvent("event1"));
            assertNull(GpgsMappers.mapToGpgsEvent("achievement_destroyer_guy_64"));
            assertNull(GpgsMappers.mapToGpgsEvent(null));
        } finally {
            driver.finish();
        }
    }

    // playSoundWithVolumeLessOne plays at volSound * multiplier (capped at volSound), pitch 1, nothing when sound is off.
    @Test
    @SuppressWarnings("unchecked")
    public void volumeLessOneScalesVolumeAtNormalPitch() throws Exception {
        GameDriver driver = new GameDriver(QUIET);
        GamePreferences prefs = GamePreferences.instance;
        float volSound = prefs.volSound;
        boolean sound = prefs.sound;
        try {
            driver.startGame();
            // Gdx.audio keeps its SoundPool in a private field, which is needed to reach the
            // Robolectric shadow.
            SoundPool pool = (SoundPool) field(Gdx.audio, "soundPool");
            FileHandle probe = Gdx.files.local("probe.ogg");
            Sound probeSound = Gdx.audio.newSound(probe);
            ((ObjectMap<String, Sound>) field(driver.game().getSoundStorage(), "commonSounds")).put("thrw2", probeSound);
            ShadowSoundPool shadow = shadowOf(pool);
            prefs.volSound = 0.8f;
            prefs.sound = true;
            // A 0.5 multiplier on a volume of 0.8 gives 0.4. A multiplier of 2 would give 1.6,
            // which is capped at 0.8.
            driver.game().getSoundStorage().playSoundWithVolumeLessOne("thrw2", 0.5f);
            driver.game().getSoundStorage().playSoundWithVolumeLessOne("thrw2", 2f);
            prefs.sound = false;
            // With sound off this call plays nothing, so only two playbacks are recorded.
            driver.game().getSoundStorage().playSoundWithVolumeLessOne("thrw2", 0.5f);
            List<ShadowSoundPool.Playback> plays = shadow.getPathPlaybacks(probe.file().getPath());
            assertEquals(2, plays.size());
            assertEquals(0.4f, plays.get(0).leftVolume, 1e-6f);
            assertEquals(0.4f, plays.get(0).rightVolume, 1e-6f);
            assertEquals(1f, plays.get(0).rate, 0f);
            assertEquals(0.8f, plays.get(1).leftVolume, 1e-6f);
            assertEquals(1f, plays.get(1).rate, 0f);
        } finally {
            prefs.volSound = volSound;
            prefs.sound = sound;
            driver.finish();
        }
    }

    private static Vector2 body(GameDriver driver) {
        // The body's own position vector is returned without a copy, so a caller that keeps it
        // must copy it.
        return driver.game().getMyWorld().getPlayer().getBody().getPosition();
    }

    private static void walkRight(GameDriver driver, int frames) {
        driver.tap("buttLDRU");
        driver.frames(frames);
        driver.tap("buttLDRU");
        driver.frames(30);
    }

    private static List<String> gpgsLog() {
        // Returns the message of each log entry under the GpgsClient tag, in the order they were
        // logged.
        return ShadowLog.getLogsForTag("GpgsClient").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setInt(Object owner, String name, int value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(owner, value);
    }
}
