/*
 * Unit tests for PlayerStat covering two things: how per-play and cumulative results come out of
 * setLevelAndCommonResults over successive plays, and how setStatAfterPatches rewrites an older
 * list of types. The results tests chain together: the three-play test calls the two-play test,
 * which calls the one-play test. As a result, one PlayerStat instance and the firstLevelMap,
 * secondLevelMap and thirdLevelMap fields build up state across those calls within a single test
 * method. Each play follows the same order: setLevelVariables, then setTestData with running
 * totals, then setLevelAndCommonResults, whose returned map is copied into the map for that play.
 * The patch tests build type lists through a chain of helpers that each append one more type, then
 * compare the list before and after the patch.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

import org.junit.Assert;
import org.junit.Test;

public class PlayerStatTest {

    /**
     * Running totals for the first play. The second and third sets are exactly two and three times
     * these, so each difference between consecutive sets equals the first set, and several
     * assertions rely on this (for example 30 - 15 = 15 = 30 / 2).
     */
    private static final int FIRST_LEVEL_BP = 10000;
    private static final int FIRST_LEVEL_MAX_COMBO_HIT_COUNTER = 10;
    private static final int FIRST_LEVEL_HEAD_SHOT_BP = 5;
    private static final int FIRST_LEVEL_RAMMED_ANDR_QUANT = 15;
    private static final int FIRST_LEVEL_SHOOT_ANDR_QUANT = 20;
    private static final int FIRST_LEVEL_MAX_JUMP_SIZE = 30;
    private static final int FIRST_LEVEL_DIES = 10;


    /**
     * Running totals after the second play. The assertions treat them as totals over both plays,
     * not as the amounts earned in the second play alone.
     */
    private static final int SECOND_LEVEL_BP = 20000;
    private static final int SECOND_LEVEL_MAX_COMBO_HIT_COUNTER = 20;
    private static final int SECOND_LEVEL_HEAD_SHOT_BP = 10;
    private static final int SECOND_LEVEL_RAMMED_ANDR_QUANT = 30;
    private static final int SECOND_LEVEL_SHOOT_ANDR_QUANT = 40;
    private static final int SECOND_LEVEL_MAX_JUMP_SIZE = 60;
    private static final int SECOND_LEVEL_DIES = 20;


    /**
     * Running totals after the third play; against the second set they give per-play differences
     * of 5 head shots, 15 rams, 20 shots and 10 dies, the same as the first play.
     */
    private static final int THIRD_LEVEL_BP = 30000;
    private static final int THIRD_LEVEL_MAX_COMBO_HIT_COUNTER = 30;
    private static final int THIRD_LEVEL_HEAD_SHOT_BP = 15;
    private static final int THIRD_LEVEL_RAMMED_ANDR_QUANT = 45;
    private static final int THIRD_LEVEL_SHOOT_ANDR_QUANT = 60;
    private static final int THIRD_LEVEL_MAX_JUMP_SIZE = 90;
    private static final int THIRD_LEVEL_DIES = 30;

    /**
     * Counters read from a results map; only setLevelVariables below writes any of them, and the
     * assertions read the maps, not these fields.
     */
    private int comboHitCounter;
    private int maxComboHitCounter;
    private int maxComboHitCounterLevel;
    private int bonusPoint;
    private int bonusPointLevel;
    private int headShotBonusPoint;
    private int headShotBonusPointLevel;
    private int rammedAndroidQuantity;
    private int rammedAndroidQuantityLevel;
    private int shootAndroidQuantity;
    private int shootAndroidQuantityLevel;
    private int maxJumpSize;
    private int maxJumpSizeLevel;
    private float timeDistortionCells;


    int levelNumber;

    /**
     * Copies of the map returned by setLevelAndCommonResults after the first, second and third
     * plays, plus their key-by-key sums. JUnit 4 creates a new test-class instance for each test
     * method, so these maps fill up only through the chained calls inside one test.
     */
    ObjectMap<String, Integer> firstLevelMap = new ObjectMap<>();
    ObjectMap<String, Integer> secondLevelMap = new ObjectMap<>();
    ObjectMap<String, Integer> thirdLevelMap = new ObjectMap<>();
    ObjectMap<String, Integer> sumLevelMap = new ObjectMap<>();

    private PlayerStat playerStat;

    /**
     * testPlayerStatZeroLevel replaces this instance, so the results tests always start from a
     * fresh PlayerStat; the patch tests build their own local instances.
     */
    public PlayerStatTest() {
        playerStat = new PlayerStat();
    }


    /**
     * Copies five counters from a results map into this class's fields. Each get returns an
     * Integer that is unboxed on assignment, so a map missing any of these keys throws
     * NullPointerException; the Level0 and Level2 parameter maps below hold all five.
     */
    private void setLevelVariables( ObjectMap<String, Integer> levelAndCommonResultsMap){
        bonusPointLevel = levelAndCommonResultsMap.get("bonusPoint");
        maxComboHitCounterLevel = levelAndCommonResultsMap.get("maxComboHitCounter");
        headShotBonusPointLevel = levelAndCommonResultsMap.get("headShotBonusPoint");
        rammedAndroidQuantityLevel = levelAndCommonResultsMap.get("rammedAndroidQuantity");
        shootAndroidQuantityLevel = levelAndCommonResultsMap.get("shootAndroidQuantity");
    }


    @Test
    public void testPlayerStatZeroLevel() {
        // A fresh instance, so the first play starts from zero totals and every cumulative figure
        // must match its per-play figure.
        playerStat = new PlayerStat();
        // Called before setTestData; the chained tests repeat this same order for every later
        // play.
        playerStat.setLevelVariables();
        playerStat.setTestData(FIRST_LEVEL_BP, FIRST_LEVEL_MAX_COMBO_HIT_COUNTER,
                FIRST_LEVEL_HEAD_SHOT_BP, FIRST_LEVEL_RAMMED_ANDR_QUANT,
                FIRST_LEVEL_SHOOT_ANDR_QUANT, FIRST_LEVEL_DIES);

        // The returned map carries both cumulative (…Common) and per-play (…Level) figures. Its
        // entries are copied into firstLevelMap because the chained tests read first-play figures
        // after later plays have run.
        ObjectMap<String, Integer> levelAndCommonResultsValues = playerStat.setLevelAndCommonResults();
        firstLevelMap.putAll(levelAndCommonResultsValues);

        // No earlier play exists, so each cumulative value must equal the per-play value for the
        // same metric.
        Integer commonResults = levelAndCommonResultsValues.get("commonResults");
        Integer levelResults = levelAndCommonResultsValues.get("levelResults");
        Assert.assertEquals(commonResults, levelResults);

        Integer ramsCommon = levelAndCommonResultsValues.get("ramsCommon");
        Integer ramsLevel = levelAndCommonResultsValues.get("ramsLevel");
        Assert.assertEquals(ramsCommon, ramsLevel);

        Integer comboHitsCommon = levelAndCommonResultsValues.get("comboHitsCommon");
        Integer comboHitsLevel = levelAndCommonResultsValues.get("comboHitsLevel");
        Assert.assertEquals(comboHitsCommon, comboHitsLevel);

        Integer headShotsCommon = levelAndCommonResultsValues.get("headShotsCommon");
        Integer headShotsLevel = levelAndCommonResultsValues.get("headShotsLevel");
        Assert.assertEquals(headShotsCommon, headShotsLevel);

        Integer shootsCommon = levelAndCommonResultsValues.get("shootsCommon");
        Integer shootsLevel = levelAndCommonResultsValues.get("shootsLevel");
        Assert.assertEquals(shootsCommon, shootsLevel);

        Integer diesCommon = levelAndCommonResultsValues.get("diesCommon");
        Integer diesLevel = levelAndCommonResultsValues.get("diesLevel");
        Assert.assertEquals(diesCommon, diesLevel);


        // Recomputes both scores from the extracted parts, checking that the scores stored in the
        // map agree with the public formula methods for the same inputs.
        int commonResults2 = playerStat.getCommonResults(headShotsCommon, ramsCommon, shootsCommon, diesCommon);
        int levelResults2 = playerStat.getLevelResults(headShotsLevel, ramsLevel, shootsLevel, diesLevel);


        Assert.assertEquals((long)commonResults2, (long)commonResults);
        Assert.assertEquals((long)levelResults2, (long)levelResults);

        // With equal inputs, the two formulas must also give the same value as each other.
        Assert.assertEquals((long)levelResults2, (long)commonResults2);
    }

    @Test
    public void testPlayerStatFirstLevelIncreaseValues() {
        // Runs the first play on this same instance, so the next setTestData adds a second play on
        // top of it and firstLevelMap is already filled.
        testPlayerStatZeroLevel();

        playerStat.setLevelVariables();
        playerStat.setTestData(SECOND_LEVEL_BP, SECOND_LEVEL_MAX_COMBO_HIT_COUNTER,
                SECOND_LEVEL_HEAD_SHOT_BP, SECOND_LEVEL_RAMMED_ANDR_QUANT,
                SECOND_LEVEL_SHOOT_ANDR_QUANT, SECOND_LEVEL_DIES);
        ObjectMap<String, Integer> levelAndCommonResultsValues = playerStat.setLevelAndCommonResults();

        secondLevelMap.putAll(levelAndCommonResultsValues);

        Integer comboHitsCommon = levelAndCommonResultsValues.get("comboHitsCommon");
        Integer comboHitsLevel = levelAndCommonResultsValues.get("comboHitsLevel");
        // Expects 21, one more than the second play's combo counter passed to setTestData.
        Assert.assertEquals( (long)SECOND_LEVEL_MAX_COMBO_HIT_COUNTER + 1, (long)comboHitsCommon);


        Integer ramsCommon = levelAndCommonResultsValues.get("ramsCommon");
        Integer ramsLevel = levelAndCommonResultsValues.get("ramsLevel");
        // The cumulative ram count equals the running total passed in, 30.
        Assert.assertEquals( (long)SECOND_LEVEL_RAMMED_ANDR_QUANT, (long)ramsCommon);


        // The per-play ram count is 30 - 15 = 15; it is written as half the second total because
        // that total is exactly twice the first.
        Assert.assertEquals((long)SECOND_LEVEL_RAMMED_ANDR_QUANT / 2, (long)ramsLevel);

        // Head shots follow the same pattern (10 in total, 5 this play), and so do shots below (40
        // in total, 20 this play).
        Integer headShotsCommon = levelAndCommonResultsValues.get("headShotsCommon");
        Integer headShotsLevel = levelAndCommonResultsValues.get("headShotsLevel");
        Assert.assertEquals((long)SECOND_LEVEL_HEAD_SHOT_BP, (long)headShotsCommon);

        Assert.assertEquals((long)SECOND_LEVEL_HEAD_SHOT_BP / 2, (long)headShotsLevel);

        Integer shootsCommon = levelAndCommonResultsValues.get("shootsCommon");
        Integer shootsLevel = levelAndCommonResultsValues.get("shootsLevel");
        Assert.assertEquals((long)SECOND_LEVEL_SHOOT_ANDR_QUANT, (long)shootsCommon);

        Assert.assertEquals((long)SECOND_LEVEL_SHOOT_ANDR_QUANT / 2, (long)shootsLevel);

        Integer diesCommon = levelAndCommonResultsValues.get("diesCommon");
        Integer diesLevel = levelAndCommonResultsValues.get("diesLevel");
        Integer commonResults = levelAndCommonResultsValues.get("commonResults");
        Integer levelResults = levelAndCommonResultsValues.get("levelResults");
        // Cumulative score is head shots + bonus points + rams + shots - 50 per death, here 10 +
        // 20000 + 30 + 40 - 20 * 50 = 19080.
        Assert.assertEquals( headShotsCommon + SECOND_LEVEL_BP + ramsCommon
                + shootsCommon - (diesCommon * 50), (long)commonResults);

        // Per-play score uses the same weights: 5 + 10000 + 15 + 20 - 10 * 50 = 9540.
        // FIRST_LEVEL_BP serves as the per-play bonus here, which equals 20000 - 10000.
        Assert.assertEquals((headShotsLevel + FIRST_LEVEL_BP + ramsLevel + shootsLevel - (diesLevel * 50)),
                (long)levelResults);

        Assert.assertEquals((long)SECOND_LEVEL_DIES, (long)diesCommon);
        // Per-play deaths are the difference of the running totals, 20 - 10 = 10.
        Assert.assertEquals((long)SECOND_LEVEL_DIES - (long)FIRST_LEVEL_DIES, (long)diesLevel);


        int commonResults2 = playerStat.getCommonResults(headShotsCommon, ramsCommon, shootsCommon, diesCommon);
        int levelResults2 = playerStat.getLevelResults(headShotsLevel, ramsLevel, shootsLevel, diesLevel);


        Assert.assertEquals((long)commonResults2, (long)commonResults);
        Assert.assertEquals((long)levelResults2, (long)levelResults);

        // Reads the per-play copies kept by this test and the one it called, so both plays can be
        // compared after playerStat has moved on.
        Integer firstCommonResults = firstLevelMap.get("commonResults");
        Integer secondCommonResults = secondLevelMap.get("commonResults");
        Integer firstLevelResults = firstLevelMap.get("levelResults");
        Integer secondLevelResults = secondLevelMap.get("levelResults");

        Assert.assertEquals((long)secondCommonResults, (long)commonResults2);

        // The cumulative score must be the sum of the per-play scores; with 19080 in total and
        // 9540 for this play, the first play must also have scored 9540.
        Assert.assertEquals((long)(firstLevelResults + secondLevelResults), (long)secondCommonResults);

        Assert.assertEquals((long)(firstLevelResults + secondLevelResults), (long)commonResults2);
    }

    @Test
    public void testPlayerStatSecondLevelIncreaseValues() {

        // Runs both earlier plays first, so this instance holds totals for two plays and
        // firstLevelMap and secondLevelMap are already filled.
        testPlayerStatFirstLevelIncreaseValues();

        playerStat.setLevelVariables();
        playerStat.setTestData(THIRD_LEVEL_BP, THIRD_LEVEL_MAX_COMBO_HIT_COUNTER,
                THIRD_LEVEL_HEAD_SHOT_BP, THIRD_LEVEL_RAMMED_ANDR_QUANT,
                THIRD_LEVEL_SHOOT_ANDR_QUANT, THIRD_LEVEL_DIES);
        ObjectMap<String, Integer> levelAndCommonResultsValues = playerStat.setLevelAndCommonResults();
        thirdLevelMap.putAll(levelAndCommonResultsValues);

        ObjectMap.Entry<String, Integer> list;
        // Seeds sumLevelMap with the first play's entries; the next two loops add the second and
        // third plays key by key.
        Iterator<ObjectMap.Entry<String, Integer>> iterator = firstLevelMap.entries().iterator();
        while(iterator.hasNext()){

            list = iterator.next();
            System.out.println("FIRST MAP : " + list.key + " : " + list.value);
            sumLevelMap.put(list.key, list.value);
        }
        iterator = secondLevelMap.entries().iterator();
        while(iterator.hasNext()){

            list = iterator.next();
            // The running sum is unboxed here, so a key present in a later map but absent from the
            // first map would throw NullPointerException.
            sumLevelMap.put(list.key, sumLevelMap.get(list.key) + list.value);

            System.out.println("SECOND MAP : " + list.key + " : " + list.value);
        }
        iterator = thirdLevelMap.entries().iterator();
        while(iterator.hasNext()){

            list = iterator.next();
            sumLevelMap.put(list.key, sumLevelMap.get(list.key) + list.value);

            System.out.println("THIRD MAP : " + list.key + " : " + list.value);
        }

        // The summed map is only printed; none of the assertions below read sumLevelMap.
        iterator = sumLevelMap.entries().iterator();
        while(iterator.hasNext()){

            list = iterator.next();
            System.out.println("SUM MAP : " + list.key + " : " + list.value);
        }


        Integer firstCommonResults = firstLevelMap.get("commonResults");
        Integer secondCommonResults = secondLevelMap.get("commonResults");
        Integer thirdCommonResults = thirdLevelMap.get("commonResults");
        Integer diesCommon = thirdLevelMap.get("diesCommon");

        Integer firstLevelResults = firstLevelMap.get("levelResults");
        Integer firstDiesLevel = firstLevelMap.get("diesLevel");
        Integer secondLevelResults = secondLevelMap.get("levelResults");
        Integer secondDiesLevel = secondLevelMap.get("diesLevel");
        Integer thirdLevelResults = thirdLevelMap.get("levelResults");
        Integer thirdDiesLevel = thirdLevelMap.get("diesLevel");

        // For the first play, the per-play score must equal the cumulative score.
        Assert.assertEquals(firstLevelResults, firstCommonResults);

        Assert.assertEquals((long)(firstLevelResults + secondLevelResults), (long)secondCommonResults);

        // If the third totals follow the formula checked in the two-play test, 15 + 30000 + 45 +
        // 60 - 30 * 50 = 28620, which after 9540 for each earlier play leaves 9540 for the third.
        Assert.assertEquals((long)(firstLevelResults + secondLevelResults + thirdLevelResults), (long)thirdCommonResults);

        // Per-play deaths of 10 + 10 + 10 must sum to the third running total of 30.
        Assert.assertEquals((long)(firstDiesLevel + secondDiesLevel + thirdDiesLevel), (long)diesCommon);

    }


    /**
     * Builds a results-style map holding the five keys setLevelVariables reads, each set to zero.
     */
    private static ObjectMap<String, Integer> getParametersForLevelAndCommonResultsLevel0() {

        ObjectMap<String, Integer> map = new ObjectMap<>();
        map.put("maxComboHitCounter", 0);
        map.put("rammedAndroidQuantity", 0);
        map.put("headShotBonusPoint", 0);
        map.put("shootAndroidQuantity", 0);
        map.put("bonusPoint", 0);
        return map;
    }
    /**
     * Holds the same five keys with nonzero counts plus a maxJumpSizeLevel entry, which
     * setLevelVariables does not read.
     */
    private static ObjectMap<String, Integer> getParametersForLevelAndCommonResultsLevel2() {

        ObjectMap<String, Integer> map = new ObjectMap<>();
        map.put("maxComboHitCounter", 4);
        map.put("rammedAndroidQuantity", 12);
        map.put("headShotBonusPoint", 5);
        map.put("shootAndroidQuantity", 5);
        map.put("bonusPoint", 100);
        map.put("maxJumpSizeLevel", 5);
        return map;
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesNewPlayer() {
        // A newly constructed player's types must still number two after the patch, so the patch
        // adds and removes nothing for that list.
        PlayerStat playerStat = getTestNewPlayerStat();
        playerStat.setStatAfterPatches();
        Assert.assertEquals(playerStat.getTypes().size, 2);
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelOne() {
        // Old two-type list: the patch replaces "blu" at index 1 with "sth" and keeps the size at
        // two.
        PlayerStat playerStat = getTestOldPlayerStat();
        Assert.assertEquals(playerStat.getTypes().size, 2);
        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        playerStat.setStatAfterPatches();
        Assert.assertEquals(playerStat.getTypes().size, 2);
        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelTwo() {
        // With three types, "loa" at index 2 stays in place while index 1 changes as in the
        // two-type case.
        PlayerStat playerStat = getSecLevelPlayerStat();
        Assert.assertEquals(playerStat.getTypes().size, 3);
        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        playerStat.setStatAfterPatches();
        Assert.assertEquals(playerStat.getTypes().size, 3);
        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelThree() {
        // With four types, the patch also puts "blu" at index 3, where "rob" was, so "rob" no
        // longer appears and the size stays four.
        PlayerStat playerStat = getThirdLevelPlayerStat();

        Assert.assertEquals(playerStat.getTypes().size, 4);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "rob");

        playerStat.setStatAfterPatches();

        Assert.assertEquals(playerStat.getTypes().size, 4);
        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "blu");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelFourth() {
        // With five types, "rob" shifts to index 4 and "dbl" no longer appears, so the size stays
        // five.
        PlayerStat playerStat = getFourthLevelPlayerStat();

        Assert.assertEquals(playerStat.getTypes().size, 5);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "rob");
        Assert.assertEquals(playerStat.getTypes().get(4), "dbl");

        playerStat.setStatAfterPatches();

        Assert.assertEquals(playerStat.getTypes().size, 5);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "blu");
        Assert.assertEquals(playerStat.getTypes().get(4), "rob");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelFifth() {
        // Entries from index 5 on are left as they are, so "ske" stays put while the first five
        // slots are rewritten as in the five-type case.
        PlayerStat playerStat = getFifthLevelPlayerStat();

        Assert.assertEquals(playerStat.getTypes().size, 6);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "rob");
        Assert.assertEquals(playerStat.getTypes().get(4), "dbl");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");

        playerStat.setStatAfterPatches();

        Assert.assertEquals(playerStat.getTypes().size, 6);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "blu");
        Assert.assertEquals(playerStat.getTypes().get(4), "rob");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelSixth() {
        // Longer lists confirm the same rule: indexes 0 to 4 are rewritten and everything after
        // them keeps its position and value.
        PlayerStat playerStat = getSixthLevelPlayerStat();

        Assert.assertEquals(playerStat.getTypes().size, 7);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "rob");
        Assert.assertEquals(playerStat.getTypes().get(4), "dbl");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
        Assert.assertEquals(playerStat.getTypes().get(6), "ali");

        playerStat.setStatAfterPatches();

        Assert.assertEquals(playerStat.getTypes().size, 7);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "blu");
        Assert.assertEquals(playerStat.getTypes().get(4), "rob");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
        Assert.assertEquals(playerStat.getTypes().get(6), "ali");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelSeventh() {
        // "cAn" at index 7 survives the patch unchanged.
        PlayerStat playerStat = getSeventhLevelPlayerStat();

        Assert.assertEquals(playerStat.getTypes().size, 8);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "rob");
        Assert.assertEquals(playerStat.getTypes().get(4), "dbl");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
        Assert.assertEquals(playerStat.getTypes().get(6), "ali");
        Assert.assertEquals(playerStat.getTypes().get(7), "cAn");

        playerStat.setStatAfterPatches();

        Assert.assertEquals(playerStat.getTypes().size, 8);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "blu");
        Assert.assertEquals(playerStat.getTypes().get(4), "rob");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
        Assert.assertEquals(playerStat.getTypes().get(6), "ali");
        Assert.assertEquals(playerStat.getTypes().get(7), "cAn");
    }

    @Test
    public void testPlayerStatSetStatAfterPatchesOldVersionPlayerLevelEight() {
        // Nine types, the longest list tested; "stN" at index 8 is also untouched.
        PlayerStat playerStat = getEighthLevelPlayerStat();

        Assert.assertEquals(playerStat.getTypes().size, 9);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "blu");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "rob");
        Assert.assertEquals(playerStat.getTypes().get(4), "dbl");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
        Assert.assertEquals(playerStat.getTypes().get(6), "ali");
        Assert.assertEquals(playerStat.getTypes().get(7), "cAn");
        Assert.assertEquals(playerStat.getTypes().get(8), "stN");

        playerStat.setStatAfterPatches();

        Assert.assertEquals(playerStat.getTypes().size, 9);

        Assert.assertEquals(playerStat.getTypes().get(0), "sti");
        Assert.assertEquals(playerStat.getTypes().get(1), "sth");
        Assert.assertEquals(playerStat.getTypes().get(2), "loa");
        Assert.assertEquals(playerStat.getTypes().get(3), "blu");
        Assert.assertEquals(playerStat.getTypes().get(4), "rob");
        Assert.assertEquals(playerStat.getTypes().get(5), "ske");
        Assert.assertEquals(playerStat.getTypes().get(6), "ali");
        Assert.assertEquals(playerStat.getTypes().get(7), "cAn");
        Assert.assertEquals(playerStat.getTypes().get(8), "stN");
    }

    /**
     * Each helper takes the previous one's result and appends one type, so every list starts from
     * the old two-type list and keeps a fixed order; this one returns three types.
     */
    private PlayerStat getSecLevelPlayerStat() {
        PlayerStat testOldPlayerStat = getTestOldPlayerStat();
        testOldPlayerStat.getTypes().add("loa");
        return testOldPlayerStat;
    }

    private PlayerStat getThirdLevelPlayerStat() {
        PlayerStat playerStat = getSecLevelPlayerStat();
        playerStat.getTypes().add("rob");
        return playerStat;
    }

    private PlayerStat getFourthLevelPlayerStat() {
        PlayerStat playerStat = getThirdLevelPlayerStat();
        playerStat.getTypes().add("dbl");
        return playerStat;
    }

    private PlayerStat getFifthLevelPlayerStat() {
        PlayerStat playerStat = getFourthLevelPlayerStat();
        playerStat.getTypes().add("ske");
        return playerStat;
    }

    private PlayerStat getSixthLevelPlayerStat() {
        PlayerStat playerStat = getFifthLevelPlayerStat();
        playerStat.getTypes().add("ali");
        return playerStat;
    }
    private PlayerStat getSeventhLevelPlayerStat() {
        PlayerStat playerStat = getSixthLevelPlayerStat();
        playerStat.getTypes().add("cAn");
        return playerStat;
    }

    /**
     * The end of the chain: nine types, from "sti" through "stN".
     */
    private PlayerStat getEighthLevelPlayerStat() {
        PlayerStat playerStat = getSeventhLevelPlayerStat();
        playerStat.getTypes().add("stN");
        return playerStat;
    }

    //freshly created player stat with the default types
    private PlayerStat getTestNewPlayerStat(){
        PlayerStat playerStat = new PlayerStat(1.0F, "PLAYER", null);

        return playerStat;
    }

    //player stat that only holds the two types of an older version
    private PlayerStat getTestOldPlayerStat(){
        PlayerStat playerStat = new PlayerStat(1.0F, "PLAYER", null);
        // Clears whatever types the constructor set, so the list holds exactly "sti" and "blu"
        // before any patch runs.
        playerStat.getTypes().clear();
        playerStat.getTypes().add("sti", "blu");

        return playerStat;
    }

    @Test
    public void sendResultsToLevelLeaderBoard() {
    }

    @Test
    public void setResultToCommonLeaderBoard() {
    }
}
