/*
 * Base for the game's libGDX screens: the constructor sizes a virtual view 1920 units wide, takes
 * the shared stages, sprite batch, tables and ragdoll list from the game's asset manager, installs
 * an input multiplexer and then calls the subclass's create(). Each frame, render() acts and draws
 * the UI stage, but acts the main stage and calls the subclass's update() only while not paused.
 * Once the exit flag is set it draws nothing. Pausing lives in one flag that lifecycle
 * pause/resume set and gameScreenTogglePaused flips. Subclasses supply the per-screen setup,
 * per-frame update and raw touch callbacks.
 */
package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.CpuSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.utils.TiledMapData;

public abstract class BaseScreen implements Screen, InputProcessor {
    /**
     * Virtual stage size: the width is always used as is, while the height is used only when the
     * screen is exactly 16:9.
     */
    public static final float STAGE_VIEWPORT_HEIGHT = 1080;
    public static final float STAGE_VIEWPORT_WIDTH = 1920;

    private InputMultiplexer im;

    /**The viewport height in pixels */
    final float viewHeight;

    /**The viewport width in pixels */
    final float viewWidth;

    protected BaseGame game;

    Stage mainStage;
    Stage uiStage;

    TiledMapData tiledMapData;

    private MouseJoint mouseJoint = null;
    private Body hitBody = null;
    private Vector2 target = new Vector2();
    /** Handles 2D rendering*/
    private CpuSpriteBatch cpuSpriteBatch;
    private Camera camera;

    private final String name;

    Array<RagDollActor> ragDollActors;

    OrthographicCamera orthographicCamera;
    OrthographicCamera tiledCamera;

    /**
     * The _world ground.
     */
    Body ground;

    private Table uiTable, buttonTable;
    private Stack stacker;
    private boolean isPaused;
    private Table gpgsTable;
    Table startTable, loadingTable, levelTable, creditsTable;

    boolean debug, exit;

    MainMenu mainMenu;

    /**
     * Instantiates a new Base screen.
     *
     * @param game the game
     * @param name the name
     */
    BaseScreen(BaseGame game, String name) {
        // Casting before dividing avoids integer division: 1280x720 gives 1.7777778, which equals
        // 16f / 9, while 2400x1080 gives about 2.222.
        float aspectRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        //keep aspect ratio
        if (16f / 9 == aspectRatio) {
            this.viewWidth = STAGE_VIEWPORT_WIDTH;
            this.viewHeight = STAGE_VIEWPORT_HEIGHT;
        } else {
            viewWidth = STAGE_VIEWPORT_WIDTH;
            // Width stays fixed and height follows the screen shape: for 2400x1080 the ratio is
            // about 2.222, so viewHeight = 1920 / 2.222 = 864.
            viewHeight = STAGE_VIEWPORT_WIDTH / aspectRatio;
        }
        this.name = name;
        // viewWidth and viewHeight must be set before this call, because the shared screen
        // resources are initialised with them.
        initializeBaseGame(game);
        // camera is taken from mainStage inside initializeBaseGame, so this cast works only after
        // that call, and it throws ClassCastException if the stage camera is not orthographic.
        orthographicCamera = (OrthographicCamera) camera;
        // create() runs inside the constructor, so a subclass's create sees the stages and tables
        // assigned above but not the subclass's own field initializers, which Java runs only after
        // super() returns.
        create();
    }

    private void initializeBaseGame(BaseGame game) {
        this.game = game;

        assignVariablesFromGameAsset();

        isPaused = false;

//        indicating that this is the InputProcessor
        im = new InputMultiplexer(this, uiStage, mainStage);
        Gdx.input.setInputProcessor(im);
    }

    private void assignVariablesFromGameAsset() {
        // Must run first, because every field read below comes from the shared resources this call
        // sets up for the given view size.
        game.gameAssetManager.disposableResources.initScreenResources(game, viewWidth, viewHeight);

        cpuSpriteBatch = game.gameAssetManager.disposableResources.cpuSpriteBatch;
        mainStage = game.gameAssetManager.disposableResources.mainStage;
        uiStage = game.gameAssetManager.disposableResources.uiStage;
        camera = mainStage.getCamera();
        uiTable = game.gameAssetManager.disposableResources.uiTableGame;
        startTable = game.gameAssetManager.disposableResources.startTableInitial;
        levelTable = game.gameAssetManager.disposableResources.levelTableInitial;
        creditsTable = game.gameAssetManager.disposableResources.creditsTableCredits;
        loadingTable = game.gameAssetManager.disposableResources.loadingTable;
        buttonTable = game.gameAssetManager.disposableResources.buttonTableGame;
        gpgsTable = game.gameAssetManager.disposableResources.gpgsTable;
        stacker = game.gameAssetManager.disposableResources.stacker;
        ragDollActors = game.gameAssetManager.disposableResources.ragDollActors;


        mainMenu = game.gameAssetManager.disposableResources.getMainMenu();

        // These tables start hidden, and a subclass shows the one it needs in create(), as the
        // credits screen does.
        gpgsTable.setVisible(false);
        levelTable.setVisible(false);
        creditsTable.setVisible(false);
    }

    /**
     * It is executed just once per screen
     */
    public abstract void create();

    /**
     * Should it be add as actor to mainstage
     */
    public abstract void addActor();

    @Override
    public void render(float delta) {
        if (!isExit()) {
            // The UI stage acts even while paused so its buttons keep responding; only the main
            // stage and the subclass update are frozen.
            uiStage.act(delta);
            if (!isPaused()) {
                mainStage.act(delta);
                update(delta);
            }

            Gdx.gl.glClearColor(0, 0, 0, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // The main stage is drawn before the UI stage so the UI sits on top.
            mainStage.draw();
            uiStage.draw();
        } else {
            // On exit nothing is acted or drawn; if a map is loaded, its revolute joint list is
            // cleared every frame while exit stays set.
            if (tiledMapData != null) {
                tiledMapData.getMapRevoluteJoints().clear();
            }
        }
    }

    /**
     * Whether the screen should update/run
     */

    boolean isPaused() {
        return isPaused;
    }

    /**
     * Flips only this screen's flag and also asks the game to toggle its own paused state.
     */
    public void gameScreenTogglePaused() {
        this.isPaused = !isPaused;
        game.togglePausedByGame();
    }

    /**
     * Empty hook that a subclass may override.
     */
    public void otherScreenTogglePaused() {
    }


    private void handleAdView(boolean isPaused) {

        if (game.adsController != null) {
            game.adsController.resizeBannerForPauseScreen(isPaused);

        }
    }


    public void setLoadingTableNextLevelButtonVisible(boolean visible, boolean visibleLevelFinished) {
    }

    public abstract void update(float delta);

    public abstract void startBonus(Vector2 vector2, float v);

    @Override
    public void resize(int width, int height) {
        mainStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        // Lifecycle pause and resume set the flag directly without notifying the game, unlike
        // gameScreenTogglePaused.
        this.isPaused = true;
    }

    @Override
    public void resume() {
        this.isPaused = false;
    }

    @Override
    public void dispose() {
        // Each resource is nulled after disposal, so a second dispose call skips it instead of
        // disposing it twice.
        if (mainStage != null) {
            mainStage.clear();
            mainStage.dispose();
            mainStage = null;
        }

        if (uiStage != null) {
            uiStage.clear();
            uiStage.dispose();
            uiStage = null;
        }
        if (cpuSpriteBatch != null) {
            cpuSpriteBatch.dispose();
            cpuSpriteBatch = null;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amount) {
        // Both cameras are zoomed together, so nothing changes unless both exist.
        if (orthographicCamera == null | tiledCamera == null) {
            return false;
        }
        // Only scroll amounts of exactly 1 or -1 change zoom; a step of 1 raises zoom by
        // GameConstants.SCROLL, which shows a wider area on an orthographic camera. The event is
        // still returned unhandled so the stages receive it as well.
        if (amount == 1) {
            orthographicCamera.zoom += GameConstants.SCROLL;
            tiledCamera.zoom += GameConstants.SCROLL;
        } else if (amount == -1) {
            orthographicCamera.zoom -= GameConstants.SCROLL;
            tiledCamera.zoom -= GameConstants.SCROLL;
        }
        return false;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    void handleDebugAndRayHandlerAndDispose() {

        // Skipped once exit is set. The camera matrix is copied before being scaled by
        // GameConstants.PPM so the main camera stays unchanged, and the ray handler gets the main
        // stage's screen size as its viewport.
        if (!exit) {
            tiledMapData.parallaxCamera(camera);
            game.getMyWorld().getRayHandler().setCombinedMatrix(camera.combined.cpy().scl(GameConstants.PPM), 0, 0, mainStage.getViewport().getScreenWidth(), mainStage.getViewport().getScreenHeight());
            game.getMyWorld().getRayHandler().updateAndRender();
        }
    }

    public void prepareForSwitch() {
    }

    public Array<RagDollActor> getRagDollActors() {
        return ragDollActors;
    }

    public BaseGame getGame() {
        return game;
    }

    public void setGame(BaseGame game) {
        this.game = game;
    }

    public Stage getMainStage() {
        return mainStage;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public String getName() {
        return name;
    }
}
