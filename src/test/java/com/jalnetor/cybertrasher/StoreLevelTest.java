/*
 * Checks the in-game store, rewarded coins, the skin picker, level progression and unlocks. Most
 * tests start from GameDriver.started(), which gives a game that already has a world and a player.
 * Tests tap labels or button names and read the results from the game's PlayerStat, level and
 * world. Some steps skip the UI: purchases call PlayerStat directly, and the level cycle calls a
 * private MyWorld method by reflection. The numbers below build on the starting state that the
 * assertions reveal: 300 kittycoins, 100 health points, 100 AP and Shock cells, 300
 * time-distortion cells, skins sti and sth, and level 000.
 */
package com.jalnetor.cybertrasher;

import static org.junit.Assert.*;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.model.PlayerStat;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.utils.TiledMapData;
import com.jalnetor.cybertrasher.view.BaseGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class StoreLevelTest {

    /**
     * Read fresh on each call, because the game can replace its PlayerStat object, as a new game
     * does.
     */
    private static PlayerStat stat(GameDriver driver) {
        return driver.game().getPlayerStat();
    }

    // The select box picks AP cells, then Shock cells; Buy trades 50 coins for 50 cells, then "Not enough kittycoins".
    @Test
    public void storeBuysFiftyCellsOfChosenItemAndRefusesWithoutCoins() {
        GameDriver driver = GameDriver.started();
        try {
            // After buttLUIU, tapping the current item "Health points " opens the select box and
            // "AP cells " picks from it. Labels keep their trailing space because they are matched
            // exactly.
            driver.tap("buttLUIU");
            driver.tap("Health points ");
            driver.tap("AP cells ");
            driver.frames(30);
            // One buy takes the balance from 300 to 250 coins and AP cells from 100 to 150, the
            // two values checked next.
            driver.tap("Buy 50 AP cells ");
            assertTrue(driver.isShown("AP Cells :150"));
            assertTrue(driver.isShown("250"));
            driver.tap("AP cells ");
            driver.tap("Shock cells ");
            driver.frames(30);
            // Five buys spend the remaining 250 coins (5 × 50) and raise Shock cells from 100 to
            // 350, leaving exactly 0.
            for (int i = 0; i < 5; i++) driver.tap("Buy 50 Shock cells ");
            assertEquals(0, stat(driver).getKittyCoinBalance());
            assertFalse(driver.isShown("Not enough kittycoins"));
            // The sixth buy at 0 coins shows the refusal and leaves both cell counts and the
            // balance unchanged.
            driver.tap("Buy 50 Shock cells ");
            assertTrue(driver.isShown("Not enough kittycoins"));
            assertTrue(driver.isShown("AP Cells :150"));
            assertTrue(driver.isShown("Shock Cells :350"));
            assertEquals(0, stat(driver).getKittyCoinBalance());
        } finally {
            driver.finish();
        }
    }

    // After consent, "Get 100 coins from the net" shows the rewarded ad and its reward adds 100 coins.
    @Test
    public void rewardedVideoGrantsHundredCoins() {
        GameDriver driver = GameDriver.started();
        try {
            // Consent comes first because the rewarded ad loads only after it is answered.
            driver.click("btn_eu_consent_yes");
            driver.frames(5);
            driver.tap("buttLUIU");
            driver.tap("Get 100 coins from the net");
            driver.frames(5);
            // The reward lifts the starting 300 to 400, and the store reports the new balance.
            assertEquals(400, stat(driver).getKittyCoinBalance());
            assertTrue(driver.isShown("Transaction completed, kittycoin balance :400"));
        } finally {
            driver.finish();
        }
    }

    // On slow mobile data or offline the store refuses the rewarded ad and the balance stays.
    @Test
    public void rewardedVideoRefusedWithoutFastConnection() {
        GameDriver driver = GameDriver.started();
        try {
            driver.click("btn_eu_consent_yes");
            driver.tap("buttLUIU");
            // Each slow or missing connection is tried in turn. Ok dismisses the refusal so the
            // next network is tried from the same screen.
            for (String network : new String[]{"mobile", "none"}) {
                driver.network(network);
                driver.tap("Get 100 coins from the net");
                driver.frames(5);
                assertTrue(driver.isShown("It is impossible to carry out the transaction, the connection is not available"));
                driver.tap("Ok");
            }
            // Neither refused attempt paid out, so the balance is still the starting 300.
            assertEquals(300, stat(driver).getKittyCoinBalance());
        } finally {
            driver.finish();
        }
    }

    // The store's skin picker rebuilds the player with the next unlocked skin.
    @Test
    public void storeSkinPickerRebuildsPlayerWithChosenSkin() {
        GameDriver driver = GameDriver.started();
        try {
            RagDollActor before = driver.game().getMyWorld().getPlayer();
            assertEquals("sti", driver.game().getPlayerType());
            driver.tap("buttLUIU");
            driver.tap("buttRightTriUpBr");
            driver.tap("1");
            // After Resume and ten frames, the world holds a new player actor of type sth rather
            // than the old one re-skinned.
            driver.tap("Resume");
            driver.frames(10);
            RagDollActor after = driver.game().getMyWorld().getPlayer();
            assertEquals("sth", driver.game().getPlayerType());
            assertNotSame(before, after);
            assertEquals("sth", after.getType());
        } finally {
            driver.finish();
        }
    }

    // From a save just before level 000's exit, walking off it leads to level 001 with "loa" unlocked.
    @Test
    public void leavingExitShowsSummaryAndGoesToNextLevel() throws Exception {
        // The save places the player at x 124 on level 000, close enough to the exit that a short
        // walk reaches it.
        String json = "{\"roundPointHammer\":100,\"roundPointJointDestroyer\":100,\"timeDistortionCells\":300,"
                + "\"types\":[\"sti\",\"sth\"],\"levels\":[\"000\"],\"name\":\"PLAYER\",\"healthPoint\":100,"
                + "\"storeItems\":[\"Health points \",\"AP cells \",\"Shock cells \",\"Time distortion cells \"],"
                + "\"playerSaves\":{\"000\":{\"x\":124,\"y\":3.3}},\"playerAbilities\":{\"isAllowMoveWhenInAir\":true},"
                + "\"kittyCoinBalance\":300}";
        // The save is written before started(), so the launched game loads it.
        GameDriver.writeSave(json);
        GameDriver driver = GameDriver.started();
        try {
            // The tolerance of 1.5 allows the body to settle after loading.
            assertEquals(124, driver.game().getMyWorld().getPlayer().getBody().getPosition().x, 1.5);
            driver.tap("buttLDRU");
            // Frames run one at a time, up to 600, so the loop stops as soon as the summary
            // appears.
            for (int i = 0; i < 600 && !driver.isShown("Level summary "); i++) driver.frames(1);
            assertTrue(driver.isShown("Level summary "));
            // Up to five stacked Ok popups are cleared, one per tap.
            for (int i = 0; i < 5 && driver.isShown("Ok"); i++) driver.tap("Ok");
            driver.tap("Go to the next level");
            assertFalse(driver.isShown("Go to the next level"));
            assertEquals("001", driver.game().getLevel().getLevelNumber());
            assertTrue(stat(driver).getTypes().contains("loa", false));
            float x = driver.game().getMyWorld().getPlayer().getBody().getPosition().x;
            driver.tap("buttLDRU");
            driver.frames(60);
            // An x gain of more than 0.5 over 60 frames shows the player can still move on the new
            // level.
            assertTrue(driver.game().getMyWorld().getPlayer().getBody().getPosition().x > x + 0.5f);
        } finally {
            driver.finish();
        }
    }

    // Store rules: a purchase costs 50 and gives 50; below 50 coins it is refused and changes nothing.
    @Test
    public void purchasesCostFiftyAndAreRefusedBelowFifty() {
        GameDriver driver = GameDriver.started();
        try {
            PlayerStat stat = stat(driver);
            RagDollActor player = driver.game().getMyWorld().getPlayer();
            // Each buy costs 50 and adds 50. Four buys take 300 coins to 100 and raise health,
            // hammer, joint-destroyer and time-distortion counts by 50 each.
            assertTrue(stat.buyHealth(player));
            assertTrue(stat.buyBodyPunchers());
            assertTrue(stat.buyBodyTasers());
            assertTrue(stat.buyTimeDistortion());
            assertEquals(100, stat.getKittyCoinBalance());
            assertEquals(150, stat.getHealthPoint());
            assertEquals(150, stat.getRoundPointHammer());
            assertEquals(150, stat.getRoundPointJointDestroyer());
            assertEquals(350, stat.getTimeDistortionCells());
            // At 49 coins every buy refuses and every count stays as it was.
            stat.increaseBalance(-51);
            assertFalse(stat.buyHealth(player));
            assertFalse(stat.buyBodyPunchers());
            assertFalse(stat.buyBodyTasers());
            assertFalse(stat.buyTimeDistortion());
            assertEquals(49, stat.getKittyCoinBalance());
            assertEquals(150, stat.getHealthPoint());
            assertEquals(150, stat.getRoundPointHammer());
            assertEquals(150, stat.getRoundPointJointDestroyer());
            assertEquals(350, stat.getTimeDistortionCells());
            // At exactly 50 coins a buy still succeeds, so the limit is inclusive. It leaves 0,
            // which is too little for the next buy.
            stat.increaseBalance(1);
            assertTrue(stat.buyBodyTasers());
            assertFalse(stat.buyBodyTasers());
            assertEquals(0, stat.getKittyCoinBalance());
            assertEquals(200, stat.getRoundPointJointDestroyer());
        } finally {
            driver.finish();
        }
    }

    // Level cycle: 000 -> ... -> 005 -> 000, unknown (006) and null -> 000, finished level's save dropped.
    @Test
    public void finishedLevelsCycleThroughSixLevels() throws Exception {
        GameDriver driver = GameDriver.started();
        try {
            BaseGame game = driver.game();
            // The level-finishing step is private, so reflection lets the test advance levels
            // without playing them.
            Method finishLevel = MyWorld.class.getDeclaredMethod("loadLevelDisposeAfterLoad");
            finishLevel.setAccessible(true);
            // With saves for both 000 and 001, finishing 000 drops only the save of the level just
            // finished.
            stat(driver).getPlayerSaves().put("000", new Vector2(110, 4));
            stat(driver).getPlayerSaves().put("001", new Vector2(110, 4));
            finishLevel.invoke(game.getMyWorld());
            assertEquals("001", game.getLevel().getLevelNumber());
            assertFalse(stat(driver).getPlayerSaves().containsKey("000"));
            assertTrue(stat(driver).getPlayerSaves().containsKey("001"));
            // Finishing 005 wraps back to 000, which makes a cycle of six levels.
            for (String next : new String[]{"002", "003", "004", "005", "000"}) {
                finishLevel.invoke(game.getMyWorld());
                assertEquals(next, game.getLevel().getLevelNumber());
            }
            // Level 006 loads but finishing it falls back to 000, and a null level number also
            // loads 000.
            game.changeAndDisposeLevel("006");
            finishLevel.invoke(game.getMyWorld());
            assertEquals("000", game.getLevel().getLevelNumber());
            game.changeAndDisposeLevel("003");
            game.changeAndDisposeLevel(null);
            assertEquals("000", game.getLevel().getLevelNumber());
        } finally {
            driver.finish();
        }
    }

    // Unlocks: starting a level adds its cumulative skins and its number once, in any order or on replay;
    // resetProgress leaves only the starting skins and level.
    @Test
    public void startingLevelUnlocksItsSkinsAndNumberOnce() {
        GameDriver driver = GameDriver.started();
        try {
            PlayerStat stat = stat(driver);
            // Each row holds the level started, then the expected skins and levels in insertion
            // order. Starting 003 first adds every skin up to it at once, replays add nothing, and
            // 005 adds ali, cAn and stN.
            String[][] expected = {{"003", "sti sth loa blu rob ske", "000 003"},
                    {"000", "sti sth loa blu rob ske", "000 003"},
                    {"001", "sti sth loa blu rob ske", "000 003 001"},
                    {"005", "sti sth loa blu rob ske ali cAn stN", "000 003 001 005"},
                    {"003", "sti sth loa blu rob ske ali cAn stN", "000 003 001 005"}};
            for (String[] step : expected) {
                driver.game().changeAndDisposeLevel(step[0]);
                assertEquals(step[1], stat.getTypes().toString(" "));
                assertEquals(step[2], stat.getLevels().toString(" "));
            }
            // resetProgress edits this same PlayerStat back to skins sti and sth and level 000.
            stat.resetProgress();
            assertEquals("sti sth", stat.getTypes().toString(" "));
            assertEquals("000", stat.getLevels().toString(" "));
        } finally {
            driver.finish();
        }
    }

    // Level 006: it takes the size of its map file, and enemies of the sixth level's kinds come.
    @Test
    public void seventhLevelHasItsMapSizeAndSixthLevelEnemies() {
        GameDriver driver = GameDriver.started();
        try {
            BaseGame game = driver.game();
            game.changeAndDisposeLevel("005");
            // Copied so the later comparison is against 005's list even after the level changes.
            Array<String> sixthLevelNpcs = new Array<>(game.getLevel().getAvailableNpcTypes());
            game.changeAndDisposeLevel("006");
            assertEquals(sixthLevelNpcs, game.getLevel().getAvailableNpcTypes());
            // The map's pixel size is its tile count times its tile size on each axis, read from
            // the loaded map file.
            MapProperties map = game.gameAssetManager.getAssetManager().get("data/maps/006/map7_32768_4096.tmx", TiledMap.class).getProperties();
            TiledMapData data = game.getLevel().getTiledMapData();
            assertEquals(map.get("width", Integer.class) * map.get("tilewidth", Integer.class), data.getMapWidth());
            assertEquals(map.get("height", Integer.class) * map.get("tileheight", Integer.class), data.getMapHeight());
            // Enemies spawn over time, so frames run until the first one appears or 600 frames
            // pass.
            for (int i = 0; i < 600 && game.getMyWorld().getEnemyGenerator().getEnemies().isEmpty(); i++) driver.frames(1);
            assertFalse(game.getMyWorld().getEnemyGenerator().getEnemies().isEmpty());
            for (RagDollActor enemy : game.getMyWorld().getEnemyGenerator().getEnemies()) {
                // The enemy's type is the failure message, so a wrong kind is named in the report.
                assertTrue(enemy.getType(), sixthLevelNpcs.contains(enemy.getType(), false));
            }
        } finally {
            driver.finish();
        }
    }
}
