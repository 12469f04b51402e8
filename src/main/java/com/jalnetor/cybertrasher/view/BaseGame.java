package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.SerializationException;
import com.jalnetor.cybertrasher.environment.Level;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.model.DisposableResources;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.PlayerStat;
import com.jalnetor.cybertrasher.store.AdsController;
import com.jalnetor.cybertrasher.utils.GameAssetManager;
import com.jalnetor.cybertrasher.utils.GamePreferences;
import com.jalnetor.cybertrasher.utils.LevelStorage;
import com.jalnetor.cybertrasher.utils.MyFileHandler;
import com.jalnetor.cybertrasher.utils.SoundStorage;
import com.jalnetor.cybertrasher.utils.UtilsHandler;

import de.golfgl.gdxgamesvcs.GpgsClient;

/**
 * Owns everything the screens share: assets, sounds, the world, the levels and the player's
 * statistics. The launcher constructs the game before libGDX starts, so nothing here touches Gdx
 * until create().
 */
public abstract class BaseGame extends Game {

    private static final String TAG = "BaseGame";

    /** Layout size in UI-stage units: the full-HD reference layout. */
    public static float WIDTH = BaseScreen.STAGE_VIEWPORT_WIDTH;
    public static float HEIGHT = BaseScreen.STAGE_VIEWPORT_HEIGHT;
    /** The width that image buttons and fonts were designed for. */
    public static float DESIGN_WIDTH = 1920f;

    /** Game-side ids mapped to Play Games ids; filled by the launcher, never replaced. */
    public static final OrderedMap<String, String> LEADERBOARD = new OrderedMap<>();
    public static final OrderedMap<String, String> ACHIEVEMENTS = new OrderedMap<>();

    static final String INIT_SCREEN = "init screen";
    static final String CREDITS = "credits";
    static final String G_SCREEN = "g screen";

    private static final String SAVE_FILE = "bin/desc.json";
    private static final String PLAYER_NAME = "PLAYER";
    /** Skin codes by index, in the order PlayerStat.setStatAfterPatches rebuilds them. */
    private static final String[] TYPES = {"sti", "sth", "loa", "blu", "rob", "ske", "ali", "cAn", "stN"};
    private static final String[] LEVELS = {LevelStorage.FIRST_MAP_NUM, LevelStorage.SECOND_MAP_NUM,
            LevelStorage.THIRD_MAP_NUM, LevelStorage.FOURTH_MAP_NUM, LevelStorage.FIFTH_MAP_NUM,
            LevelStorage.SIX_MAP_NUM};

    /** Set by the launcher before create(). */
    public GpgsClient gsClient;
    public GameAssetManager gameAssetManager;
    public final GamePreferences preference = GamePreferences.instance;

    AdsController adsController;
    GameScreen gameScreen;
    SoundStorage soundStorage;
    LevelStorage levelStorage;
    Level level;
    MyWorld myWorld;

    private InitialScreen initialScreen;
    private UtilsHandler utilsHandler;
    private MyFileHandler myFileHandler;
    private PlayerStat playerStat;
    private String playerType = TYPES[0];
    private final Array<String> types = new Array<>(TYPES);
    private final ObjectMap<Integer, String> typesMap = new ObjectMap<>();
    private final ObjectMap<Integer, String> levelsMap = new ObjectMap<>();
    private TextButton showAchievements;
    private TextButton showLeaderBoards;
    /** True between the end of a level and the press of "Go to the next level". */
    private boolean isLevelChanging;

    protected BaseGame() {
        for (int i = 0; i < TYPES.length; i++) {
            typesMap.put(i, TYPES[i]);
        }
        for (int i = 0; i < LEVELS.length; i++) {
            levelsMap.put(i, LEVELS[i]);
        }
    }

    /**
     * Shows the loading screen. Its constructor opens the save and loads the assets through the
     * asset manager it shares with gameAssetManager; its render then calls switchToInitialScreen.
     */
    @Override
    public void create() {
        AssetManager assetManager = new AssetManager();
        gameAssetManager = new GameAssetManager(assetManager, this);
        setScreen(new ProgressScreen(this, new SpriteBatch(), assetManager));
    }

    /**
     * Builds what needs the loaded assets, in the order the constructors need it, and shows the
     * main menu. MyWorld registers its GameUtils in the UtilsHandler, and its World loads the Box2D
     * natives that the shapes of initShape need.
     */
    public void switchToInitialScreen() {
        utilsHandler = new UtilsHandler(this);
        myWorld = new MyWorld(GameConstants.WORLD_NORM_VECTOR, true, this);
        gameAssetManager.disposableResources.initShape();
        soundStorage = new SoundStorage();
        soundStorage.initForInitialScreen(this);
        soundStorage.loadForInitialScreen();
        levelStorage = new LevelStorage(new ObjectMap<>(), this);
        levelStorage.init();
        initialScreen = new InitialScreen(this, INIT_SCREEN);
        setScreen(initialScreen);
    }

    /**
     * "init screen" and "credits" are two table sets of the initial screen. "g screen" returns to
     * the game screen, which a level change has already rebuilt.
     */
    public void switchToScreen(String from, String to) {
        DisposableResources resources = gameAssetManager.disposableResources;
        switch (to) {
            case INIT_SCREEN:
                resources.creditsTableCredits.setVisible(false);
                resources.levelTableInitial.setVisible(true);
                showScreen(initialScreen);
                break;
            case CREDITS:
                resources.levelTableInitial.setVisible(false);
                resources.creditsTableCredits.setVisible(true);
                break;
            case G_SCREEN:
                showScreen(gameScreen);
                break;
            default:
                throw new IllegalArgumentException("Unknown screen " + to + " (from " + from + ")");
        }
    }

    /**
     * setScreen does not give a screen built earlier its input back, so it is installed again.
     */
    private void showScreen(BaseScreen baseScreen) {
        if (getScreen() != baseScreen) {
            setScreen(baseScreen);
        }
        Gdx.input.setInputProcessor(new InputMultiplexer(baseScreen, baseScreen.uiStage, baseScreen.mainStage));
    }

    /**
     * The pause banner is shown while the game screen is paused and hidden otherwise.
     */
    public void togglePausedByGame() {
        adsController.resizeBannerForPauseScreen(gameScreen.isPaused());
    }

    /**
     * Entering the between-levels state shows the level summary that PlayerStat built hidden;
     * its Ok button reveals the game summary.
     */
    public void togglePauseForLevelChange() {
        isLevelChanging = !isLevelChanging;
        Dialog levelResults = playerStat.getLevelResultsDialog();
        if (isLevelChanging && levelResults != null) {
            levelResults.setVisible(true);
            levelResults.toFront();
        }
    }

    /**
     * Replaces the finished level with levelNumber ("000" for null) and rebuilds the game screen
     * on a new world, so no body of the old one is left.
     */
    public void changeAndDisposeLevel(String levelNumber) {
        String number = levelNumber != null ? levelNumber : LevelStorage.FIRST_MAP_NUM;
        level.dispose();
        myWorld.disposeOldWorldSetNewWorld();
        setLevelAndAddNewTypesToPlayerStat(new Level(levelStorage.getLevelObjectMap().get(number), this));
        gameScreen.tiledCamera = level.getTiledMapData().getTiledCamera();
        gameScreen.mainMenu.setMapHeight(level.getTiledMapData().getMapHeight());
        gameScreen.restartCurrentScreen();
    }

    /**
     * Rebuilds the current level on a new world.
     */
    public void restartCurrentLevel() {
        myWorld.disposeOldWorldSetNewWorld();
        level.getTiledMapData().clearListsAndMapsAndSetBooleans();
        gameScreen.restartCurrentScreen();
    }

    /**
     * Accepts null when the world is disposed.
     */
    public void setLevelAndAddNewTypesToPlayerStat(Level level) {
        this.level = level;
        if (level != null) {
            playerStat.setTypesAndLevelsAndZeroLevelVariables(level);
        }
    }

    /**
     * Logs in once and builds the two game-service buttons of the store.
     */
    public void initGs() {
        if (!gsClient.isSessionActive()) {
            gsClient.logIn();
        }
        if (showAchievements == null) {
            showAchievements = getGsButton("Achievements", () -> gsClient.showAchievements());
            showLeaderBoards = getGsButton("Leaderboards", () -> gsClient.showLeaderboards(null));
        }
    }

    private TextButton getGsButton(String text, final Runnable onClick) {
        TextButton button = new TextButton(text, getSkin(), "uiTextBlack");
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClick.run();
            }
        });
        return button;
    }

    public void initMyFileHandler() {
        myFileHandler = new MyFileHandler(this);
    }

    /**
     * Loads the statistics that PlayerStat.save() wrote (Base64 of JSON); without a readable save
     * a new game starts.
     */
    public PlayerStat getPlayerStatFromSave() {
        FileHandle file = myFileHandler.getLocalFile(SAVE_FILE);
        playerStat = null;
        if (file != null && file.exists()) {
            try {
                playerStat = new Json().fromJson(PlayerStat.class, Base64Coder.decodeString(file.readString()));
            } catch (SerializationException | IllegalArgumentException | GdxRuntimeException e) {
                Gdx.app.error(TAG, "The save " + SAVE_FILE + " is unreadable, a new game starts", e);
            }
        }
        if (playerStat == null) {
            setNewPlayerStat();
        } else {
            playerStat.setGame(this);
            playerStat.setStatAfterPatches();
        }
        return playerStat;
    }

    public void setNewPlayerStat() {
        playerStat = new PlayerStat(1f, PLAYER_NAME, this);
    }

    /**
     * Gives the world's new player the game's statistics.
     */
    public void setStat() {
        myWorld.getPlayer().setPlayerStat(playerStat);
    }

    public void zoomToDefault() {
        gameScreen.orthographicCamera.zoom = 1f;
        gameScreen.tiledCamera.zoom = 1f;
    }

    public void addActorToMainStage(Actor actor) {
        gameAssetManager.disposableResources.mainStage.addActor(actor);
    }

    public boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (myWorld != null) {
            myWorld.dispose();
        }
        gameAssetManager.dispose();
    }

    public Skin getSkin() {
        return gameAssetManager.getSkins().commonSkin;
    }

    public String getPathToScreenAtlas() {
        return "data/startScreen/screen.atlas";
    }

    public String getPathToStartScr() {
        return "data/startScreen/";
    }

    public String getPathToPart() {
        return "data/particles/";
    }

    public String getPathToMaps() {
        return "data/maps/";
    }

    public String getPathToAnims() {
        return "data/anims/";
    }

    public String getPathToFonts() {
        return "data/fonts/";
    }

    public String getPathToCommonSounds() {
        return "data/sounds/";
    }

    public String getPathToLevelSounds() {
        return "data/sounds/";
    }

    public MyWorld getMyWorld() {
        return myWorld;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public InitialScreen getInitialScreen() {
        return initialScreen;
    }

    public Level getLevel() {
        return level;
    }

    public PlayerStat getPlayerStat() {
        return playerStat;
    }

    public MyFileHandler getMyFileHandler() {
        return myFileHandler;
    }

    public SoundStorage getSoundStorage() {
        return soundStorage;
    }

    public UtilsHandler getUtilsHandler() {
        return utilsHandler;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public Array<String> getTypes() {
        return types;
    }

    public ObjectMap<Integer, String> getTypesMap() {
        return typesMap;
    }

    public ObjectMap<Integer, String> getLevelsMap() {
        return levelsMap;
    }

    public TextButton getShowAchievements() {
        return showAchievements;
    }

    public TextButton getShowLeaderBoards() {
        return showLeaderBoards;
    }
}
