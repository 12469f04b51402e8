/*
 * Builds the catalogue of seven levels and writes it into a map supplied by the caller, keyed by
 * three-digit level numbers. The constructor first builds the skin lists level by level, each list
 * copying the one before it and adding to it; it then indexes them in two extra maps. init must
 * run after construction: it creates one LevelData per level from these lists and the game's base
 * paths, puts each into the caller's map and records the number in mapNumbers. getLevelObjectMap
 * then hands out a fresh map that shares the same LevelData objects.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.view.BaseGame;

public final class LevelStorage {

    //Map file names
    private static final String FIFTH_MAP_NAME = "map5_65536"+"_32768.tmx";
    private static final String FOURTH_MAP_NAME = "map4_65536"+"_32768.tmx";
    private static final String THIRD_MAP_NAME = "map3_65536"+"_32768.tmx";
    private static final String SECOND_MAP_NAME = "map2_65536"+"_32768.tmx";
    private static final String FIRST_MAP_NAME = "map1_65536"+"_32768.tmx";
    private static final String SEVEN_MAP_NAME = "map7"+ "_32768_4096.tmx";
    private static final String SIX_MAP_NAME = "map6_65536"+"_32768.tmx";
    //Map numbers in dir
    public static final String FIRST_MAP_NUM = "000";
    /**
     * Each number is used both as the folder name under the maps path and as the key in the level
     * map.
     */
    public static final String SECOND_MAP_NUM = "001";
    public static final String THIRD_MAP_NUM = "002";
    public static final String FOURTH_MAP_NUM = "003";
    public static final String FIFTH_MAP_NUM = "004";
    public static final String SIX_MAP_NUM = "005";
    private static final String SEVEN_MAP_NUM = "006";

    /**
     * Filled by init in the order 000 to 006. It can be replaced through setMapNumbers, and the
     * getter returns this same instance.
     */
    private Array<String> mapNumbers = new Array<>();

    //Player skins
    private final Array<String> firstLevelPlayerSkins = new Array<>();
    /**
     * Each list is filled once in the constructor. From the second level on, a list holds every
     * entry of the previous level's list plus new ones.
     */
    private final Array<String> secondLevelPlayerSkins = new Array<>();
    private final Array<String> thirdLevelPlayerSkins = new Array<>();
    private final Array<String> fourthLevelPlayerSkins = new Array<>();
    private final Array<String> fifthLevelPlayerSkins = new Array<>();
    private final Array<String> sixthLevelPlayerSkins = new Array<>();
    private final Array<String> seventhLevelPlayerSkins = new Array<>();

    //NPC skins
    private final Array<String> firstLevelNpcSkins = new Array<>();
    private final Array<String> secondLevelNpcSkins = new Array<>();
    private final Array<String> thirdLevelNpcSkins = new Array<>();
    private final Array<String> fourthLevelNpcSkins = new Array<>();
    private final Array<String> fifthLevelNpcSkins = new Array<>();
    private final Array<String> sixthLevelNpcSkins = new Array<>();
    private final Array<String> seventhLevelNpcSkins = new Array<>();

    /**
     * Supplied by the caller and filled in place by init, so the caller's own map receives the
     * entries.
     */
    private final ObjectMap<String, LevelData> levelObjectMap;
    private BaseGame game;
    private final ObjectMap<String, Array<String>> levelsNpcSkins;
    private final ObjectMap<String, Array<String>> levelsPlayerSkins;

    public LevelStorage(ObjectMap<String, LevelData> levelObjectMap, BaseGame baseGame) {
        this.levelObjectMap = levelObjectMap;
        game = baseGame;

        //Add player skins
        firstLevelPlayerSkins.addAll(filFirstLevelPSkins());
        // The order of these calls matters: each fill method copies the previous level's array
        // field, so that field must already be filled. Running them out of order would copy an
        // empty list.
        secondLevelPlayerSkins.addAll(filSecondLevelPSkins());
        thirdLevelPlayerSkins.addAll(filThirdLevelPSkins());
        fourthLevelPlayerSkins.addAll(filFourthLevelPSkins());
        fifthLevelPlayerSkins.addAll(filFifthLevelPSkins());
        sixthLevelPlayerSkins.addAll(filSixthLevelPSkins());
        seventhLevelPlayerSkins.addAll(filSeventhLevelPSkins());

        //Add npc skins
        firstLevelNpcSkins.addAll(fillFirstLevelNSkins());
        // The NPC lists grow cumulatively: 2 entries at the first level, then 4, 5, 7, 8 and 9.
        // The seventh level has the same 9 as the sixth.
        secondLevelNpcSkins.addAll(fillSecondLevelNSkins());
        thirdLevelNpcSkins.addAll(fillThirdLevelNSkins());
        fourthLevelNpcSkins.addAll(fillFourthLevelNSkins());
        fifthLevelNpcSkins.addAll(fillFifthLevelNSkins());
        sixthLevelNpcSkins.addAll(filSixthLevelNSkins());
        seventhLevelNpcSkins.addAll(filSeventhLevelNSkins());

        // Both maps are built only after every array is filled. They hold references to those same
        // arrays, not copies.
        levelsNpcSkins = fillNpcSkins();
        levelsPlayerSkins = fillPlayerSkins();
    }

    /**
     * This method fill objectMap: mapNumber -> levelObject
     * Here you can change: maps size, sounds path,
     * npc skins and player skins etc.
     */
    public void init() {
        // Map path is maps root + number + "/" + file name, e.g. getPathToMaps() + "000/" +
        // FIRST_MAP_NAME. Each level's sound path is the sound root with "0" appended, and the
        // size is 64*1024 = 65536 by 32*1024 = 32768. Calling init again replaces the map entries
        // but appends every number to mapNumbers a second time.
        LevelData level = new LevelData(FIRST_MAP_NUM,
                game.getPathToMaps().concat(FIRST_MAP_NUM).concat("/").concat(FIRST_MAP_NAME),
                64 * 1024,
                32 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                false,
                firstLevelNpcSkins,
                firstLevelPlayerSkins,
                false,
                0.6f,
                1f);
        // The key is the same string passed as levelNumber, so getLevelNumber() of each value
        // matches its key.
        levelObjectMap.put(FIRST_MAP_NUM, level);
        mapNumbers.add(FIRST_MAP_NUM);

        level = new LevelData(SECOND_MAP_NUM,
                game.getPathToMaps().concat(SECOND_MAP_NUM).concat("/").concat(SECOND_MAP_NAME),
                64 * 1024,
                32 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                false,
                secondLevelNpcSkins,
                secondLevelPlayerSkins,
                false,
                0.7f,
                1.1f);
        levelObjectMap.put(SECOND_MAP_NUM, level);
        mapNumbers.add(SECOND_MAP_NUM);

        level = new LevelData(THIRD_MAP_NUM,
                game.getPathToMaps().concat(THIRD_MAP_NUM).concat("/").concat(THIRD_MAP_NAME),
                64 * 1024,
                32 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                false,
                thirdLevelNpcSkins,
                thirdLevelPlayerSkins,
                false,
                0.8f,
                1.2f);
        levelObjectMap.put(THIRD_MAP_NUM, level);
        mapNumbers.add(THIRD_MAP_NUM);

        // From level 003 on, isOpen is passed as true; levels 000 to 002 pass false. isHorizontal
        // is false for every level.
        level = new LevelData(FOURTH_MAP_NUM,
                game.getPathToMaps().concat(FOURTH_MAP_NUM).concat("/").concat(FOURTH_MAP_NAME),
                64 * 1024,
                32 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                true,
                fourthLevelNpcSkins,
                fourthLevelPlayerSkins,
                false,
                0.9f,
                1.3f);
        levelObjectMap.put(FOURTH_MAP_NUM, level);
        mapNumbers.add(FOURTH_MAP_NUM);

        level = new LevelData(FIFTH_MAP_NUM,
                game.getPathToMaps().concat(FIFTH_MAP_NUM).concat("/").concat(FIFTH_MAP_NAME),
                64 * 1024,
                32 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                true,
                fifthLevelNpcSkins,
                fifthLevelPlayerSkins,
                false,
                1f,
                1.4f);
        levelObjectMap.put(FIFTH_MAP_NUM, level);
        mapNumbers.add(FIFTH_MAP_NUM);

        level = new LevelData(SIX_MAP_NUM,
                game.getPathToMaps().concat(SIX_MAP_NUM).concat("/").concat(SIX_MAP_NAME),
                64 * 1024,
                32 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                true,
                sixthLevelNpcSkins,
                sixthLevelPlayerSkins,
                false,
                1.1f,
                1.5f);
        levelObjectMap.put(SIX_MAP_NUM, level);
        mapNumbers.add(SIX_MAP_NUM);

        // The last level differs from the rest: its map is 32*1024 = 32768 by 4*1024 = 4096. Its
        // NPC size pair is 0.6 to 1.6, whereas the earlier levels step from 0.6–1.0 upward by 0.1
        // per level.
        level = new LevelData(SEVEN_MAP_NUM,
                game.getPathToMaps().concat(SEVEN_MAP_NUM).concat("/").concat(SEVEN_MAP_NAME),
                32 * 1024,
                4 * 1024,
                game.getPathToLevelSounds().concat(String.valueOf(0)),
                true,
                seventhLevelNpcSkins,
                seventhLevelPlayerSkins,
                false,
                0.6f,
                1.6f);
        levelObjectMap.put(SEVEN_MAP_NUM, level);
        mapNumbers.add(SEVEN_MAP_NUM);
    }

    public ObjectMap<String, LevelData> getLevelObjectMap() {
        // Callers get a new map, so adding or removing keys on it leaves the storage's map
        // unchanged. The LevelData values and their skin arrays are still shared.
        return getCopyMap(levelObjectMap);
    }

    /**
     * Return shallow copy of given map
     *
     * @return - copy objectMap
     */
    private ObjectMap<String, LevelData> getCopyMap(ObjectMap<String, LevelData> base) {
        ObjectMap<String, LevelData> returnMap = new ObjectMap<>();

        // Copies key and value references one by one; values are not cloned.
        for (String k : base.keys()) {
            returnMap.put(k, base.get(k));
        }
        return returnMap;
    }

    /**
     * Return numbers of maps in storage
     */
    public Array<String> getMapNumbers() {
        // Unlike getLevelObjectMap, this returns the field itself, so changes made by a caller
        // affect the storage.
        return mapNumbers;
    }

    public void setMapNumbers(Array<String> mapNumbers) {
        // Replaces the array outright; a later init call appends to the array passed here.
        this.mapNumbers = mapNumbers;
    }

    /**
     * Add npc skins at first level
     */
    private Array<String> fillFirstLevelNSkins() {
        Array<String> skinArray = new Array<>();
        // Base NPC list of two names that every later level inherits.
        skinArray.add("blu", "sti");
        return skinArray;
    }

    /**
     * Add npc skins at second level
     */
    private Array<String> fillSecondLevelNSkins() {
        // Reads firstLevelNpcSkins, which the constructor fills just before this call, and appends
        // two names, giving 4.
        Array<String> skinArray = new Array<>(firstLevelNpcSkins);
        skinArray.add("sth", "ske");
        return skinArray;
    }

    /**
     * Add npc skins at third level
     */
    private Array<String> fillThirdLevelNSkins() {
        Array<String> skinArray = new Array<>(secondLevelNpcSkins);
        skinArray.add("stN");
        return skinArray;
    }

    /**
     * Add npc skins at fourth level
     */
    private Array<String> fillFourthLevelNSkins() {
        Array<String> skinArray = new Array<>(thirdLevelNpcSkins);
        skinArray.add("rob", "cAn");
        return skinArray;
    }

    /**
     * Add npc skins at fifth level
     */
    private Array<String> fillFifthLevelNSkins() {
        Array<String> skinArray = new Array<>(fourthLevelNpcSkins);
        skinArray.add("ali");
        return skinArray;
    }

    /**
     * Add npc skins at sixth level
     */
    private Array<String> filSixthLevelNSkins() {
        Array<String> skinArray = new Array<>(fifthLevelNpcSkins);
        skinArray.add("loa");
        return skinArray;
    }

    /**
     * Add npc skins at seventh level
     */
    private Array<String> filSeventhLevelNSkins() {
        // The seventh level keeps the sixth level's NPC skins.
        return sixthLevelNpcSkins;
    }

    /**
     * Add player skins at first level
     */
    private Array<String> filFirstLevelPSkins() {
        // getDefaultSkins builds a new array on each call, so the first level's list is not tied
        // to any other array.
        return getDefaultSkins();
    }

    /**
     * Add player skins at second level
     */
    private Array<String> filSecondLevelPSkins() {
        // The player lists grow cumulatively: 2 entries at the first level, then 3, 4, 6, 8 and 9.
        // The seventh level has the same 9 as the sixth.
        Array<String> skinArray = new Array<>(firstLevelPlayerSkins);
        skinArray.add("loa");
        return skinArray;
    }

    /**
     * Add player skins at third level
     */
    private Array<String> filThirdLevelPSkins() {
        Array<String> skinArray = new Array<>(secondLevelPlayerSkins);
        skinArray.add("blu");
        return skinArray;
    }

    /**
     * Add player skins at fourth level
     */
    private Array<String> filFourthLevelPSkins() {
        Array<String> skinArray = new Array<>(thirdLevelPlayerSkins);
        skinArray.add("rob", "ske");
        return skinArray;
    }

    /**
     * Add player skins at fifth level
     */
    private Array<String> filFifthLevelPSkins() {
        Array<String> skinArray = new Array<>(fourthLevelPlayerSkins);
        skinArray.add("ali", "cAn");
        return skinArray;
    }

    /**
     * Add player skins at sixth level
     */
    private Array<String> filSixthLevelPSkins() {
        Array<String> skinArray = new Array<>(fifthLevelPlayerSkins);
        skinArray.add("stN");
        return skinArray;
    }

    /**
     * Add player skins at seventh level
     */
    private Array<String> filSeventhLevelPSkins() {
        // The seventh level keeps the sixth level's player skins, as for NPCs.
        return sixthLevelPlayerSkins;
    }

    //Return arrays with Player skin names by LEVEL NUMBER
    private ObjectMap<String, Array<String>> fillPlayerSkins() {
        ObjectMap<String, Array<String>> playerSkins = new ObjectMap<>();
        // Keys here are one-based "1" to "6", not the "000"-style numbers. Only the first six
        // lists are entered, so there is no key "7".
        playerSkins.put("1", firstLevelPlayerSkins);
        playerSkins.put("2", secondLevelPlayerSkins);
        playerSkins.put("3", thirdLevelPlayerSkins);
        playerSkins.put("4", fourthLevelPlayerSkins);
        playerSkins.put("5", fifthLevelPlayerSkins);
        playerSkins.put("6", sixthLevelPlayerSkins);
        return playerSkins;
    }

    //Return arrays with Npc skin names by LEVEL NUMBER
    private ObjectMap<String, Array<String>> fillNpcSkins() {
        ObjectMap<String, Array<String>> npcSkins = new ObjectMap<>();
        npcSkins.put("1", firstLevelNpcSkins);
        npcSkins.put("2", secondLevelNpcSkins);
        npcSkins.put("3", thirdLevelNpcSkins);
        npcSkins.put("4", fourthLevelNpcSkins);
        npcSkins.put("5", fifthLevelNpcSkins);
        npcSkins.put("6", sixthLevelNpcSkins);
        return npcSkins;
    }

    /**
     * Return Array<String> with default skin names.
     */
    private Array<String> getDefaultSkins() {
        Array<String> skinArray = new Array<>();
        skinArray.add("sth", "sti");
        return skinArray;
    }
}
