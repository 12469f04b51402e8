/*
 * Drives the launcher with GameDriver through the main menu and the ad-consent dialogs, then reads
 * the results from Robolectric's dialog, toast, log and activity shadows and from the game's own
 * state. Each driver test starts with start() and ends with driver.finish() in a finally block, so
 * a failed assertion still tears the activity down. The helpers turn driver output into values
 * that can be compared: visible labels, the stored consent choice, the latest ad request and a
 * play count for one sound. The last test calls GameUtils.parseXML directly, with no driver.
 */
package com.jalnetor.cybertrasher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.jalnetor.cybertrasher.model.PlayerStat;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.GameScreen;
import com.jalnetor.cybertrasher.view.InitialScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    /**
     * Output goes to a discarding stream. The driver is returned only once InitialScreen has
     * appeared within 600 frames, and two more frames let the menu lay out before a test inspects
     * it.
     */
    private static GameDriver start() {
        GameDriver driver = new GameDriver(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(driver.framesUntil(InitialScreen.class, 600));
        driver.frames(2);
        return driver;
    }

    /**
     * Takes element 1 of each shown-actor array, which holds the label with its quotes, so callers
     * compare against strings such as "'Quit'".
     */
    private static List<String> shown(GameDriver driver) {
        List<String> names = new ArrayList<>();
        for (String[] actor : driver.shownActors()) names.add(actor[1]);
        return names;
    }

    /**
     * Returns null when no choice has been stored under that key yet.
     */
    private static String consent(GameDriver driver) {
        return driver.activity.getSharedPreferences("ads_consent", Context.MODE_PRIVATE).getString("consent_status", null);
    }

    /**
     * Keeps overwriting the match, so the result is the last ad-load message logged under the Ads
     * tag, or null if none was logged.
     */
    private static String lastAdLoad() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith("RewardedAd.loadAd")) last = item.msg;
        }
        return last;
    }

    /** Swaps the named common sound for one that counts its plays. */
    @SuppressWarnings("unchecked")
    private static int[] countPlays(GameDriver driver, String key) throws Exception {
        // The private commonSounds map is reached by reflection and its entry is replaced in
        // place, so the game's later look-ups of this key get the counting proxy.
        Field field = driver.game().getSoundStorage().getClass().getDeclaredField("commonSounds");
        field.setAccessible(true);
        ObjectMap<String, Sound> sounds = (ObjectMap<String, Sound>) field.get(driver.game().getSoundStorage());
        Sound real = sounds.get(key);
        // A one-element array lets the lambda raise the count while the caller reads it through
        // the returned reference.
        int[] plays = {0};
        // The proxy counts only calls named play and forwards every call to the original sound, so
        // the sound still plays as before.
        sounds.put(key, (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (p, m, args) -> {
            if (m.getName().equals("play")) plays[0]++;
            return m.invoke(real, args);
        }));
        return plays;
    }

    // The launcher starts the game through the loading screen to the main menu and fills the Play Games ids.
    @Test
    public void startShowsMainMenuAndFillsGameServiceIds() {
        // These static maps outlive a single test, so they are emptied first and the sizes below
        // show only what this start filled in: 17 and 21.
        BaseGame.ACHIEVEMENTS.clear();
        BaseGame.LEADERBOARD.clear();
        GameDriver driver = start();
        try {
            assertTrue(shown(driver).containsAll(List.of("'Start game'", "'Start new game'", "'Credits'", "'Quit'")));
            assertEquals(17, BaseGame.ACHIEVEMENTS.size);
            assertEquals(21, BaseGame.LEADERBOARD.size);
            assertEquals("ACHIEVEMENT_ID_DESTROYER_64", BaseGame.ACHIEVEMENTS.get("achievement_destroyer_guy_64"));
            assertEquals("ACHIEVEMENT_ID_EMPLOYEE_16384", BaseGame.ACHIEVEMENTS.get("achievement_employee_of_the_year_16384"));
            assertEquals("LEADERBOARD_ID_PLAYER_EVER", BaseGame.LEADERBOARD.get("leaderboard_greatest_player_ever"));
            assertEquals("LEADERBOARD_ID_SHOOTER_LEVEL_6", BaseGame.LEADERBOARD.get("leaderboard_greatest_shooter_at_the_level_6"));
        } finally {
            driver.finish();
        }
    }

    // First start asks; Yes stores PERSONALIZED, thanks, loads a personalised ad; the next start asks no more.
    @Test
    public void consentYesIsStoredAndNotAskedAgain() {
        GameDriver driver = start();
        // Right after the first start, the newest dialog is the consent question, and the rewarded
        // ad stays unloaded until it is answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        try {
            assertTrue(dialog.isShowing());
            assertFalse(driver.activity.rewardedAd.isLoaded());
            driver.click("btn_eu_consent_yes");
            assertFalse(dialog.isShowing());
            assertEquals("PERSONALIZED", consent(driver));
            assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
            assertTrue(driver.activity.rewardedAd.isLoaded());
            // A personalised request has no npa marker in its logged load message.
            assertFalse(lastAdLoad().contains("npa"));
            // The stored PERSONALIZED choice survives the restart, so no dialog is recorded and
            // the ad loads without a question.
            driver.restart();
            assertTrue(driver.framesUntil(InitialScreen.class, 600));
            assertNull(ShadowDialog.getLatestDialog());
            assertTrue(driver.activity.rewardedAd.isLoaded());
        } finally {
            driver.finish();
        }
    }

    // Learn more shows the privacy link; No stores NON_PERSONALIZED and loads a non-personalised ad.
    @Test
    public void consentLearnMoreThenNo() {
        GameDriver driver = start();
        try {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Learn more opens a second dialog on top of the first. Clicking the app's name in it
            // starts a view intent for the privacy page.
            driver.click("Learn more");
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertNotSame(dialog, privacy);
            driver.click("CyberTrasher");
            assertEquals("https://app-privacy.example/privacy.html", shadowOf(driver.activity).getNextStartedActivity().getDataString());
            // Close dismisses only the privacy dialog, which leaves the consent question open for
            // an answer.
            driver.click("Close");
            assertFalse(privacy.isShowing());
            assertTrue(dialog.isShowing());
            driver.click("No, show ads that are less relevant");
            assertFalse(dialog.isShowing());
            assertEquals("NON_PERSONALIZED", consent(driver));
            assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
            assertTrue(driver.activity.rewardedAd.isLoaded());
            // The non-personalised request is marked by npa=1 in its logged load message.
            assertTrue(lastAdLoad().contains("npa=1"));
        } finally {
            driver.finish();
        }
    }

    // Locked level and skin slots deny with a sound and keep the selection, so Start game plays 000 as sti.
    @Test
    public void lockedSlotsKeepSelectionAndStartGamePlaysIt() throws Exception {
        GameDriver driver = start();
        try {
            // Counting must be in place before the taps so that both denial sounds are caught.
            int[] denied = countPlays(driver, "acces_den");
            // The slots are hit by screen coordinates. Each locked slot plays the denial sound
            // once, so two taps give a count of 2.
            driver.tap(903, 464);  // level slot 2 (locked)
            driver.tap(999, 583);  // skin slot 3 (locked)
            assertEquals(2, denied[0]);
            driver.tap("Start game");
            // GameScreen must appear within 10 frames of the tap. Sixty more frames let the level
            // and the player be built before they are checked.
            assertTrue(driver.framesUntil(GameScreen.class, 10));
            driver.frames(60);
            assertEquals("000", driver.game().getLevel().getLevelNumber());
            assertEquals("sti", driver.game().getPlayerType());
            assertEquals("sti", driver.game().getMyWorld().getPlayer().getType());
        } finally {
            driver.finish();
        }
    }

    // Start new game asks, and Yes replaces the progress with a new PlayerStat and plays 000.
    @Test
    public void startNewGameResetsProgress() {
        GameDriver driver = start();
        try {
            // Marking 003 as unlocked on the old stat makes the reset visible, because the new
            // stat lists only 000.
            PlayerStat old = driver.game().getPlayerStat();
            old.getLevels().add("003");
            driver.tap("Start new game");
            driver.frames(30);
            // The confirmation is matched by its prefix because its full text runs on after the
            // question.
            assertTrue(shown(driver).stream().anyMatch(s -> s.startsWith("'Warning! Are you sure you want to reset the progress?")));
            driver.tap("Yes");
            assertTrue(driver.framesUntil(GameScreen.class, 10));
            driver.frames(60);
            PlayerStat fresh = driver.game().getPlayerStat();
            assertNotSame(old, fresh);
            assertEquals("[000]", fresh.getLevels().toString());
            assertEquals("000", driver.game().getLevel().getLevelNumber());
            assertEquals("sti", driver.game().getMyWorld().getPlayer().getType());
        } finally {
            driver.finish();
        }
    }

    // Credits shows the credits table, a link button opens its link, Back returns to the level table.
    @Test
    public void creditsLinkAndBack() {
        GameDriver driver = start();
        try {
            // The credits table replaces the menu table, so Start game disappears and Back
            // appears.
            driver.tap("Credits");
            List<String> names = shown(driver);
            assertTrue(names.contains("'Back'"));
            assertTrue(names.contains("'Artist | Mira@Pixelwood | Attribution-NonCommercial 3.0 (CC BY-NC 3.0)'"));
            assertFalse(names.contains("'Start game'"));
            // The link button starts an activity whose intent data is the license address.
            driver.tap("License: Creative Commons Attribution 3.0");
            assertEquals("https://creativecommons.org/licenses/by/3.0/", shadowOf(driver.activity).getNextStartedActivity().getDataString());
            driver.tap("Back");
            names = shown(driver);
            assertTrue(names.contains("'Start game'"));
            assertFalse(names.contains("'Back'"));
        } finally {
            driver.finish();
        }
    }

    // Main-menu Quit finishes the activity, and the app then shuts down.
    @Test
    public void quitFinishesActivity() {
        // This test has no try/finally because finish() is itself under test. Quit marks the
        // activity as finishing, and finish() then destroys it.
        GameDriver driver = start();
        driver.tap("Quit");
        driver.frames(2);
        assertTrue(driver.activity.isFinishing());
        driver.finish();
        assertTrue(driver.activity.isDestroyed());
    }

    // parseXML puts "achievement" names at index 0 and "leaderboard" names at index 1, ignoring others.
    @Test
    public void parseXmlSplitsAchievementsAndLeaderboards() {
        // The input holds a leaderboard name, a name with neither prefix, and a name containing
        // both words.
        Array<OrderedMap<String, String>> maps = GameUtils.parseXML("<resources>"
                + "<string name=\"leaderboard_b\">L</string><string name=\"app_name\">X</string>"
                + "<string name=\"achievement_a\">A</string><string name=\"achievement_leaderboard_c\">C</string></resources>");
        assertEquals(2, maps.size);
        // achievement_leaderboard_c lands in both maps and app_name in neither. Each map keeps the
        // XML order, so in map 1 leaderboard_b comes first.
        assertEquals("{achievement_a=A, achievement_leaderboard_c=C}", maps.get(0).toString());
        assertEquals("{leaderboard_b=L, achievement_leaderboard_c=C}", maps.get(1).toString());
    }
}
