/*
 * Keeps the player's running statistics, resources and store balance, and turns them into
 * per-level and whole-game summaries. Gameplay code feeds it through the bonus, damage, round and
 * kill methods, and act() is polled to react to low or exhausted health and to unlock game-service
 * achievements as counts pass their thresholds. At each level start,
 * setTypesAndLevelsAndZeroLevelVariables copies the running totals into transient snapshot fields.
 * setLevelAndCommonResults later subtracts those snapshots to get the level's own figures, builds
 * the two summary dialogs and submits leaderboard scores. The non-transient fields are written as
 * Base64-encoded JSON by save(), which savePlayerPositionAndResults triggers. After a load,
 * setGame must run to restore the BaseGame reference that every UI, sound, world and game-service
 * call depends on.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.environment.Level;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.utils.MyDialog;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.InitialScreen;

import de.golfgl.gdxgamesvcs.achievement.IAchievement;

/**
 * Stores common and level player game statistic,
 * those results used in different menu dialogs and leader boards.
 * <p>
 * Saved to a local file as Base64 encoded json.
 * <p>
 * A diverse number of variables represent player achievements and that work in parallel
 * with the achievements of the game service.
 */
public class PlayerStat {

    //----------------------------------------
    // testing game parameters

    private final int TEST_COEFF = 1;
    //----------------------------------------
    // achievement thresholds
    private final int SIX_FOUR = 64;
    /**
     * Together with SIX_FOUR, these powers of two from 64 up to 16384 serve twice in
     * checkAchievements: as the counts compared against, and, by string concatenation, as the
     * suffix of each achievement ID. The ram series uses all nine values; the retired series
     * starts at ONE_TWO_EIGHT.
     */
    private final int ONE_TWO_EIGHT = 128;
    private final int TWO_FIVE_SIX = 256;
    private final int FIVE_ONE_TWO = 512;
    private final int ONE_ZERO_TWO_FOUR = 1024;
    private final int TWO_ZERO_FOUR_EIGHT = 2048;
    private final int FOUR_ZERO_NINE_SIX = 4096;
    private final int EIGHT_ONE_NINE_TWO = 8192;
    private final int ONE_SIX_THREE_EIGHT_FOUR = 16_384;
    /**
     * Counts hits chained while the player's combo timer runs. The opening kill leaves it at 0, so
     * a chain of three kills leaves it at 2. It is transient, like the snapshots below, so Json
     * leaves it out of the save file.
     */
    private transient int comboHitCounter;
    /**
     * Value of bonusPoint when the level began; getLevelResults subtracts it to isolate the bonus
     * earned in this level.
     */
    private transient int bonusPointLevel;
    /**
     * Highest comboHitCounter reached in the current level; checkMaxCounter plays a fanfare each
     * time it rises.
     */
    private transient int maxComboHitCounterLevel;
    /**
     * This and the next two fields hold running totals taken at level start, not per-level counts;
     * the level figure is the current total minus the snapshot.
     */
    private transient int headShotBonusPointLevel;
    private transient int rammedAndroidQuantityLevel;
    private transient int shootAndroidQuantityLevel;
    /**
     * Both summary dialogs are built hidden by handleDialog; confirming the level dialog reveals
     * this common one.
     */
    private transient Dialog commonResultsDialog;
    private transient Dialog levelResultsDialog;
    //----------------------------------------
    // game specific parameters
    private transient FileHandle file;
    /**
     * Set by setTypesAndLevelsAndZeroLevelVariables when the level offers a type not yet in types;
     * read when the common summary is confirmed, to decide whether the new-skin dialog appears.
     */
    private transient boolean isNewTypeAdded;
    /**
     * Hammer ammunition, type 0 in the round methods; the joint destroyer count below is type 1.
     * Both also change through store purchases.
     */
    private int roundPointHammer;
    private int roundPointJointDestroyer;
    /**
     * Amount granted and coins charged per store purchase; every constructor sets it to 50 and
     * setStatAfterPatches sets it again.
     */
    private int oneRoundTransaction;
    /**
     * x holds the horizontal position at jump start and y at jump end; both are zeroed after each
     * measurement.
     */
    private Vector2 jumpCoords;
    /**
     * A float so decreaseTimeCells can drain it in fractions; getTimeDistortionCells truncates it
     * for display.
     */
    private float timeDistortionCells;
    /**
     * Best combo chain over the whole game, cleared only by zeroLevelVariables.
     */
    private int maxComboHitCounter;
    private int headShotBonusPoint;
    /**
     * Running kill counts by ram and by shot; their sum is the retired count used by achievements
     * and getRetired.
     */
    private int rammedAndroidQuantity;
    private int shootAndroidQuantity;
    /**
     * Longest measured jump across all levels, in truncated whole units.
     */
    private int maxJumpSize;
    /**
     * Copy of diesCommon taken at level start. Unlike the other snapshots it is not transient, so
     * it is written to the save file.
     */
    private int diesOnLevel;
    /**
     * Total shutdowns, raised in checkPlayerHealth; each one costs 50 points in both result
     * formulas.
     */
    private int diesCommon;
    //----------------------------------------
    private final Array<String> types;
    /**
     * Level numbers reached, as the strings Level.getLevelNumber returns, such as the starting
     * 000.
     */
    private final Array<String> levels;
    /**
     * Starts at 1. setLevelAndCommonResults sets it to one above the finished level's board index,
     * so completing 005 gives 7.
     */
    private int playerLevel;
    /**
     * Transient, so it is null after JSON loading until setGame runs; almost every method touching
     * UI, sound, world or game service dereferences it.
     */
    private transient BaseGame game;
    /**
     * Longest jump in the current level; setLevelVariables resets it to 0 instead of taking a
     * snapshot.
     */
    private int maxJumpSizeLevel;
    //----------------------------------------
    private boolean isMirror;
    /**
     * Becomes true the first time level 005 is completed and guards the unlock dialog so that it
     * appears only once.
     */
    private boolean isReplay;
    private String name;
    /**
     * Kept as a float so fractional damage accumulates. getHealthPoint truncates it, so 0.9 reads
     * as 0 while checkPlayerHealth still treats it as above zero.
     */
    private float healthPoint;
    private int bonusPoint;
    //----------------------------------------
    // store items for sale
    private final Array<String> storeItems;
    /**
     * Maps a level number to the player position saved for it; saving the same level again
     * replaces the earlier entry.
     */
    private ObjectMap<String, Vector2> playerSaves;
    /**
     * Set from outside through setOff. Together with the player's crippled state, it stops
     * checkPlayerHealth from turning the player off again.
     */
    private boolean isOff;
    /**
     * Movement permissions; both constructors that build one give air movement on, jump movement
     * off and ability level 0.
     */
    private PlayerAbilities playerAbilities;
    /**
     * Coin balance used in the store.
     */
    private int kittyCoinBalance;

    //----------------------------------------
    // switches for achievements
    private boolean isJumpingRam64;
    private boolean isJumpingRam128;
    private boolean isJumpingRam256;
    private boolean isJumpingRam512;
    private boolean isJumpingRam1024;
    private boolean isJumpingRam2048;
    private boolean isJumpingRam4096;
    private boolean isJumpingRam8192;
    private boolean isJumpingRam16384;
    private boolean isEmp128;
    private boolean isEmp256;
    private boolean isEmp512;
    private boolean isEmp1024;
    private boolean isEmp2048;
    private boolean isEmp4096;
    private boolean isEmp8192;
    private boolean isEmp16384;

    /**
     * Achievement list handed out through getAchiv for other code to fill; transient, so never
     * saved.
     */
    private final transient Array<IAchievement> achiv;
    private transient boolean isAchievementsGetFromNet;

    //----------------------------------------
    // constructors

    /**
     * No-argument constructor for json deserialization.
     */
    public PlayerStat() {
        // Json instantiates the class through this constructor and then overwrites the fields
        // found in the file. The values set here survive only for fields the file lacks, and game
        // stays null.
        oneRoundTransaction = 50;
        jumpCoords = new Vector2();
        types = new Array<>();
        levels = new Array<>();
        storeItems = new Array<>();
        achiv = new Array<>();
        playerLevel = 1;
    }

    /**
     * Creates the statistic with starting values and opens the save file.
     */
    public PlayerStat(float healthPoint, String name, BaseGame game) {
        // Same defaults as the no-argument constructor. Neither constructor calls the other, so
        // both must change together.
        oneRoundTransaction = 50;
        jumpCoords = new Vector2();
        types = new Array<>();
        levels = new Array<>();
        storeItems = new Array<>();
        achiv = new Array<>();
        playerLevel = 1;

        this.name = name;
        // The argument is scaled by 100 and truncated: 1.0f gives 100, and 0.755f gives 75.
        this.healthPoint = (int) (healthPoint * 100);
        bonusPoint = 0;
        roundPointHammer = 100;
        roundPointJointDestroyer = 100;


        timeDistortionCells = 300;

        this.game = game;
        // getFile reads through game, so game must be assigned before this call.
        getFile();

        // The arrays are still empty here, so they end up holding exactly sti, sth and 000.
        resetTypesAndLevels();

        playerAbilities = new PlayerAbilities(true, false, 0);
        kittyCoinBalance = 300;
        // Array.add with two arguments appends both, giving four store entries in this order.
        storeItems.add("Health points ", "AP cells ");
        storeItems.add("Shock cells ", "Time distortion cells ");
        playerSaves = new ObjectMap<>();

    }


    //----------------------------------------
    // methods

    /**
     * Get statistics data json file.
     */
    private void getFile() {
        // If any link in the file-handler chain throws NullPointerException, the message is
        // printed and file stays null; save retries the lookup.
        try {
            file = game.getMyFileHandler().getLocalFile("bin/desc.json");
        } catch (NullPointerException e) {
            System.err.println("The save file is missing or damaged");
        }
    }

    /**
     * Restores starting resources that are lower than the constructor's: health 100, 20 rounds of
     * each type, 50 time cells and 100 coins. It also puts back the starting types and level and the
     * default abilities. Kill counters, records, deaths, achievement flags and position saves are
     * left as they are.
     */
    public void resetProgress() {
        healthPoint = 100;
        bonusPoint = 0;
        roundPointHammer = 20;
        roundPointJointDestroyer = 20;
        timeDistortionCells = 50;
        resetTypesAndLevels();
        playerAbilities = new PlayerAbilities(true, false, 0);
        kittyCoinBalance = 100;
    }

    /**
     * Reset temporary level statistic values;
     *
     * @see PlayerStat#setLevelVariables() for additional information
     */
    private void resetTransient() {
        comboHitCounter = 0;
        bonusPointLevel = 0;
        maxComboHitCounterLevel = 0;
        headShotBonusPointLevel = 0;
        rammedAndroidQuantityLevel = 0;
        shootAndroidQuantityLevel = 0;
    }

    /**
     * Adds the starting types and level.
     */
    private void resetTypesAndLevels() {
        types.clear();
        levels.clear();
        types.add("sti", "sth");
        levels.add("000");
    }

    /**
     * Writes json file with game statistic data in local memory.
     */
    private void save() {
        // A null file gets one more lookup before writing.
        if (file == null) {
            getFile();
        }

        // Needs a live world with a player, because the mirror state is read fresh on every save.
        isMirror = game.getMyWorld().getPlayer().isMirror;
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        // Json writes every non-transient field. The text is Base64-encoded and written over the
        // old file, since append is false.
        file.writeString(Base64Coder.encodeString(json.toJson(this)), false);
    }

    /**
     * Reads json file with game statistic data from local memory.
     */
    public void fillFromFile() {
        Json json = new Json();
        PlayerStat loadedData = json.fromJson(PlayerStat.class, Base64Coder.decodeString(file.readString()));
    }

    private void fillLevels(Array<String> loadedLevels) {
        for (String loadedLevel : loadedLevels) levels.add(loadedLevel);
    }

    /**
     * Adds the level's player types and the level number if they are new, then stores the level start values.
     *
     * @see PlayerStat#setLevelVariables() for related information
     */
    public void setTypesAndLevelsAndZeroLevelVariables(Level level) {
        // Cleared first so the flag reflects only this level's types. contains with identity false
        // compares by equals, so a type offered by several levels is added once.
        isNewTypeAdded = false;
        for (int i = 0; i < level.getAvailablePlayerTypes().size; i++) {
            if (!types.contains(level.getAvailablePlayerTypes().get(i), false)) {
                types.add(level.getAvailablePlayerTypes().get(i));
                isNewTypeAdded = true;
            }
        }
        // Each level number is recorded once, however often the level is replayed.
        if (!levels.contains(level.getLevelNumber(), false)) {
            levels.add(level.getLevelNumber());
        }
        // The snapshots are taken after the lists are updated, which makes this call the level's
        // starting point.
        setLevelVariables();

    }

    private void fillTypes(Array<String> loadedTypes) {
        for (String loadedType : loadedTypes) types.add(loadedType);
    }


    /**
     * Only the take-off x is stored; the distance is computed once endTrackJumpAndSetMaxJump
     * receives the landing x.
     */
    public void startTrackJump(float currentXCoords) {
        jumpCoords.x = currentXCoords;
    }


    void endTrackJumpAndSetMaxJump(float currentXCoords) {
        jumpCoords.y = currentXCoords;
        // Example: a start of 120.5 and an end of 40.2 give |80.3|, truncated to 80. Because of
        // abs, jumps in either direction count the same.
        checkMaxJumpSize((int) Math.abs(jumpCoords.x - jumpCoords.y));
        // Both ends are zeroed so the next jump starts from a clean pair.
        jumpCoords.x = 0;
        jumpCoords.y = 0;
    }

    /**
     * Increases the players bonus score points.
     *
     * @param bonus value of entity bonus point quantity.
     */
    public void increaseBonus(int bonus) {
        // Takes any int, so a negative value lowers the score; there is no bound check.
        bonusPoint += bonus;

    }

    /**
     * Counts a combo hit, adds a bonus point and shows the combo message.
     */
    public void increaseComboHit() {
        // Each chained hit is worth one extra point on top of the kill bonus, and the menu
        // receives the new chain length.
        comboHitCounter++;
        bonusPoint++;
        game.gameAssetManager.disposableResources.getMainMenu().handleCombo(comboHitCounter);
    }

    void resetComboHitCounter() {
        // Records must be checked before the counter is zeroed, or the chain just ended is lost;
        // the menu is then shown the level best.
        checkMaxCounter();
        game.gameAssetManager.disposableResources.getMainMenu().showComboHitsAfterReset(maxComboHitCounterLevel);
        comboHitCounter = 0;
    }

    /**
     * Updates the common and level maximum combo counters, playing a fanfare on a new level record.
     */
    private void checkMaxCounter() {
        // The game-wide record updates silently; only a new level record plays the fanfare.
        if (maxComboHitCounter < comboHitCounter) maxComboHitCounter = comboHitCounter;
        if (maxComboHitCounterLevel < comboHitCounter) {
            maxComboHitCounterLevel = comboHitCounter;
            game.getSoundStorage().playShortSound("fanfare1");
        }
    }


    /**
     * Check whether the last jump of the player characters exceeds the previous ones.
     *
     * @param currentJumpSize value of current character jump size.
     */
    private void checkMaxJumpSize(int currentJumpSize) {
        // The comparison is strict, so a jump equal to a record leaves it unchanged.
        if (maxJumpSize < currentJumpSize) maxJumpSize = currentJumpSize;
        if (maxJumpSizeLevel < currentJumpSize) maxJumpSizeLevel = currentJumpSize;
    }

    public void setGame(BaseGame game) {
        this.game = game;

        // Also takes the level-start snapshots, so after a load the current totals become the
        // baseline for the next level results.
        setLevelVariables();
    }

    /**
     * Preserves the common values at the start of a level so that level results can be calculated later.
     *
     * @see PlayerStat#setLevelAndCommonResults(Level) for related information
     */
    public void setLevelVariables() {
        // Example: if headShotBonusPoint is 10 here and 14 when results are built, the level shows
        // 4 headshots.
        bonusPointLevel = bonusPoint;
        headShotBonusPointLevel = headShotBonusPoint;
        rammedAndroidQuantityLevel = rammedAndroidQuantity;
        shootAndroidQuantityLevel = shootAndroidQuantity;
        diesOnLevel = diesCommon;
        // not compared to previous level
        maxJumpSizeLevel = 0;

    }

    /**
     * Zero the values that characterize the maximums.
     */
    void zeroLevelVariables() {
        // Clears the running totals but not the snapshots, shutdowns or the level combo best. If
        // this runs after setLevelVariables, the subtractions in setLevelAndCommonResults come out
        // negative until setLevelVariables runs again.
        bonusPoint = 0;
        maxComboHitCounter = 0;
        headShotBonusPoint = 0;
        rammedAndroidQuantity = 0;
        shootAndroidQuantity = 0;
        maxJumpSize = 0;
        maxJumpSizeLevel = 0;
    }


    /**
     * Writes the totals and the level combo best directly and leaves the snapshots alone, so level
     * figures come out as these values minus the current snapshots.
     */
    void setTestData(int bonusPoint, int maxComboHitCounterLevel, int headShotBonusPoint, int rammedAndroidQuantity, int shootAndroidQuantity, int diesCommon) {
        this.bonusPoint = bonusPoint;
        this.maxComboHitCounterLevel = maxComboHitCounterLevel;
        this.headShotBonusPoint = headShotBonusPoint;
        this.rammedAndroidQuantity = rammedAndroidQuantity;
        this.shootAndroidQuantity = shootAndroidQuantity;
        this.diesCommon = diesCommon;
    }

    /**
     * Summarizes common and game level results.
     * <p>
     * Submits them to the leader boards.
     */
    public void setLevelAndCommonResults(Level level) {

        // The +1 counts the opening kill, which starts the combo timer without raising
        // comboHitCounter: three chained kills leave 2 stored and display 3.
        int maxComboHitCounterLevel = this.maxComboHitCounterLevel + 1;
        String comboHitsLevel = "Greatest combo at a time  " + maxComboHitCounterLevel;

        // Level figures are current totals minus level-start snapshots; these locals shadow the
        // fields of the same name.
        int rammedAndroidQuantityLevel = rammedAndroidQuantity - this.rammedAndroidQuantityLevel;
        int headShotBonusPointLevel = headShotBonusPoint - this.headShotBonusPointLevel;
        int shootAndroidQuantityLevel = shootAndroidQuantity - this.shootAndroidQuantityLevel;
        int diesLevel = diesCommon - diesOnLevel;

        String headShotsLevel = "Headshots " + headShotBonusPointLevel;
        String ramsLevel = "Retired by rams " + rammedAndroidQuantityLevel;
        String shootsLevel = "Retired by by shots " + shootAndroidQuantityLevel;
        String diesLevelAsString = "Shutdowns " + diesLevel;

        // Example: bonusPoint 300 against a snapshot of 200, 4 headshots, 5 rams, 3 shots and 1
        // shutdown give 100 + 4 + 5 + 3 - 50 = 62.
        int levelResults = getLevelResults(headShotBonusPointLevel, rammedAndroidQuantityLevel, shootAndroidQuantityLevel, diesLevel);

        // The game summary's combo line uses the game-wide maxComboHitCounter, also plus one.
        int maxComboHitCounterCommon = this.maxComboHitCounter + 1;
        String comboHitsCommon = "Greatest combo at a time  " + maxComboHitCounterCommon;

        String headShotsCommon = "Headshots " + headShotBonusPoint;
        String ramsCommon = "Retired by rams " + rammedAndroidQuantity;
        String shootsCommon = "Retired by by shots " + shootAndroidQuantity;
        int diesCommon = this.diesCommon;
        String diesCommonAsString = "Shutdowns " + diesCommon;


        // Uses the whole-game totals, including all of bonusPoint.
        int commonResults = getCommonResults(headShotBonusPoint, rammedAndroidQuantity, shootAndroidQuantity, diesCommon);

        // The common dialog is built first because the level dialog takes it as the one to reveal
        // on confirm. Both start hidden, and getLevelResultsDialog hands out the level one for
        // display.
        commonResultsDialog = getCongratsDialogForCommon(
                "Game summary ",
                comboHitsCommon,
                headShotsCommon,
                ramsCommon,
                shootsCommon,
                diesCommonAsString);

        levelResultsDialog = getCongratsDialogForLevel(
                "Level summary ",
                comboHitsLevel,
                headShotsLevel,
                ramsLevel,
                shootsLevel,
                diesLevelAsString,
                commonResultsDialog);

        // Level strings 000 to 005 map to board indexes 1 to 6 and unlock the next level. Any
        // other number submits to no level board and leaves playerLevel unchanged, but the common
        // boards below are still updated.
        switch (level.getLevelNumber()) {
            case "000":
                sendResultsToLevelLeaderBoard(1, levelResults, rammedAndroidQuantityLevel, shootAndroidQuantityLevel);
                playerLevel = 2;
                break;
            case "001":
                sendResultsToLevelLeaderBoard(2, levelResults, rammedAndroidQuantityLevel, shootAndroidQuantityLevel);
                playerLevel = 3;
                break;
            case "002":
                sendResultsToLevelLeaderBoard(3, levelResults, rammedAndroidQuantityLevel, shootAndroidQuantityLevel);
                playerLevel = 4;
                break;
            case "003":
                sendResultsToLevelLeaderBoard(4, levelResults, rammedAndroidQuantityLevel, shootAndroidQuantityLevel);
                playerLevel = 5;
                break;
            case "004":
                sendResultsToLevelLeaderBoard(5, levelResults, rammedAndroidQuantityLevel, shootAndroidQuantityLevel);
                playerLevel = 6;
                break;
            case "005":
                sendResultsToLevelLeaderBoard(6, levelResults, rammedAndroidQuantityLevel, shootAndroidQuantityLevel);
                //---Start game replay---//
                playerLevel = 7;
                // The flag is set before the dialog opens, so finishing 005 again shows nothing.
                if (!isReplay) {
                    isReplay = true;
                    showCongratsDialogForNewNpcAndPlayerSkins("Congratulations! Now you can play at any level with the maximum number of enemies using any skin.", "Unlock");
                }
                break;
        }

        // The common boards receive the whole-game totals after every finished level.
        setResultToCommonLeaderBoard(commonResults, rammedAndroidQuantity, shootAndroidQuantity);
    }

    /**
     * Summarizes common and game level results as a map of named values.
     */
    ObjectMap<String, Integer> setLevelAndCommonResults() {

        // Same arithmetic as the public overload, but with no dialogs, leaderboard submissions or
        // playerLevel change; it only reads fields.
        int maxComboHitCounterLevel = this.maxComboHitCounterLevel + 1;

        int rammedAndroidQuantityLevel = rammedAndroidQuantity - this.rammedAndroidQuantityLevel;
        int headShotBonusPointLevel = headShotBonusPoint - this.headShotBonusPointLevel;
        int shootAndroidQuantityLevel = shootAndroidQuantity - this.shootAndroidQuantityLevel;
        int diesLevel = diesCommon - diesOnLevel;


        int levelResults = getLevelResults(headShotBonusPointLevel, rammedAndroidQuantityLevel, shootAndroidQuantityLevel, diesLevel);


        int ramsCommon = rammedAndroidQuantity;
        int headShotsCommon = headShotBonusPoint;
        int shootsCommon = shootAndroidQuantity;
        int diesCommon = this.diesCommon;
        int commonResults = getCommonResults(headShotsCommon, ramsCommon, shootsCommon, diesCommon);

        // ObjectMap boxes each int, and get returns null for any key not put here.
        ObjectMap<String, Integer> levelAndCommonResults = new ObjectMap<>();
        levelAndCommonResults.put("commonResults", commonResults);
        levelAndCommonResults.put("ramsCommon", ramsCommon);
        levelAndCommonResults.put("shootsCommon", shootsCommon);
        levelAndCommonResults.put("comboHitsCommon", maxComboHitCounterLevel);
        levelAndCommonResults.put("headShotsCommon", headShotsCommon);

        levelAndCommonResults.put("levelResults", levelResults);
        levelAndCommonResults.put("ramsLevel", rammedAndroidQuantityLevel);
        levelAndCommonResults.put("shootsLevel", shootAndroidQuantityLevel);
        levelAndCommonResults.put("comboHitsLevel", maxComboHitCounterLevel);
        levelAndCommonResults.put("headShotsLevel", headShotBonusPointLevel);
        levelAndCommonResults.put("diesLevel", diesLevel);
        levelAndCommonResults.put("diesCommon", diesCommon);

        return levelAndCommonResults;
    }

    /**
     * Level score: the bonus gained since level start, plus the three level counts, minus 50 per
     * shutdown. The parameters reuse field names but receive level figures, and the result can be
     * negative.
     */
    int getLevelResults(int headShotBonusPoint, int rammedAndroidQuantity, int shootAndroidQuantity, int diesCommon) {
        return bonusPoint - bonusPointLevel + headShotBonusPoint + rammedAndroidQuantity + shootAndroidQuantity - diesCommon * 50;
    }

    /**
     * Whole-game counterpart using the full bonusPoint: 500 bonus, 20 headshots, 30 rams, 10 shots
     * and 2 shutdowns give 500 + 20 + 30 + 10 - 100 = 460.
     */
    int getCommonResults(int headShotBonusPoint, int rammedAndroidQuantity, int shootAndroidQuantity, int diesCommon) {
        return bonusPoint + headShotBonusPoint + rammedAndroidQuantity + shootAndroidQuantity - diesCommon * 50;
    }

    private void setResultToCommonLeaderBoard(int commonResults, int ramsCommon, int shootsCommon) {
        // Only positive values are submitted, so a zero or negative figure never reaches any
        // board.
        if (commonResults > 0)
            game.gsClient.submitToLeaderboard("leaderboard_greatest_player_ever", commonResults, game.gsClient.getGameServiceId());
        if (ramsCommon > 0)
            game.gsClient.submitToLeaderboard("leaderboard_greatest_firing_pin_ever", ramsCommon, game.gsClient.getGameServiceId());
        if (shootsCommon > 0)
            game.gsClient.submitToLeaderboard("leaderboard_greatest_shooter_ever", shootsCommon, game.gsClient.getGameServiceId());
    }

    private void sendResultsToLevelLeaderBoard(int levelNumber, int levelResultsNew, int rammedAndroidQuantityLevel, int shootAndroidQuantityLevel) {
        // Board IDs are built by appending the board index passed in, 1 to 6; the same
        // zero-or-negative filter applies.
        if (levelResultsNew > 0)
            game.gsClient.submitToLeaderboard("leaderboard_greatest_player_at_the_level_" + levelNumber, levelResultsNew, game.gsClient.getGameServiceId());
        if (rammedAndroidQuantityLevel > 0)
            game.gsClient.submitToLeaderboard("leaderboard_greatest_firing_pin_at_the_level_" + levelNumber, rammedAndroidQuantityLevel, game.gsClient.getGameServiceId());
        if (shootAndroidQuantityLevel > 0)
            game.gsClient.submitToLeaderboard("leaderboard_greatest_shooter_at_the_level_" + levelNumber, shootAndroidQuantityLevel, game.gsClient.getGameServiceId());
    }

    public Array<String> getLevels() {
        return levels;
    }

    /**
     * Compound assignment truncates the float product back to int: with scalar 1.5 a ram headshot
     * adds 15, otherwise 4 (from 4.5). Only a ram headshot counts a headshot, and it has an even
     * chance of one extra joint destroyer round.
     */
    public void addHeadShotBonusPoint(float scalar, boolean isRamHeadShot) {
        if (isRamHeadShot) {
            if (GameUtils.getRandomBoolean()) increaseRound(GameConstants.ROUND_BODY_PUNCHER_TYPE, 1);
            bonusPoint += 10 * scalar;
            headShotBonusPoint++;
        } else {
            bonusPoint += 3 * scalar;
        }
    }

    /**
     * Head hits are then credited as shot kills and body hits as ram kills, each adding its own
     * kill bonus. With scalar 2, a head hit gives 10 here plus 6 from the shot kill.
     */
    public void addHeadShotBonusPoint(PhysicsActor bodyA, Vector2 centerVector, float scalar, boolean isHead) {

        if (isHead) {
            bonusPoint += 5 * scalar;
            headShotBonusPoint++; //count head shots
            increaseShootBodiesCounterAndGiveADollar(bodyA, centerVector, scalar);

        } else {
            bonusPoint += 3 * scalar;
            increaseRammedBodiesCounterAndGiveADollar(bodyA, centerVector, scalar);
        }
    }

    /**
     * Checks the health points and the achievements.
     *
     * @see PlayerStat#checkPlayerHealth()
     */
    public void act() {
        // Meant to be polled; each call may play sound, update the menu, turn the player off or
        // query the game service.
        checkPlayerHealth();
        checkAchievements();
    }

    /**
     * Unlocks the achievements on the game service once the player records reach their thresholds.
     */
    private void checkAchievements() {

        // A flag becomes true only when unlockAchievement returns true, so a failed call is
        // retried on the next act. Ram thresholds use >=, so exactly 64 rams unlock the first one.
        if (!isJumpingRam64 && rammedAndroidQuantity >= SIX_FOUR) { //check if already received

            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + SIX_FOUR))
                isJumpingRam64 = true;
        }
        if (!isJumpingRam128 && rammedAndroidQuantity >= ONE_TWO_EIGHT) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + ONE_TWO_EIGHT))
                isJumpingRam128 = true;
        }
        if (!isJumpingRam256 && rammedAndroidQuantity >= TWO_FIVE_SIX) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + TWO_FIVE_SIX))
                isJumpingRam256 = true;
        }
        if (!isJumpingRam512 && rammedAndroidQuantity >= FIVE_ONE_TWO) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + FIVE_ONE_TWO))
                isJumpingRam512 = true;
        }
        if (!isJumpingRam1024 && rammedAndroidQuantity >= ONE_ZERO_TWO_FOUR) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + ONE_ZERO_TWO_FOUR))
                isJumpingRam1024 = true;
        }
        if (!isJumpingRam2048 && rammedAndroidQuantity >= TWO_ZERO_FOUR_EIGHT) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + TWO_ZERO_FOUR_EIGHT))
                isJumpingRam2048 = true;
        }
        if (!isJumpingRam4096 && rammedAndroidQuantity >= FOUR_ZERO_NINE_SIX) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + FOUR_ZERO_NINE_SIX))
                isJumpingRam4096 = true;
        }
        if (!isJumpingRam8192 && rammedAndroidQuantity >= EIGHT_ONE_NINE_TWO) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + EIGHT_ONE_NINE_TWO))
                isJumpingRam8192 = true;
        }
        if (!isJumpingRam16384 && rammedAndroidQuantity >= ONE_SIX_THREE_EIGHT_FOUR) {
            if (game.gsClient.unlockAchievement("achievement_destroyer_guy_" + ONE_SIX_THREE_EIGHT_FOUR))
                isJumpingRam16384 = true;
        }

        // The retired thresholds use a strict >, so exactly 128 retired unlocks nothing and 129
        // unlocks the first.
        int retired = rammedAndroidQuantity + shootAndroidQuantity;
        if (!isEmp128 && retired > ONE_TWO_EIGHT) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + ONE_TWO_EIGHT))
                isEmp128 = true;
        }
        if (!isEmp256 && retired > TWO_FIVE_SIX) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + TWO_FIVE_SIX))
                isEmp256 = true;
        }
        if (!isEmp512 && retired > FIVE_ONE_TWO) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + FIVE_ONE_TWO))
                isEmp512 = true;
        }
        if (!isEmp1024 && retired > ONE_ZERO_TWO_FOUR) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + ONE_ZERO_TWO_FOUR))
                isEmp1024 = true;
        }
        if (!isEmp2048 && retired > TWO_ZERO_FOUR_EIGHT) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + TWO_ZERO_FOUR_EIGHT))
                isEmp2048 = true;
        }
        if (!isEmp4096 && retired > FOUR_ZERO_NINE_SIX) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + FOUR_ZERO_NINE_SIX))
                isEmp4096 = true;
        }
        if (!isEmp8192 && retired > EIGHT_ONE_NINE_TWO) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + EIGHT_ONE_NINE_TWO))
                isEmp8192 = true;
        }
        if (!isEmp16384 && retired > ONE_SIX_THREE_EIGHT_FOUR) {
            if (game.gsClient.unlockAchievement("achievement_employee_of_the_year_" + ONE_SIX_THREE_EIGHT_FOUR))
                isEmp16384 = true;
        }
    }

    /**
     * Sets the achievement switches for the achievements already unlocked on the game service.
     */
    private void checkMissingBoolean() {
        for (int i = 0; i < achiv.size; i++) {
            if (achiv.get(i).isUnlocked()) {
                checkAndSetBooleans(getAchievementName(achiv.get(i).getTitle()), getAchievementNumber(achiv.get(i).getTitle()));
            }
        }
    }

    private void checkAndSetBooleans(String name, String number) {
        setBooleanValueByString(name + number);

    }

    /**
     * Set achievement value based on the field name built from the achievement title.
     */
    private void setBooleanValueByString(String fieldName) {

        switch (fieldName) {
            case "isEmp128":
                isEmp128 = true;
                break;
            case "isEmp256":
                isEmp256 = true;
                break;
            case "isEmp512":
                isEmp512 = true;
                break;
            case "isJumpingRam1024":
                isJumpingRam1024 = true;
                break;
            case "isJumpingRam2048":
                isJumpingRam2048 = true;
                break;
            case "isJumpingRam4096":
                isJumpingRam4096 = true;
                break;
            case "isJumpingRam8192":
                isJumpingRam8192 = true;
                break;
            case "isJumpingRam64":
                isJumpingRam64 = true;
                break;
            case "isEmp16384":
                isEmp16384 = true;
                break;
            case "isJumpingRam16384":
                isJumpingRam16384 = true;
                break;
            case "isJumpingRam128":
                isJumpingRam128 = true;
                break;
            case "isJumpingRam256":
                isJumpingRam256 = true;
                break;
            case "isJumpingRam512":
                isJumpingRam512 = true;
                break;
            case "isEmp1024":
                isEmp1024 = true;
                break;
            case "isEmp2048":
                isEmp2048 = true;
                break;
            case "isEmp4096":
                isEmp4096 = true;
                break;
            case "isEmp8192":
                isEmp8192 = true;
                break;
        }
    }

    private String getAchievementName(String achievementTitle) {
        String firstWord = achievementTitle.substring(0, achievementTitle.indexOf(" "));
        switch (firstWord) {
            case "Destroyer":
                return "isJumpingRam";

            case "Employee":
                return "isEmp";

            default:
                return " ";
        }
    }

    private String getAchievementNumber(String achievementTitle) {
        return achievementTitle.substring(achievementTitle.lastIndexOf(" ") + 1);
    }

    /**
     * Warns about low health and turns the player off when the health is exhausted.
     */
    private void checkPlayerHealth() {
        // Between 0 and 20 the interval grows as health falls: 15 gives (20 - 15) / 20 = 0.25, and
        // 5 gives 0.75. The store is also pointed at the health item.
        if (healthPoint < 20 && healthPoint > 0) {
            float timeInterval = ((20 - healthPoint) / 20);
            GameUtils.playSoundPerSecondForPlayerStatOnly(game, "lowhealth", timeInterval, 1);
            game.gameAssetManager.disposableResources.getMainMenu().setStoreForBuy("Health points ");
        }
        // While isOff is set and the player is crippled, nothing repeats. Otherwise every call
        // with health at or below zero turns the player off, plays the sound and counts a
        // shutdown, so a single count per shutdown depends on setOff being called.
        if (healthPoint <= 0) {
            if (isOff && game.getMyWorld().getPlayer().isCripple()) {/* already turned off */ } else {
                game.getMyWorld().getPlayer().turnOffPlayer();
                game.getSoundStorage().playShortSound("turnOff");
                diesCommon++;
            }

            // Clamped to exactly 0, so a later health purchase starts from zero and gives exactly
            // 50.
            healthPoint = 0;
        }
    }

    /**
     * Reduces player health depending on the attacker impulse size.
     *
     * @param impulse incoming impulse size.
     */
    public void damageHealthByAnotherActor(float impulse, boolean isWound) {
        // Impulse is scaled by 0.0075, so an impulse of 2000 removes 15 health.
        handleWoundScreen(isWound);
        healthPoint -= (impulse * 0.0075f);
        trimNegativeHealth();
    }

    /**
     * The overlay is applied once; the game screen's flag blocks repeat requests until other code
     * clears it.
     */
    private void handleWoundScreen(boolean isWound) {
        if (isWound) {
            if (!game.getGameScreen().isShowWound()) {
                game.gameAssetManager.disposableResources.getMainMenu().setWoundBackground();
                game.getGameScreen().setShowWound(true);
            }
        }
    }

    private void trimNegativeHealth() {
        // NaN fails every comparison, so it is tested explicitly; otherwise a NaN impulse would
        // leave health NaN from then on.
        if (healthPoint < 0 || Float.isNaN(healthPoint)) healthPoint = 0;
    }

    /**
     * Decrease player health to the given size amount.
     *
     * @param impulse decrement of player characteristic health.
     */
    public void decreaseHealthBySize(float impulse, boolean isWound) {
        handleWoundScreen(isWound);
        // Unlike damageHealthByAnotherActor, the amount is subtracted unscaled.
        healthPoint -= impulse;
        trimNegativeHealth();
    }

    /**
     * Only types 0 and 1 are handled and other values are ignored. There is no lower bound here,
     * so callers check isRoundAvailable first.
     */
    void decreaseRound(int type) {
        switch (type) {
            case GameConstants.ROUND_BODY_PUNCHER_TYPE:
                //hammer
                roundPointHammer--;
                break;
            case GameConstants.ROUND_HEAD_REMOVER_TYPE:
                //joint_destroyer
                roundPointJointDestroyer--;
                break;
        }
    }

    private void increaseRound(int type) {
        switch (type) {
            case GameConstants.ROUND_BODY_PUNCHER_TYPE:
                //hammer
                roundPointHammer++;
                break;
            case GameConstants.ROUND_HEAD_REMOVER_TYPE:
                //joint_destroyer
                roundPointJointDestroyer++;
                break;
        }
    }

    /**
     * Increases number of player disposable projectile for selected types.
     *
     * @param type   value of disposable projectile: hammer or joint_destroyer.
     * @param amount quantity value of indicated resource to increase.
     */
    public void increaseRound(int type, int amount) {
        // The amount is not validated, so a negative amount lowers the count.
        switch (type) {
            case GameConstants.ROUND_BODY_PUNCHER_TYPE:
                //hammer
                roundPointHammer += amount;
                break;
            case GameConstants.ROUND_HEAD_REMOVER_TYPE:
                //joint_destroyer
                roundPointJointDestroyer += amount;
                break;
        }
    }

    /**
     * Increases available bullet time quantity by a cell amount.
     */
    public void increaseTime() {
        // Adds one whole cell. decreaseTimeCells removes 0.016666668, so 60 decreases undo one
        // increase.
        timeDistortionCells++;
    }

    /**
     * Check the availability of ammunition for launch actors.
     *
     * @param type value of disposable projectile: hammer or joint_destroyer.
     */
    public boolean isRoundAvailable(int type) {
        // Any type other than 0 or 1 reports no ammunition.
        switch (type) {
            case GameConstants.ROUND_BODY_PUNCHER_TYPE:
                return roundPointHammer > 0;
            case GameConstants.ROUND_HEAD_REMOVER_TYPE:
                return roundPointJointDestroyer > 0;
            default:
                return false;
        }
    }

    PlayerAbilities getPlayerAbilities() {
        return playerAbilities;
    }

    /**
     * Adds hammer rounds using internal currency.
     *
     * @return value is it possible to buy indicated amount of projectiles.
     */
    public boolean buyBodyPunchers() {
        // All purchases follow this pattern. With 120 coins and the 50 transaction, the player
        // gets 50 units and 70 coins remain; with 40 coins nothing changes and false is returned.
        if (kittyCoinBalance >= oneRoundTransaction) {
            roundPointHammer += oneRoundTransaction;
            kittyCoinBalance -= oneRoundTransaction;
            return true;
        } else return false;
    }

    /**
     * Adds joint destroyer rounds using internal currency.
     *
     * @return value is it possible to buy indicated amount of projectiles.
     */
    public boolean buyBodyTasers() {
        if (kittyCoinBalance >= oneRoundTransaction) {
            roundPointJointDestroyer += oneRoundTransaction;
            kittyCoinBalance -= oneRoundTransaction;
            return true;
        } else return false;
    }

    /**
     * Adds health to the health points using internal currency.
     *
     * @return value is it possible to buy indicated amount of health points.
     */
    public boolean buyHealth(RagDollActor player) {
        // A crippled player is turned back on after the health is added, so buying at zero health
        // restores the player with 50.
        if (kittyCoinBalance >= oneRoundTransaction) {
            healthPoint += oneRoundTransaction;
            kittyCoinBalance -= oneRoundTransaction;
            if (player.isCripple()) player.turnOnPlayer();
            return true;
        } else return false;
    }

    /**
     * Adds health to the health points.
     */
    public void increaseHealth() {
        // Adds one point with no upper limit.
        healthPoint += 1;
    }

    /**
     * Adds bullet time to time distortion using internal currency.
     *
     * @return value is it possible to buy indicated amount of cells.
     */
    public boolean buyTimeDistortion() {
        if (kittyCoinBalance >= oneRoundTransaction) {
            timeDistortionCells += oneRoundTransaction;
            kittyCoinBalance -= oneRoundTransaction;
            return true;
        } else return false;
    }

    /**
     * Toggles the game screen's pause before showing, and toggles again when either button closes
     * the dialog, so the screen returns to its earlier state.
     */
    private void showCongratsDialogForNewNpcAndPlayerSkins(String message, String buttonTitle) {
        Dialog congratsDialog = new MyDialog("", game) {

            protected void result(Object object) {
                if ((boolean) object) {
                    toggleScreen();
                    hide();
                    cancel();
                    remove();
                } else {//cancel
                    toggleScreen();
                    cancel();
                    hide();
                    remove();
                }
            }
        };

        toggleScreen();
        congratsDialog.setModal(true);
        congratsDialog.setMovable(false);
        congratsDialog.setResizable(false);

        congratsDialog.text(message, game.getSkin().get("dialogLabelStyle", Label.LabelStyle.class));
        congratsDialog.button(buttonTitle, true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class)).setHeight(InitialScreen.getButtonHeight());

        congratsDialog.show(game.gameAssetManager.disposableResources.uiStage);
        congratsDialog.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
    }

    /**
     * Confirming reveals secondDialog, the hidden common summary; cancelling closes only this
     * dialog.
     */
    private Dialog getCongratsDialogForLevel(String message, String comboHits, String headShots, String ramsLevel, String shootsLevel, String diesLevel, Dialog secondDialog) {
        Dialog levelDialog = new MyDialog("", game) {

            protected void result(Object object) {
                if ((boolean) object) {//confirm
                    if (secondDialog != null) secondDialog.setVisible(true);
                    hide();
                    cancel();
                    remove();
                } else {//cancel
                    cancel();
                    hide();
                    remove();
                }
            }
        };

        handleDialog(levelDialog, message, comboHits, headShots, ramsLevel, shootsLevel, diesLevel);
        return levelDialog;

    }

    private Dialog getCongratsDialogForCommon(
            String message,
            String comboHits,
            String headShots,
            String ramsCommon,
            String shootsCommon,
            String diesCommon) {

        Dialog commonDialog = new MyDialog("", game) {

            // On confirm, the new-skin dialog opens only if the finished level added a type.
            protected void result(Object object) {
                if ((boolean) object) {//confirm

                    if (isNewTypeAdded) showCongratsNewSkinDialog();

                    hide();
                    cancel();
                    remove();
                } else {//cancel
                    cancel();
                    hide();
                    remove();
                }
            }
        };

        handleDialog(commonDialog, message, comboHits, headShots, ramsCommon, shootsCommon, diesCommon);
        return commonDialog;
    }

    private void handleDialog(Dialog dialog, String message, String comboHits, String headShots, String ramsLevel, String shootsLevel, String diesLevel) {

        // The dialog is shown on the stage and centered, then made invisible at once, so it stays
        // placed but unseen until something calls setVisible(true).
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);

        dialog.text(message, game.getSkin().get("dialogLabelStyleBig", Label.LabelStyle.class)).row();
        dialog.getContentTable().add(getLevelTable(comboHits, headShots, ramsLevel, shootsLevel, diesLevel));
        dialog.button("Ok", true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class)).setHeight(InitialScreen.getButtonHeight());
        dialog.show(game.gameAssetManager.disposableResources.uiStage);
        dialog.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
        dialog.setVisible(false);
    }

    private Table getLevelTable(String comboHits, String headShots, String ramsLevel, String shootsLevel, String diesLevel) {
        Table table = new Table();
        table.defaults().pad(3, 5, 3, 5);

        // Each row is a third of BaseGame.WIDTH wide; only the first label is explicitly
        // left-aligned.
        float wight = BaseGame.WIDTH / 3.0f;
        Label label = new Label(comboHits, game.getSkin(), "dialogLabelStyleBig");
        label.setAlignment(Align.left);
        table.add(label).width(wight).row();

        table.add(new Label(headShots, game.getSkin(), "dialogLabelStyleBig")).width(wight).row();

        table.add(new Label(ramsLevel, game.getSkin(), "dialogLabelStyleBig")).width(wight).row();

        table.add(new Label(shootsLevel, game.getSkin(), "dialogLabelStyleBig")).width(wight).row();

        table.add(new Label(diesLevel, game.getSkin(), "dialogLabelStyleBig")).width(wight).row();
        return table;
    }

    private void toggleScreen() {
        // Flips the pause state rather than setting it, so calls must come in pairs.
        game.getGameScreen().gameScreenTogglePaused();
    }

    private void showCongratsNewSkinDialog() {
        // Shown visible at once, without the pause toggle used by the unlock dialog.
        Dialog congratsDialog = new MyDialog("", game) {

            protected void result(Object object) {
                if ((boolean) object) {//confirm

                    hide();
                    cancel();
                    remove();
                } else {
                    cancel();
                    hide();
                    remove();
                }
            }
        };

        congratsDialog.setModal(true);
        congratsDialog.setMovable(false);
        congratsDialog.setResizable(false);

        congratsDialog.text("Congratulations, you have access to new skins!", game.getSkin().get("dialogLabelStyleBig", Label.LabelStyle.class)).row();
        congratsDialog.button("Ok", true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class)).setHeight(InitialScreen.getButtonHeight());
        congratsDialog.show(game.gameAssetManager.disposableResources.uiStage);
        congratsDialog.setPosition(Gdx.graphics.getWidth() / 2.0f, Gdx.graphics.getHeight() / 2.0f, Align.center);
    }

    /**
     * Number of retired enemies since the beginning of the game.
     *
     * @return total number of all retired
     */
    public int getRetired() {
        // Same sum that checkAchievements compares for the retired series.
        return shootAndroidQuantity + rammedAndroidQuantity;
    }

    public void increaseRammedBodiesCounterAndGiveADollar(PhysicsActor bodyA, Vector2 centerVector, float scalar) {
        // The parent actor's counted flag makes each enemy count once, even when several of its
        // bodies are hit. A ram adds a truncated 2 * scalar bonus.
        if (bodyA.getParentActor().isCounted()) return;
        bodyA.getParentActor().setCounted(true);
        increaseBonus((int) (GameConstants.RAMMED_BONUS * scalar));
        rammedAndroidQuantity++;
        // handleComboHits returns the position in the chain, which is passed on to the drop.
        int comboHits = handleComboHits();
        // Even chance of a random entry from GameConstants.bonusArray or the item code dol.
        if (BodyFactory.RANDOM.nextBoolean()) {
            getRandomDropFromRam(centerVector, scalar, comboHits);
        } else {
            game.getMyWorld().getCommonActorsWithLifeTimeList().addAll(GameUtils.getDropFromRam("dol", game.getMyWorld(), centerVector, scalar, comboHits));
        }
    }

    public void increaseShootBodiesCounterAndGiveADollar(PhysicsActor bodyA, Vector2 centerVector, float scalar) {
        if (bodyA.getParentActor().isCounted()) return;
        bodyA.getParentActor().setCounted(true);
        increaseBonus((int) (GameConstants.SHOOT_BODY_PUNCH_BONUS * scalar));
        // The combo is handled before the counter rises, the reverse of the ram path; the order
        // does not matter because handleComboHits does not read the kill counters.
        int comboHits = handleComboHits();
        shootAndroidQuantity++;
        if (BodyFactory.RANDOM.nextBoolean()) {
            getRandomDrop(centerVector, scalar, comboHits);
        } else {
            game.getMyWorld().getCommonActorsWithLifeTimeList().addAll(GameUtils.getDrop("dol", game.getMyWorld(), centerVector, scalar, comboHits));
        }
    }

    /**
     * With no timer running, the kill starts the timer and returns 1. Kills while it runs extend
     * the chain and return comboHitCounter + 1, so the second chained kill returns 2.
     */
    private int handleComboHits() {
        if (game.getMyWorld().getPlayer().isTimerOn()) {
            return handleCombo() + 1;
        } else {
            game.getMyWorld().getPlayer().startTimer();
            game.gameAssetManager.disposableResources.getMainMenu().showStartComboLabel();
            return 1;
        }
    }

    private int handleCombo() {
        // The timer reset means each chained hit extends the window for the next.
        increaseComboHit();
        game.getMyWorld().getPlayer().resetTimer();
        game.gameAssetManager.disposableResources.getMainMenu().showComboLabel();
        return comboHitCounter;
    }

    private void getRandomDrop(Vector2 centerVector, float scalar, int comboHitCounter) {
        // The drop is added to the world's lifetime-tracked actor list; its type is a random entry
        // of GameConstants.bonusArray.
        game.getMyWorld().getCommonActorsWithLifeTimeList().addAll(GameUtils.getDrop(GameConstants.bonusArray.random(), game.getMyWorld(), centerVector, scalar, comboHitCounter));
    }

    private void getRandomDropFromRam(Vector2 centerVector, float scalar, int comboHitCounter) {
        game.getMyWorld().getCommonActorsWithLifeTimeList().addAll(GameUtils.getDropFromRam(GameConstants.bonusArray.random(), game.getMyWorld(), centerVector, scalar, comboHitCounter));
    }

    /**
     * Items offered in the store.
     */
    public Array<String> getStoreItems() {
        return storeItems;
    }

    public int getKittyCoinBalance() {
        return kittyCoinBalance;
    }


    public void increaseBalance(int amount) {
        // Adds the argument as given; a negative value lowers the balance with no floor.
        kittyCoinBalance += amount;
    }
    //====================================================================================================

    /**
     * Reduces the available time distortion cells.
     */
    public void decreaseTimeCells() {
        // No floor, so the cell count can go below zero.
        timeDistortionCells -= MyWorld.TIME_STEP;
    }

    void setOff(boolean isOff) {
        this.isOff = isOff;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHealthPoint() {
        // Truncates toward zero, so 19.9 health reads as 19.
        return (int) healthPoint;
    }

    public int getBonusPoint() {
        return bonusPoint;
    }

    public int getRoundPointHammer() {
        return roundPointHammer;
    }

    public int getRoundPointJointDestroyer() {
        return roundPointJointDestroyer;
    }

    public int getTimeDistortionCells() {
        return (int) timeDistortionCells;
    }


    public Array<String> getTypes() {
        return types;
    }


    public boolean isReplay() {
        return isReplay;
    }

    public Array<IAchievement> getAchiv() {
        return achiv;
    }

    public Dialog getLevelResultsDialog() {
        return levelResultsDialog;
    }

    public ObjectMap<String, Vector2> getPlayerSaves() {
        return playerSaves;
    }

    public void removeLevelPlayerSaves(String levelNumber) {
        // Removes only that level's position; the change reaches disk on the next save.
        playerSaves.remove(levelNumber);
    }

    public void savePlayerPositionAndResults(Vector2 playerPosition, String levelNumber) {
        // The entry is written and then the whole statistic is saved to disk, so this needs a live
        // world with a player.
        playerSaves.put(levelNumber, playerPosition.cpy());
        save();
    }

    public boolean isMirror() {
        return isMirror;
    }

    /**
     * Rebuilds the list of player types in the expected order depending on how many are unlocked.
     */
    public void setStatAfterPatches() {
        // Keeps only the number of unlocked types and rebuilds the codes in a fixed order: five
        // entries in any order become sti, sth, loa, blu, rob. More than nine are cut to nine, one
        // becomes two, and an empty list is left as it is.
        oneRoundTransaction = 50;
        if(types.size>9){
            fillNineTypesAfterPatch();
            return;
        }
        switch (types.size) {
            case 9:
                fillNineTypesAfterPatch();
                break;
            case 8:
                fillEightTypesAfterPatch();
                break;
            case 7:
                fillSevenTypesAfterPatch();
                break;
            case 6:
                fillSixTypesAfterPatch();
                break;
            case 5:
                fillFiveTypesAfterPatch();
                break;
            case 4:
                fillFourTypesAfterPatch();
                break;
            case 3:
                fillThreeTypesAfterPatch();
                break;
            case 1:
            case 2:
                fillTwoTypesAfterPatch();
                break;
        }
    }

    private void fillTwoTypesAfterPatch() {
        // Clears first, so each chain rebuilds the list from nothing.
        types.clear();
        types.add("sti", "sth");
    }

    private void fillThreeTypesAfterPatch() {
        // Each fill method calls the one below it and appends one code, so the nine-type list
        // comes from the whole chain.
        fillTwoTypesAfterPatch();
        types.add("loa");
    }

    private void fillFourTypesAfterPatch() {
        fillThreeTypesAfterPatch();
        types.add("blu");
    }

    private void fillFiveTypesAfterPatch(){
        fillFourTypesAfterPatch();
        types.add("rob");
    }
    private void fillSixTypesAfterPatch(){
        fillFiveTypesAfterPatch();
        types.add("ske");
    }
    private void fillSevenTypesAfterPatch(){
        fillSixTypesAfterPatch();
        types.add("ali");
    }
    private void fillEightTypesAfterPatch(){
        fillSevenTypesAfterPatch();
        types.add("cAn");
    }
    private void fillNineTypesAfterPatch(){
        fillEightTypesAfterPatch();
        types.add("stN");
    }
    //================================InnerClass========================
    public static class PlayerAbilities {
        /**
         * Status either allows or denies player to move when in air.
         */
        boolean isAllowMoveWhenInAir;
        /**
         * Status either allows or denies player to move when in jump.
         */
        boolean isAllowMoveWhenInJump;
        /**
         * Stored from the constructor; new and reset players get 0.
         */
        int levelAbilities;

        /**
         * No-argument constructor for json deserialization.
         */
        public PlayerAbilities() {
        }

        PlayerAbilities(boolean isAllowMoveWhenInAir, boolean isAllowMoveWhenInJump, int levelAbilities) {
            this.isAllowMoveWhenInAir = isAllowMoveWhenInAir;
            this.isAllowMoveWhenInJump = isAllowMoveWhenInJump;
            this.levelAbilities = levelAbilities;
        }

        /**
         * @return whether the player is allowed to move when in air.
         */
        boolean isAllowMoveWhenInAir() {
            return isAllowMoveWhenInAir;
        }
    }




}
