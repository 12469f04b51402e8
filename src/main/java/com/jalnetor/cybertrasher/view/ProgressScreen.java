/*
 * Shows a loading screen while the game's resources load. The constructor loads this screen's four
 * textures synchronously, works out where the logo and progress bar go, restores save data and
 * calls the game's loadResources. Each render frame draws a bar whose fill follows this screen's
 * asset manager progress and advances loading with update. Once update reports completion, it
 * switches to the initial screen and disposes itself.
 */
package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ProgressScreen implements Screen {


    private static final String TAG = "ProgressScreen";

    private final SpriteBatch batch;
    private final AssetManager assetManager;
    private final BaseGame game;
    /**
     * Base folder for this screen's textures. Every load, get and unload key is built from it, so
     * all of them must use the same prefix.
     */
    private String path = "data/loading_screen/";

    private Vector2 logoPos;
    private Vector2 pbPos;
    private Vector2 astronautPos;
    private Vector2 secondPos;

    private Texture astronaut;
    private Texture background;
    private Texture logo;
    private Texture progressBarImg;
    private Texture progressBarBaseImg;

    private Texture secondName;


    public ProgressScreen(BaseGame baseGame, SpriteBatch batch, AssetManager assetManager) {
        this.batch = batch;
        this.assetManager = assetManager;
        this.game = baseGame;
        // Builds that are not Android get "assets/" prepended to the folder.
        if (!baseGame.isAndroid()) {
            path = "assets/" + path;
        }
        create();
    }

    private void create() {
        assetManager.load(path + "background.jpg", Texture.class);
        assetManager.load(path + "logo.png", Texture.class);
        assetManager.load(path + "progress_bar.png", Texture.class);
        assetManager.load(path + "progress_bar_base.png", Texture.class);

        // Blocks until the four textures are ready, so the get calls below find them loaded.
        assetManager.finishLoading();
        Gdx.app.log(TAG, "Assets loaded");
        background = assetManager.get(path + "background.jpg");
        logo = assetManager.get(path + "logo.png");
        progressBarImg = assetManager.get(path + "progress_bar.png");
        progressBarBaseImg = assetManager.get(path + "progress_bar_base.png");


        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();

        new OrthographicCamera().update();

        logoPos = new Vector2();
        // The cast and shift apply to screen width minus half the logo width, which centres the
        // half-size logo drawn in render. For example, 800 wide with a 400-wide logo gives (800 -
        // 200) >> 1 = 300.
        logoPos.set((int) (width - logo.getWidth() / 2.0f) >> 1, (float) Gdx.graphics.getHeight() / 3);
        pbPos = new Vector2();
        // Subtraction binds before the shift, giving (screen width - base width) / 2; 800 and 500
        // give 150. The bar sits height/8 below the logo.
        pbPos.set(Gdx.graphics.getWidth() - progressBarBaseImg.getWidth() >> 1, logoPos.y - height / 8);


        game.initMyFileHandler();
        game.getPlayerStatFromSave();

        game.gameAssetManager.loadResources();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(background, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


        batch.end();
        batch.begin();
        batch.draw(logo, logoPos.x,
                logoPos.y,
                logo.getWidth() / 2.0f,
                logo.getHeight() / 2.0f);

        batch.draw(progressBarBaseImg, pbPos.x, pbPos.y, progressBarImg.getWidth(), progressBarImg.getHeight() / 2.0f);
        // The fill width scales with progress (0 to 1), so 0.5 on a 400-pixel image draws 200
        // pixels.
        batch.draw(progressBarImg,pbPos.x,pbPos.y,assetManager.getProgress()*progressBarImg.getWidth(),progressBarImg.getHeight()/2.0f);
        batch.end();
        // update returns true once all queued assets are loaded, and only then does the screen
        // switch and dispose.
        if (assetManager.update()) {
            game.switchToInitialScreen();
            dispose();
        }
    }

    @Override
    public void dispose() {
        // Releases the manager's entries by key, then disposes the textures and the batch passed
        // to the constructor.
        unloadAssetsFromManager();

        batch.dispose();
        background.dispose();
        logo.dispose();
        progressBarImg.dispose();
        progressBarBaseImg.dispose();
    }

    private void unloadAssetsFromManager() {
        assetManager.unload(path + "background.jpg");
        assetManager.unload(path + "logo.png");
        assetManager.unload(path + "progress_bar.png");
        assetManager.unload(path + "progress_bar_base.png");
    }

    @Override
    public void show() {

    }


    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }
}
