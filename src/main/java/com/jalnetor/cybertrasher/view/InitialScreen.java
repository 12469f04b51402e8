/*
 * Builds and drives the start menu. It has a level picker and a skin picker, each showing three
 * buttons per page with arrows to page and a preview cell, plus Start, Start new game, Quit and
 * Credits buttons, a credits table and a loading table with a next-level button. Arrow listeners
 * move levelNumber and skinNumber. The page builders then re-style the three shared buttons and
 * attach listeners that write levelNum or skinNum and copy the picked style into the preview.
 * Start reads levelNum and skinNum to build a Level and set the player type before
 * initializeNewGameScreen hands over to the game screen. A username, password and confirmation
 * dialog chain shares the errorCount field and can also end in runNewGame.
 */
package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.cybertrasher.environment.Level;
import com.jalnetor.cybertrasher.utils.MyDialog;

public class InitialScreen extends BaseScreen {

    /**
     * Level handed to the game on Start or new game. It stays null until one of those runs, and
     * Start falls back to key "000" only while it is still null.
     */
    private Level startLevel;
    /**
     * Player type name applied on Start. It is replaced only when the types map holds the selected
     * skin number, otherwise it keeps its last value.
     */
    private String startType = "sti";
    private ImageButton levelButton1;
    private ImageButton levelButton2;
    private ImageButton levelButton3;
    private ImageButton skinButton1;
    private ImageButton skinButton2;
    private ImageButton skinButton3;
    private ImageButton arrLeftLevelButton;
    private ImageButton arrRightLevelButton;
    private ImageButton arrLeftSkinButton;
    private ImageButton arrRightSkinButton;
    /**
     * Each picker page shows three buttons, so the arrows move the first index of a page by this
     * amount.
     */
    private static final int SWITCH_LEVEL_SKIN_STEP = 3;
    /**
     * Index of the first level on the current page. The arrow handlers only ever leave it at 0 or
     * 3, so the pages cover levels 0 to 5.
     */
    private int levelNumber = 0;
    /**
     * Index of the first skin on the current page. The arrows cycle it through 0, 3 and 6, so
     * skins 0 to 8 can be shown.
     */
    private int skinNumber = 0;
    /**
     * Selected level as text. It starts at "0" and is matched on Start against the level map keys
     * from their third character on.
     */
    private String levelNum = "0";
    /**
     * Selected skin as text. It is always written from an int, so Start can parse it back with
     * Integer.valueOf.
     */
    private String skinNum = "0";
    /**
     * Count of invalid-length entries, shared by the username and password dialogs. Only the
     * public showUsernameDialog() resets it to zero.
     */
    private int errorCount;

    /**
     * Makes the level table visible as soon as the screen is constructed, before create() fills
     * it.
     */
    InitialScreen(BaseGame game, String name) {
        super(game, name);
        levelTable.setVisible(true);
    }

    /**
     * Builds every widget and table row. The two page builders must run before the table layout
     * below, because the layout reads the sizes of the level and skin buttons that those builders
     * create.
     */
    public void create() {
        // Both atlases are held in final locals so the anonymous listeners and page builders can
        // reach them.
        final TextureAtlas startPageAtlas = game.gameAssetManager.startAtlas;
        final TextureAtlas skinAtlas = game.gameAssetManager.skinAtlas;

        final TextButton start = new TextButton("Start game",
                game.getSkin(), "uiTextBlack");
        start.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Each level map key is compared from index 2 onward with levelNum. For example,
                // key "000" yields "0", which matches the default selection, and the last matching
                // key wins.
                for (String s : game.levelStorage.getMapNumbers()) {
                    if (s.substring(2).contentEquals(levelNum)) {
                        startLevel = new Level(game.levelStorage.getLevelObjectMap().get(s), game, viewWidth, viewHeight);
                    }
                }

                // No key matched and no level was built by an earlier press, so the game starts
                // from the level stored under "000".
                if(startLevel == null) {
                    startLevel = new Level(game.levelStorage.getLevelObjectMap().get("000"), game, viewWidth, viewHeight);

                }

                // The player type changes only if the selected skin number is a key of the types
                // map; otherwise the game keeps its current type.
                if(game.getTypesMap().containsKey(Integer.valueOf(skinNum))) {
                    startType = game.getTypesMap().get(Integer.valueOf(skinNum));
                    game.setPlayerType(startType);
                }

                // The chosen level is handed to the game before the new screens are built, since
                // initializeNewGameScreen creates the GameScreen right after.
                game.setLevelAndAddNewTypesToPlayerStat(startLevel);

                initializeNewGameScreen();

            }
        });

        final TextButton startNewGame = new TextButton("Start new game",
                game.getSkin(), "uiTextBlack");
        // Unlike the other menu buttons, this one acts on touchDown and opens a confirmation
        // dialog whose Yes runs runNewGame.
        startNewGame.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showConfirmationDialogForNewGameOrCancel("Warning! Are you sure you want to reset the progress? Unlock levels and skins will be reset.\n" +
                        "                    Leaderboards and game achievements in GooglePlay will not be affected.\n");
                return true;
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
        });

        final TextButton quit = new TextButton("Quit",
                game.getSkin(), "uiTextBlack");
        quit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
               // The base class exit flag is set first, then libGDX is asked to end the
               // application.
               exit = true;
               Gdx.app.exit();
            }
        });


        final TextButton credits = new TextButton("Credits",
                game.getSkin(), "uiTextBlack");
        credits.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Switches from this screen's own name to the credits view.
                game.switchToScreen(getName(), "credits");
            }
        });

        // Preview cells start on region "0" of each atlas. A click on an unlocked picker button
        // later swaps in that button's style.
        final ImageButton playerSkin = new ImageButton(new TextureRegionDrawable(skinAtlas.findRegion("0")));
        final ImageButton levelSkin = new ImageButton(new TextureRegionDrawable(startPageAtlas.findRegion("0")));

        final TextureRegionDrawable back = new TextureRegionDrawable(startPageAtlas.findRegion("back"));

        // The start table is padded at the bottom by half the view height and given the "back"
        // texture as its background.
        startTable.padBottom(viewHeight / 2.0F);
        startTable.background(back);
        startTable.row();

        //Левая кнопка переключения уровней
        ImageButton.ImageButtonStyle leftButtonStyle = new ImageButton.ImageButtonStyle();
        leftButtonStyle.up = new TextureRegionDrawable(startPageAtlas.findRegion("buttLeftTriUp"));
        leftButtonStyle.down = new TextureRegionDrawable(startPageAtlas.findRegion("buttLeftTriDown"));
        // One style object backs both left arrows, so changing it would change the level and skin
        // arrows alike.
        arrLeftLevelButton = new ImageButton(leftButtonStyle);
        arrLeftSkinButton = new ImageButton(leftButtonStyle);

        //Правая кнопка переключения уровней
        ImageButton.ImageButtonStyle rightButtonStyle = new ImageButton.ImageButtonStyle();
        rightButtonStyle.up = new TextureRegionDrawable(startPageAtlas.findRegion("buttRightTriUp"));
        rightButtonStyle.down = new TextureRegionDrawable(startPageAtlas.findRegion("buttRightTriDown"));
        // Likewise, one style object backs both right arrows.
        arrRightLevelButton = new ImageButton(rightButtonStyle);
        arrRightSkinButton = new ImageButton(rightButtonStyle);


        arrLeftLevelButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Toggles between the two level pages: at 3 the check passes and the index drops
                // to 0; at 0 it fails and the index jumps to 3.
                if(handlePressLevelButtonLeft()) {
                    levelNumber = levelNumber - SWITCH_LEVEL_SKIN_STEP;
                    getThreeLevelButtonsByNumber(levelNumber, startPageAtlas, levelSkin);
                } else {
                    levelNumber = SWITCH_LEVEL_SKIN_STEP;
                    getThreeLevelButtonsByNumber(levelNumber, startPageAtlas, levelSkin);
                }
            }
        });

        arrRightLevelButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // At 0 the check passes and the index moves to 3; at 3 it fails and wraps back to
                // 0.
                if(handlePressLevelButtonRight()) {
                    levelNumber = levelNumber + SWITCH_LEVEL_SKIN_STEP;
                    getThreeLevelButtonsByNumber(levelNumber, startPageAtlas, levelSkin);
                } else {
                    levelNumber = 0;
                    getThreeLevelButtonsByNumber(levelNumber, startPageAtlas, levelSkin);
                }
            }
        });

        arrLeftSkinButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cycles the skin pages backwards, 6 to 3 to 0, and from 0 jumps to the last page
                // at 6.
                if(handlePressSkinButtonLeft()) {
                    skinNumber = skinNumber - SWITCH_LEVEL_SKIN_STEP;
                    getThreeSkinButtonsByNumber(skinNumber, skinAtlas, playerSkin);
                } else {
                    skinNumber = 6;
                    getThreeSkinButtonsByNumber(skinNumber, skinAtlas, playerSkin);
                }
            }
        });

        arrRightSkinButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Cycles the skin pages forwards, 0 to 3 to 6, and from 6 wraps back to 0.
                if(handlePressSkinButtonRight()) {
                    skinNumber = skinNumber + SWITCH_LEVEL_SKIN_STEP;
                    getThreeSkinButtonsByNumber(skinNumber, skinAtlas, playerSkin);
                } else {
                    skinNumber = 0;
                    getThreeSkinButtonsByNumber(skinNumber, skinAtlas, playerSkin);
                }
            }
        });

        // First calls create the six picker buttons, which the layout rows below need for their
        // widths.
        getThreeSkinButtonsByNumber(skinNumber, skinAtlas, playerSkin);
        getThreeLevelButtonsByNumber(levelNumber, startPageAtlas, levelSkin);

        // The spacer row gives the table six columns, matching the arrow, three buttons, arrow and
        // preview of the picker rows, so colspan(getColumns()) stretches the button across the
        // whole grid.
        prepareToColspan();
        levelTable.add(startNewGame).height(getButtonHeight()).colspan(levelTable.getColumns()).row();

        prepareToColspan();
        // Start takes the width that Start new game was given when it was constructed, so both
        // buttons line up.
        levelTable.add(start).width(startNewGame.getWidth()).height(getButtonHeight()).colspan(levelTable.getColumns()).row();

        Label labelSelectLevel = new Label("Select Level", game.getSkin());
        labelSelectLevel.setAlignment(Align.center);

        // Header row: empty cells sized like the picker buttons push "Select Level" over the
        // middle level button and "Selected Level" into the preview column.
        levelTable.add().width(getButtonWidthProportionFromFHD(arrLeftLevelButton));

        levelTable.add().width(getButtonWidthProportionFromFHD(levelButton1));
        levelTable.add(labelSelectLevel);
        levelTable.add().width(getButtonWidthProportionFromFHD(arrRightLevelButton));

        Label labelSelectedLevel = new Label("Selected Level", game.getSkin());
        labelSelectedLevel.setAlignment(Align.center);
        levelTable.add();
        levelTable.add(labelSelectedLevel).row();

        // Six cells, one per column, each sized to its button scaled by the design-width
        // proportion.
        addToTableProportionalButton(levelTable,arrLeftLevelButton);
        addToTableProportionalButton(levelTable,levelButton1);
        addToTableProportionalButton(levelTable,levelButton2);
        addToTableProportionalButton(levelTable,levelButton3);
        addToTableProportionalButton(levelTable,arrRightLevelButton);
        addToTableProportionalButton(levelTable,levelSkin);

        levelTable.row();

        // The skin header mirrors the level header: "Select Skin" sits in the third column and
        // fills it horizontally, and "Selected Skin" sits over the preview.
        levelTable.add().width(getButtonWidthProportionFromFHD(arrLeftLevelButton));
        levelTable.add().width(getButtonWidthProportionFromFHD(skinButton1));

        Label labelSelectSkin = new Label("Select Skin", game.getSkin());
        labelSelectSkin.setAlignment(Align.center);

        levelTable.add(labelSelectSkin).fillX();

        levelTable.add().width(getButtonWidthProportionFromFHD(skinButton3));
        levelTable.add().width(getButtonWidthProportionFromFHD(arrRightLevelButton));

        Label labelSelectedSkin = new Label("Selected Skin", game.getSkin());
        labelSelectedSkin.setAlignment(Align.center);

        levelTable.add(labelSelectedSkin).row();

        addToTableProportionalButton(levelTable,arrLeftSkinButton);
        addToTableProportionalButton(levelTable,skinButton1);
        addToTableProportionalButton(levelTable,skinButton2);
        addToTableProportionalButton(levelTable,skinButton3);
        addToTableProportionalButton(levelTable,arrRightSkinButton);
        addToTableProportionalButton(levelTable,playerSkin);

        levelTable.row();

        prepareToColspan();
        levelTable.add(quit).width(startNewGame.getWidth()).height(getButtonHeight()).colspan(levelTable.getColumns()).row();

        // Credits needs no spacer row of its own, because the column count is already six from the
        // earlier rows.
        levelTable.add(credits).width(startNewGame.getWidth()).height(getButtonHeight()).colspan(levelTable.getColumns()).row();

        // Bottom padding is a tenth of the minimum height computed from all rows added so far.
        levelTable.padBottom(levelTable.getMinHeight() / 10);

        // Credits and loading views stay hidden until something else makes them visible.
        creditsTable.setVisible(false);
        loadingTable.setVisible(false);

        final TextButton backButton = new TextButton("Back",
                game.getSkin(), "uiTextBlack");
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Returns from the credits view to the initial screen.
                game.switchToScreen("credits", "init screen");
            }
        });

        final TextButton goToNextLevelButton = new TextButton("Go to the next level",
                game.getSkin(), "uiTextBlack");
        goToNextLevelButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Unpauses the level change and resumes the game, then hides the loading view
                // before switching to the game screen.
                game.togglePauseForLevelChange();
                game.resume();
                loadingTable.setVisible(false);
                game.switchToScreen("load screen", "g screen");
            }
        });

        // Gives both tables six columns so their buttons can span the full width.
        prepareToColspan(creditsTable);
        prepareToColspan(loadingTable);

        creditsTable.add(backButton).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add().height(getButtonHeight()).row();
        // This must stay the last cell added to the loading table, because
        // setLoadingTableNextLevelButtonVisible finds the button through the table's last cell.
        loadingTable.add(goToNextLevelButton).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();
        // One drawable serves as the background of both the credits and loading tables.
        TextureRegionDrawable backgroundForCredits = new TextureRegionDrawable(startPageAtlas.findRegion("crop"));

        creditsTable.background(backgroundForCredits);
        loadingTable.background(backgroundForCredits);

        final TextButton artist = new TextButton("Artist | Mira@Pixelwood | Attribution-NonCommercial 3.0 (CC BY-NC 3.0)",
                game.getSkin(), "uiTextBlack");
        // Each credit and license button opens an external page in the platform browser on
        // release.
        artist.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("https://artist.example/contact");
            }
        });

        final TextButton music = new TextButton("Music : Lumen by | LUMEN | Attribution 3.0 International (CC BY 3.0)",
                game.getSkin(), "uiTextBlack");
        music.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("https://musician.example/");
            }
        });

        final TextButton musicPromo = new TextButton("Music promoted by RoyaltyFreePlanet",
                game.getSkin(), "uiTextBlack");
        musicPromo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("https://www.youtube.com/channel/UC6-wx-04aMXk6a3m_fSXLEw");
            }
        });

        final TextButton license = new TextButton("License: Creative Commons Attribution 3.0",
                game.getSkin(), "uiTextBlack");
        license.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("https://creativecommons.org/licenses/by/3.0/");
            }
        });

        final TextButton licenseNc = new TextButton("License: Creative Commons Attribution-NonCommercial 3.0 Unported",
                game.getSkin(), "uiTextBlack");
        licenseNc.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI("https://creativecommons.org/licenses/by-nc/3.0/");
            }
        });

        Stack stack = new Stack();
        stack.add(music);
        stack.add(musicPromo);

        // Credits rows in display order: artist, its license, an empty spacer row, the music
        // credits, then the attribution license.
        creditsTable.add(artist).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add(licenseNc).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add().height(getButtonHeight()).row();
        creditsTable.add(music).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add(musicPromo).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();
        creditsTable.add(license).height(getButtonHeight()).colspan(creditsTable.getColumns()).row();

        // The banner call happens only when the game has an ads controller.
        if (game.adsController != null) {
            game.adsController.showBannerAdPause();
        }
    }

    /**
     * Cell size is the button's own size times the design-width proportion. For example, a ratio
     * of 0.5 turns a 200 by 100 button into a 100 by 50 cell.
     */
    private void addToTableProportionalButton(Table gameTable, ImageButton button){
        gameTable.add(button)
                .width(getButtonWidthProportionFromFHD(button))
                .height(getButtonHeightProportionFromFHD(button));
    }

    // Fills a row with six empty cells so that following rows can span all columns
    private void prepareToColspan(){

        levelTable.add();
        levelTable.add();
        levelTable.add();
        levelTable.add();
        levelTable.add();
        levelTable.add().row();
    }

    /**
     * Same six-cell spacer row as above, for a table given by the caller, here the credits and
     * loading tables.
     */
    private void prepareToColspan(Table gameTable){

        gameTable.add();
        gameTable.add();
        gameTable.add();
        gameTable.add();
        gameTable.add();
        gameTable.add().row();
    }

    /**
     * True only below 3. For example, at 0 the caller steps to 3; at 3 it returns false and the
     * caller wraps to 0.
     */
    private boolean handlePressLevelButtonRight(){

        if(levelNumber == 3) {
           return false;
        } else if(levelNumber < 3){
            return true;
        }

        return false;
    }

    /**
     * True only above 1. At 3 the caller steps back to 0; at 0 it returns false and the caller
     * jumps to 3.
     */
    private boolean handlePressLevelButtonLeft(){

        if(levelNumber == 1) {
            return false;
        } else if(levelNumber > 1){
            return true;
        }

        return false;
    }

    /**
     * True only below 6. At 0 or 3 the caller steps forward by three; at 6 it returns false and
     * the caller wraps to 0.
     */
    private boolean handlePressSkinButtonRight(){

        if(skinNumber == 6) {
            return false;
        } else if(skinNumber < 6){
            return true;
        }

        return false;
    }

    /**
     * True only above 1. At 6 or 3 the caller steps back by three; at 0 it returns false and the
     * caller jumps to 6.
     */
    private boolean handlePressSkinButtonLeft(){

        if(skinNumber == 1) {
            return false;
        } else if(skinNumber > 1){
            return true;
        }

        return false;
    }

    /**
     * Region names come from the level index: up is the plain number and down adds 0.1 as a
     * double. For example, level 3 gives "3" and "3.1", and its third button gives "5" and "5.1".
     * The disabled look reuses the down region, so locked levels appear pressed.
     */
    private void getThreeLevelButtonsByNumber(final int level, TextureAtlas startPageAtlas, final ImageButton levelSkin){

        ImageButton.ImageButtonStyle newButton1Style = new ImageButton.ImageButtonStyle();
        newButton1Style.up = new TextureRegionDrawable(startPageAtlas.findRegion(String.valueOf(level)));
        newButton1Style.down = new TextureRegionDrawable(startPageAtlas.findRegion(String.valueOf(level + 0.1)));
        newButton1Style.disabled = newButton1Style.down;

        ImageButton.ImageButtonStyle newButton2Style = new ImageButton.ImageButtonStyle();
        newButton2Style.up = new TextureRegionDrawable(startPageAtlas.findRegion(String.valueOf(level + 1)));
        newButton2Style.down = new TextureRegionDrawable(startPageAtlas.findRegion(String.valueOf(level + 1 + 0.1)));
        newButton2Style.disabled = newButton2Style.down;

        ImageButton.ImageButtonStyle newButton3Style = new ImageButton.ImageButtonStyle();
        newButton3Style.up = new TextureRegionDrawable(startPageAtlas.findRegion(String.valueOf(level + 2)));
        newButton3Style.down = new TextureRegionDrawable(startPageAtlas.findRegion(String.valueOf(level + 2 + 0.1)));
        newButton3Style.disabled = newButton3Style.down;

        // The three level buttons are created on the first call only. Later calls just swap their
        // styles and drop the listeners of the earlier page, so the same actors stay in the table
        // cells added in create().
        if(levelButton1 == null) {
            levelButton1 = new ImageButton(newButton1Style);
            levelButton2 = new ImageButton(newButton2Style);
            levelButton3 = new ImageButton(newButton3Style);
        } else {
            levelButton1.setStyle(newButton1Style);
            levelButton2.setStyle(newButton2Style);
            levelButton3.setStyle(newButton3Style);
            // Only the button's own click listener stays; the page's listeners are added below.
            levelButton1.getListeners().truncate(1);
            levelButton2.getListeners().truncate(1);
            levelButton3.getListeners().truncate(1);
        }

        // Locked state is set only when player stats exist; it uses the levelNumber field, which
        // is the same value every caller passes as level.
        if(game.getPlayerStat() != null) {
            levelButton1.setDisabled(!isLevelAvailable(levelNumber));
            levelButton2.setDisabled(!isLevelAvailable(levelNumber + 1));
            levelButton3.setDisabled(!isLevelAvailable(levelNumber + 2));
        }

        // The handlers read the current levelNumber field rather than the level parameter.
        levelButton1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isLevelAvailable(levelNumber)){
                    levelNum = String.valueOf(levelNumber);
                    // The preview shares this page's style object, so it shows the same up and
                    // down regions as the clicked button.
                    levelSkin.setStyle(newButton1Style);
                    return true;
                }
                game.soundStorage.playShortSound("acces_den");
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        levelButton2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isLevelAvailable(levelNumber + 1)){
                    levelNum = String.valueOf(levelNumber + 1);
                    levelSkin.setStyle(newButton2Style);
                    return true;
                }
                game.soundStorage.playShortSound("acces_den");
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        levelButton3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isLevelAvailable(levelNumber + 2)){
                    levelNum = String.valueOf(levelNumber + 2);
                    levelSkin.setStyle(newButton3Style);
                    return true;
                }
                game.soundStorage.playShortSound("acces_den");
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
    }

    /**
     * Mirrors the level page builder over the skin atlas. For example, type 6 gives regions "6"
     * and "6.1" for the first button and "8" and "8.1" for the third.
     */
    private void getThreeSkinButtonsByNumber(final int type, TextureAtlas skinAtlas, final ImageButton playerSkin){

        ImageButton.ImageButtonStyle newButton1Style = new ImageButton.ImageButtonStyle();
        newButton1Style.up = new TextureRegionDrawable(skinAtlas.findRegion(String.valueOf(type)));
        newButton1Style.down = new TextureRegionDrawable(skinAtlas.findRegion(String.valueOf(type + 0.1)));
        newButton1Style.disabled = newButton1Style.down;

        ImageButton.ImageButtonStyle newButton2Style = new ImageButton.ImageButtonStyle();
        newButton2Style.up = new TextureRegionDrawable(skinAtlas.findRegion(String.valueOf(type + 1)));
        newButton2Style.down = new TextureRegionDrawable(skinAtlas.findRegion(String.valueOf(type + 1 + 0.1)));
        newButton2Style.disabled = newButton2Style.down;

        ImageButton.ImageButtonStyle newButton3Style = new ImageButton.ImageButtonStyle();
        newButton3Style.up = new TextureRegionDrawable(skinAtlas.findRegion(String.valueOf(type + 2)));
        newButton3Style.down = new TextureRegionDrawable(skinAtlas.findRegion(String.valueOf(type + 2 + 0.1)));
        newButton3Style.disabled = newButton3Style.down;

        // Built once, then re-styled on later pages. Truncating to one listener keeps only the
        // button's own click listener and drops the previous page's handlers.
        if(skinButton1 == null) {
            skinButton1 = new ImageButton(newButton1Style);
            skinButton2 = new ImageButton(newButton2Style);
            skinButton3 = new ImageButton(newButton3Style);
        } else {
            skinButton1.setStyle(newButton1Style);
            skinButton2.setStyle(newButton2Style);
            skinButton3.setStyle(newButton3Style);
            skinButton1.getListeners().truncate(1);
            skinButton2.getListeners().truncate(1);
            skinButton3.getListeners().truncate(1);
        }

        if(game.getPlayerStat() != null) {
            skinButton1.setDisabled(!isSkinAvailable(skinNumber));
            skinButton2.setDisabled(!isSkinAvailable(skinNumber + 1));
            skinButton3.setDisabled(!isSkinAvailable(skinNumber + 2));
        }

        // The first skin button selects on touchDown and returns true even when the skin is
        // locked, after playing the denial sound.
        skinButton1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (isSkinAvailable(skinNumber)){
                    skinNum = String.valueOf(skinNumber);
                    playerSkin.setStyle(newButton1Style);
                    return true;
                }
                game.soundStorage.playShortSound("acces_den");
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });

        // The second and third skin buttons claim the touch on touchDown and only select, or play
        // the denial sound, on touchUp.
        skinButton2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (isSkinAvailable(skinNumber + 1)){
                    skinNum = String.valueOf(skinNumber + 1);
                    playerSkin.setStyle(newButton2Style);
                } else {
                    game.soundStorage.playShortSound("acces_den");
                }
            }
        });

        skinButton3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (isSkinAvailable(skinNumber + 2)){
                    skinNum = String.valueOf(skinNumber + 2);
                    playerSkin.setStyle(newButton3Style);
                } else {
                    game.soundStorage.playShortSound("acces_den");
                }
            }
        });
    }

    /**
     * Looks up the skin name for the number in the types map and scans the player's owned types
     * for an equal string. It returns false when none match or the list is empty.
     */
    private boolean isSkinAvailable(final int skinNumber){

        boolean access = false;
        for (String type : game.getPlayerStat().getTypes()) {
            if(game.getTypesMap().get(skinNumber).equals(type)) {
                access = true;
                break;
            }
        }

        return access;
    }

    /**
     * Same scan as isSkinAvailable, but over the player's unlocked levels and the levels map.
     */
    private boolean isLevelAvailable(final int levelNumber){

        boolean access = false;
        for (String level : game.getPlayerStat().getLevels()) {
            if(game.getLevelsMap().get(levelNumber).equals(level)) {
                access = true;
                break;
            }
        }

        return access;
    }

    /**
     * Entry point that restarts the retry budget before showing the first prompt.
     */
    public void showUsernameDialog() {
        errorCount = 0;
        showUsernameDialog("Please enter your username:");
    }

    /**
     * Each call builds a new dialog with a fresh empty field, so a retry shows a blank input under
     * the given message.
     */
    private void showUsernameDialog(String message){

        final TextField playerUsername = new TextField("", game.getSkin(), "textFieldStyle");

        MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object obj) {
                // The result is the Boolean attached to the button or key; false (Cancel or
                // Escape) does nothing here.
                if((Boolean) obj) {
                    // Only the length is checked. For example, "abcd" is rejected and "abcde"
                    // moves on to the password dialog.
                    if(playerUsername.getText().length() >= 5) {
                        showPasswordDialog();
                    } else if(errorCount < 3){
                        showUsernameDialog("Invalid username length.\nPlease enter your username:");
                        errorCount++;
                    } else {
                        showFailureDialog("Email support\nto retrieve your username.");
                    }
                }
            }
        };
        dialog.text(message, game.getSkin().get("dialogLabelStyle", Label.LabelStyle.class));
        dialog.getContentTable().row();

        dialog.getContentTable().add(playerUsername);
        // Escape and Enter map to Cancel and OK, so the keyboard alone can close the dialog.
        dialog.button("OK", true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class))
                .button("Cancel", false, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class))
                .key(Input.Keys.ESCAPE, false)
                .key(Input.Keys.ENTER, true)
                .show(uiStage,
                        Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.4f, Interpolation.fade),
                                new Action() {
                                    // Runs once after the fade-in and returns true to finish,
                                    // moving keyboard focus into the field so typing works without
                                    // a click.
                                    public boolean act(float delta) {
                                        uiStage.setKeyboardFocus(playerUsername);
                                        return true;
                                    }
                        }));

        // Size and position are applied after show, centred on the screen's pixel size from
        // Gdx.graphics.
        dialog.setSize(620,520);
        dialog.setPosition(Gdx.graphics.getWidth()/2.0F, Gdx.graphics.getHeight()/2.0F, Align.center);
    }

    private void showPasswordDialog(){
        showPasswordDialog("Please enter your password:");
    }

    private void showPasswordDialog(String message) {

        final TextField playerPassword = new TextField("", game.getSkin(), "textFieldStyle");
        // Password mode masks each typed character with '*'.
        playerPassword.setPasswordCharacter('*');
        playerPassword.setPasswordMode(true);

        MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object obj) {
                if ((Boolean) obj) {
                    // As with the username, only a length of at least five is checked. An accepted
                    // entry opens the same Yes/No confirmation as Start new game.
                    if (playerPassword.getText().length() >= 5) {
                        showConfirmationDialogForNewGameOrCancel("Correct username and password.\nPrepare to contact server...");
                    } else if(errorCount < 3){
                        showPasswordDialog("Invalid password length.\nPlease enter your password:");
                        errorCount++;
                    } else {
                        showFailureDialog("Email support\nto reset your password.");
                    }
                }
            }
        };
        // This text uses the skin's default label style, unlike the username prompt's
        // dialogLabelStyle.
        dialog.text(message);
        dialog.getContentTable().row();
        dialog.getContentTable().add(playerPassword);
        dialog.button("OK", true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class))
                .button("Cancel", false, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class))
                .key(Input.Keys.ESCAPE, false)
                .key(Input.Keys.ENTER, true)
                .show(uiStage,
                        Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.4f, Interpolation.fade),
                                new Action() {
                                    public boolean act(float delta) {
                                        uiStage.setKeyboardFocus(playerPassword);
                                        return true;
                                    }
                                }));

        dialog.setSize(300,200);
        dialog.setPosition(Gdx.graphics.getWidth()/2.0F, Gdx.graphics.getHeight()/2.0F, Align.center);
    }

    private void showConfirmationDialogForNewGameOrCancel(String message){

        MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object obj) {
                // cancel() stops Dialog's own hide after result and remove() detaches the dialog
                // at once, so it is gone before runNewGame builds the new screens.
                if((Boolean) obj) {
                    hide();
                    cancel();
                    remove();
                    runNewGame();
                } else {
                    cancel();
                    hide();
                    remove();
                }
            }
        };
        // Modal, fixed and non-resizable, so the menu behind cannot be clicked until Yes or No is
        // chosen.
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);
        dialog.text(message, game.getSkin().get("dialogLabelStyle", Label.LabelStyle.class));
        dialog.button("Yes", true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class));
        dialog.button("No", false, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class));
        dialog.show(uiStage);
        dialog.setPosition(Gdx.graphics.getWidth()/2.0F, Gdx.graphics.getHeight()/2.0F, Align.center);
    }

    private void showFailureDialog(String message){
        MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object obj) {}
        };
        dialog.text(message);
        dialog.button("OK", true, game.getSkin().get("uiTextBlack", TextButton.TextButtonStyle.class));
        // Escape and Enter both map to null. Since result ignores its argument, either key just
        // closes the dialog.
        dialog.key(Input.Keys.ESCAPE, null)
                .key(Input.Keys.ENTER, null);
        dialog.show(uiStage);

        dialog.setSize(300,200);
        dialog.setPosition(Gdx.graphics.getWidth()/2.0F, Gdx.graphics.getHeight()/2.0F, Align.center);
    }

    /**
     * Places a new field, pre-filled with "text", at the given stage coordinates directly on
     * uiStage, outside any table.
     */
    private void addTextField(String defaultString, float x, float y) {
        final TextField textField = new TextField("text", game.getSkin(), "textFieldStyle");
        textField.setX(x);
        textField.setY(y);
        textField.setVisible(true);
        uiStage.addActor(textField);
    }

    /**
     * Always restarts from the "000" level and the "sti" type, whatever is selected in the
     * pickers. The player stat is replaced before the level call, so whatever that call records
     * goes into the new stat.
     */
    private void runNewGame(){

        startLevel = new Level(game.levelStorage.getLevelObjectMap().get("000"), game, viewWidth, viewHeight);
        game.setPlayerType("sti");
        game.setNewPlayerStat();
        game.setLevelAndAddNewTypesToPlayerStat(startLevel);

        initializeNewGameScreen();
    }

    private void initializeNewGameScreen(){

        // Hides the start table through the reference kept by the asset manager, then builds the
        // main menu and a fresh game screen.
        game.gameAssetManager.disposableResources.startTableInitial.setVisible(false);

        mainMenu.create();
        game.gameScreen = new GameScreen(game);
    }

    /**
     * A tenth of the game width, used as a button width.
     */
    public static float getButtonWidth() {
        return BaseGame.WIDTH / 10.0F;
    }

    /**
     * A thirteenth of the game height, shared as the row height of every text button. For example,
     * a height of 1300 gives 100.
     */
    public static float getButtonHeight() {
        return BaseGame.HEIGHT / 13.0F;
    }

    private float getButtonHeightProportionFromFHD(Button button){
        return button.getHeight() * getWidthGraficsProportion();
    }

    private float getButtonWidthProportionFromFHD(Button button){
        return button.getWidth() * getWidthGraficsProportion();
    }

    /**
     * The scale factor is BaseGame.WIDTH divided by DESIGN_WIDTH, and it scales both the width and
     * the height of image buttons.
     */
    private float getWidthGraficsProportion(){
        return BaseGame.WIDTH / BaseGame.DESIGN_WIDTH;
    }

    /**
     * Shows or hides the loading view and, separately, the next-level button, which is the actor
     * of the table's last cell.
     */
    public void setLoadingTableNextLevelButtonVisible(boolean loadingTableVisible, boolean nextLevelVisible){
        loadingTable.setVisible(loadingTableVisible);
        Cell cell = loadingTable.getCells().get(loadingTable.getCells().size - 1);
        cell.getActor().setVisible(nextLevelVisible);
    }

    /**
     * Does nothing each frame; the menu's behaviour lives in the stage actors and their listeners.
     */
    public void update(float v) {

    }

    public void show() {
    }

    public void pause() {
    }

    public void addActor() {
    }

    public void startBonus(Vector2 bonusElementPosition, float bonusTime) {

    }

    public void resize(int i, int i1) {
    }

    public void resume() {
    }

    public void hide() {
    }

    /**
     * Returns false for raw touches, so this screen never consumes them and other input handling
     * still sees them.
     */
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
