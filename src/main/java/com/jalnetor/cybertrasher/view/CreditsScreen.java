/*
 * Credits screen that fills the shared credits and loading tables with buttons and a common
 * background when it is constructed. One button leaves for the screen named init screen, another
 * pauses the game and goes to the screen named g screen, and the credit rows open web pages
 * through Gdx.net.openURI when released. Button listeners on the stages do all the work: the
 * per-frame and bonus hooks are empty, and the raw touch callbacks return false so touches fall
 * through to the stages.
 */
package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CreditsScreen extends BaseScreen {


    /**
     * Instantiates a new Credits screen.
     *
     * @param game the game
     * @param name the name
     */
    CreditsScreen(BaseGame game, String name) {
        super(game, name);
    }

    @Override
    public void create() {
        // BaseScreen hides the credits table during setup, so it is shown again here; the loading
        // table, which also gets a button below, stays hidden.
        creditsTable.setVisible(true);
        loadingTable.setVisible(false);
        TextureAtlas textureAtlas =  game.gameAssetManager.startAtlas;

        TextButton backToinit = new TextButton("Resume", game.getSkin(), "uiTextBlack");
        // touchDown must return true because scene2d delivers touchUp only to a listener that
        // accepted the touch-down, so each button acts on release.
        backToinit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.switchToScreen(getName(), "init screen");
            }
        });
        TextButton backToGame = new TextButton("Back to game", game.getSkin(), "uiTextBlack");
        backToGame.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the button above, this one pauses the game before switching screens.
                game.pause();
                loadingTable.setVisible(false);
                game.switchToScreen(getName(), "g screen");
            }
        });
        // Both tables get their six columns before any button is added, so each
        // colspan(getColumns()) below makes the button span the full row.
        prepareToColspan(creditsTable);
        prepareToColspan(loadingTable);
        creditsTable.add(backToinit).height(InitialScreen.getButtonHeight()).colspan(creditsTable.getColumns()).row();
        loadingTable.add(backToGame).height(InitialScreen.getButtonHeight()).colspan(creditsTable.getColumns()).row();

        // One drawable, made from the start atlas region named crop, backs both tables.
        TextureRegionDrawable textureRegionDrawable = new TextureRegionDrawable(textureAtlas.findRegion("crop"));
        creditsTable.background(textureRegionDrawable);
        loadingTable.background(textureRegionDrawable);

        TextButton illustratorCred = new TextButton("Artist | Mira@Examplart | Attribution-NonCommercial 3.0 (CC BY-NC 3.0)", game.getSkin(), "uiTextBlack");
        illustratorCred.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Link buttons open their page through libGDX's net module when the touch is
                // released.
                Gdx.net.openURI("https://artist.example/");
            }
        });
        TextButton musicCred = new TextButton("Music : Lumen by | LUMEN | Attribution 3.0 International (CC BY 3.0)", game.getSkin(), "uiTextBlack");
        musicCred.addListener(new InputListener() {
                                  @Override
                                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                      return true;
                                  }

                                  @Override
                                  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                      Gdx.net.openURI("https://musician.example/");
                                  }
                              }

        );
        TextButton musicCredOnly = new TextButton("Music promoted by RoyaltyFreePlanet", game.getSkin(), "uiTextBlack");

        musicCredOnly.addListener(new InputListener() {
                                  @Override
                                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                      return true;
                                  }

                                  @Override
                                  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                      Gdx.net.openURI("https://www.youtube.com/channel/UC6-wx-04aMXk6a3m_fSXLEw");
                                  }
                              }

        );

        TextButton license = new TextButton("License: Creative Commons Attribution 3.0", game.getSkin(), "uiTextBlack");
        license.addListener(new InputListener() {
                                  @Override
                                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                      return true;
                                  }

                                  @Override
                                  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                                      Gdx.net.openURI("https://creativecommons.org/licenses/by/3.0/");
                                  }
                              }

        );

        Stack stack = new Stack();
        stack.add(musicCred);
        stack.add(musicCredOnly);

        // Adds a blank row of button height above the credit rows.
        creditsTable.add(" ").height(InitialScreen.getButtonHeight()).row();
        creditsTable.add(illustratorCred).height(InitialScreen.getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add(musicCred).height(InitialScreen.getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add(musicCredOnly).height(InitialScreen.getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add(license).height(InitialScreen.getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.setDebug(false);

    }

    /**
     * Six empty cells then a row break, giving the table six columns. It gets both creditsTable
     * and loadingTable.
     */
    private void prepareToColspan(Table table) {
        table.add();
        table.add();
        table.add();
        table.add();
        table.add();
        table.add().row();
    }

    @Override
    public void addActor() {

    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void startBonus(Vector2 vector2, float v) {

    }

    /**
     * Returning false lets the multiplexer forward raw touches to uiStage, where the button
     * listeners above handle them.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }


}
