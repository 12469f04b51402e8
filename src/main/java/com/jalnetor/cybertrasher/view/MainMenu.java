/*
 * Runs the in-game HUD: stat labels, level and combo bars, the on-screen control pad, a pause
 * overlay, a store overlay and a developer table. All of these go into tables and a stage that the
 * game's asset manager already holds. The constructor captures those containers and makes the
 * bars; create() fills them and wires listeners that pass touches to the player actor, the world
 * and the game screen. Each overlay opens by toggling the screen's pause flag, showing itself from
 * the resulting pause state and disabling the control buttons, and its back handler reverses all
 * three. The store and reward-video paths share the pending item in goodsForBuy.
 */
package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.model.AnimatedActor;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.store.DummyAdsController;
import com.jalnetor.cybertrasher.utils.ActorsUtils;
import com.jalnetor.cybertrasher.utils.MyDialog;

import java.util.Iterator;
import java.util.Locale;

/**
 * Extends Table, but the shown code never adds widgets to itself. Every widget goes into the
 * shared tables captured in the constructor.
 */
public class MainMenu extends Table {

    /**
     * Skin lookup keys for styles and drawables. Each _U/_D pair holds the up and pressed images
     * of one control button.
     */
    public static final String BUTTON_STYLE = "buttonSt";
    public static final String BUTT_LEFT_UP_IMAGE_U = "buttLUIU";
    public static final String BUTT_LEFT_UP_IMAGE_D = "buttLUID";
    public static final String BUTT_RIGHT_UP_IMAGE_U = "buttRUIU";
    public static final String BUTT_RIGHT_UP_IMAGE_D = "buttRUID";
    public static final String BUTT_RIGHT_DOWN_UP_IMAGE_U = "buttRDUu";
    public static final String BUTT_RIGHT_DOWN_UP_IMAGE_D = "buttRDUd";
    public static final String BUTT_RIGHT_DOWN_DOWN_IMAGE_U = "buttRDDu";
    public static final String BUTT_RIGHT_DOWN_DOWN_IMAGE_D = "buttRDDd";
    public static final String BUTT_RIGHT_DOWN_LEFT_IMAGE_U = "buttRDLu";
    public static final String BUTT_RIGHT_DOWN_LEFT_IMAGE_D = "buttRDLd";
    public static final String BUTT_RIGHT_DOWN_RIGHT_IMAGE_U = "buttRDRu";
    public static final String BUTT_RIGHT_DOWN_RIGHT_IMAGE_D = "buttRDRd";
    public static final String BUTT_LEFT_DOWN_UP_IMAGE_U = "buttLDUu";
    public static final String BUTT_LEFT_DOWN_UP_IMAGE_D = "buttLDUd";
    public static final String BUTT_LEFT_DOWN_LEFT_IMAGE_U = "buttLDLU";
    public static final String BUTT_LEFT_DOWN_LEFT_IMAGE_D = "buttLDLD";
    public static final String BUTT_LEFT_DOWN_CEN_IMAGE_U = "buttLDCU";
    public static final String BUTT_LEFT_DOWN_CEN_IMAGE_D = "buttLDCD";
    public static final String BUTT_LEFT_DOWN_RIGHT_IMAGE_U = "buttLDRU";
    public static final String BUTT_LEFT_DOWN_RIGHT_IMAGE_D = "buttLDRD";
    public static final String BUTT_LEFT_DOWN_DOWN_IMAGE_U = "buttLDDU";
    public static final String BUTT_LEFT_DOWN_DOWN_IMAGE_D = "buttLDDD";
    public static final String GB_TEXT_BUTT_BLACK = "gameButtonStyle";
    public static final String UI_TEXT_BUTT_BLACK = "uiTextBlack";
    public static final String UI_TEXT_BUTT_BLACK_SMALL = "uiTextBlackSmall";
    public static final String TEXT_FIELD_STYLE = "textFieldStyle";
    public static final String TEXT_FIELD_STYLE_SM = "textFieldStyleSm";
    public static final String UI_DIALOG_WIND_STYLE = "uiDialogWind";
    public static final String DIALOG_LABEL_STYLE = "dialogLabelStyle";
    public static final String DIALOG_BIG_LABEL_STYLE = "dialogLabelStyleBig";
    /**
     * Computed once, when the class loads, from the screen height at that moment, so Gdx.graphics
     * must exist before MainMenu is first used. On a 1080-pixel-high screen it is 135.
     */
    public static final float DIALOG_BTN_HEIGHT = Gdx.graphics.getHeight() / 8f;
    /**
     * Side length of each square control button, derived from the screen width. Half of it sets
     * the bar row height, and the whole of it pads the store and pause buttons.
     */
    private final float buttonSize = Gdx.graphics.getWidth() / GameConstants.BUTTON_SIZE_PROPORTION;
    private final BaseGame game;
    private final Skin skin;
    /**
     * Containers taken from the asset manager's disposable resources. This class only fills them,
     * lays them out and toggles their visibility.
     */
    private final Table uiTable;
    private final Table barTable;
    private final Table buttonTable;
    private final Table devTable;
    private final Table gpgsTable;
    /**
     * The combo bar starts hidden and is shown by showComboLabel or showStartComboLabel. The level
     * bar stays visible and is driven by getLevelProgress.
     */
    private final ProgressBar progressBarCombo;
    private final ProgressBar progressBarLevel;
    private final Stage uiStage;
    /**
     * Package-private. The pause handlers show and hide it from the game screen's pause flag.
     */
    Table pauseOverlay;
    /**
     * Set only by setMapHeight and 0 until then, so before that call getLevelProgress returns the
     * negated player Y.
     */
    private float mapHeight;
    private final Table tweakOverlay;
    /**
     * Assigned through setPlayer after construction. Every control listener reads it, and so does
     * getLevelProgress; only resetBuyLabel checks it for null.
     */
    private RagDollActor player;
    private Label healthPointsBar;
    private Label bonusPointsBar;
    private Label roundsBarRed;
    private Label roundsBarGreen;
    private Label timeDistortionPointsBar;
    private Label walletBar;
    private Label buyLabel;
    private Label moneyLabel;
    private Label comboLabel;
    private Label fpsBar;
    /**
     * Raw SelectBox of store item names. Its selection decides the text on the buy button.
     */
    private SelectBox selectBox;
    /**
     * Index of the skin shown in the selector. The previous and next buttons move it with
     * wrap-around, and it starts at 0.
     */
    private int skinCounter;
    private TextButton backTweakButton;
    private boolean isWoundBackSwitch;
    /**
     * Backgrounds that the three background setters put on uiTable. They stay null until create()
     * builds them.
     */
    private Drawable woundBackground;
    private Drawable opacityBackground;
    private Drawable slowTimeBackground;

    /**
     * Label prefixes. handleBars and handleBarsMenu append the current number straight after each
     * one.
     */
    private static final String HEALTH_POINTS = "Health :";
    private static final String BONUS_POINTS = "Bonus :";
    private static final String ROUND_POINTS_RED = "AP Cells :";
    private static final String ROUND_POINTS_GREEN = "Shock Cells :";
    private static final String TIME_DISTORTION = "Time cells :";
    private static final String WALLET = "balance :";
    /**
     * Prefix of the buy button text. The buy listener compares the whole text, so this prefix plus
     * a store item must equal one of its case strings exactly.
     */
    private static final String STORE_BUTT_TEXT = "Buy 50 ";
    private static final String FPS = "FPS :";
    private static final String TRANSACTION_NOT_IMP = "It is impossible to carry out the transaction, the connection is not available";
    private static final String GET_HUNDRED_COINS = "Get 100 coins from the net";
    private static final String PLAYER_WALLET = "Retired :";
    private static final String RESUME = "Resume";


    /**
     * Every gameplay button, the pause and store buttons included. All of them become untouchable
     * while an overlay is open, so nothing can toggle pause a second time or move the player
     * behind a menu.
     */
    private final Array<Button> controlButtons = new Array<>();
    /**
     * Flips on every handleBars call, so the labels are rebuilt only on every second call.
     */
    private boolean isOneTickDone;
    /**
     * Scratch buffer reused for all label text. Each use clears it with setLength(0) after handing
     * it to a label, so the next text starts empty.
     */
    private final StringBuilder stringBuilder = new StringBuilder();
    /**
     * Item to buy after a reward credit. The value "not" matches no case in buyGoodsByType, so a
     * credit made while it holds "not" buys nothing.
     */
    private String goodsForBuy = "not";
    /**
     * Holds a TextButton created in create(). The listeners cast it back to read and set its
     * label.
     */
    private Button selectBoxValueButton;


    /**
     * Only captures the shared containers and builds the two bars. create() must run before the
     * HUD is usable, and setPlayer before any control is pressed.
     */
    public MainMenu(BaseGame game) {
        this.game = game;
        pauseOverlay = game.gameAssetManager.disposableResources.pauseOverlay;
        tweakOverlay = game.gameAssetManager.disposableResources.tweakOverlay;
        uiStage = game.gameAssetManager.disposableResources.uiStage;
        skin = game.getSkin();
        uiTable = game.gameAssetManager.disposableResources.uiTableGame;
        barTable = game.gameAssetManager.disposableResources.barTable;
        buttonTable = game.gameAssetManager.disposableResources.buttonTableGame;
        devTable = game.gameAssetManager.disposableResources.devTable;
        // The developer table starts hidden. In this code only handleBackToGameScreenFromDev
        // changes it, setting it from the pause flag.
        devTable.setVisible(false);
        gpgsTable = game.gameAssetManager.disposableResources.gpgsTable;
        // Both bars start with the range 0 to 100 in steps of 1, and setMapHeight later replaces
        // the level bar's range. The animate durations make value changes slide over 0.1 s and 0.5
        // s instead of jumping.
        progressBarCombo = new ProgressBar(0, 100, 1, false, skin.get("barStFirst", ProgressBar.ProgressBarStyle.class));
        progressBarCombo.setAnimateDuration(0.1F);
        progressBarLevel = new ProgressBar(0, 100, 1, false, skin.get("barStLev", ProgressBar.ProgressBarStyle.class));
        progressBarLevel.setAnimateDuration(0.5F);
    }

    /**
     * Builds and lays out every widget. It needs skin styles, the start and skin atlases, and
     * game.getMyWorld() for the coin animation. Each call appends widgets to the shared tables
     * again.
     */
    void create() {

        Button.ButtonStyle ruButtSt = new Button.ButtonStyle();
        ruButtSt.up = skin.get(BUTT_RIGHT_UP_IMAGE_U, TextureRegionDrawable.class);
        ruButtSt.down = skin.get(BUTT_RIGHT_UP_IMAGE_D, TextureRegionDrawable.class);
        Button pauseButton = new Button(ruButtSt);
        // Returning true from touchDown makes scene2d send the matching touchUp to this listener.
        // The action itself fires on press.
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                handlePauseButtonTouch();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

        });
        // Registered in controlButtons, so it is disabled while any overlay is open. While paused,
        // the overlay's Resume button is the way back.
        controlButtons.add(pauseButton);

        Button.ButtonStyle rdlu = new Button.ButtonStyle();
        rdlu.up = skin.get(BUTT_RIGHT_DOWN_LEFT_IMAGE_U, TextureRegionDrawable.class);
        rdlu.down = skin.get(BUTT_RIGHT_DOWN_LEFT_IMAGE_D, TextureRegionDrawable.class);
        Button jumpButton = new Button(rdlu);
        jumpButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Called on press with no checks, so player must already be set.
                player.jump();
                return true;
            }
        });
        controlButtons.add(jumpButton);

        Button.ButtonStyle rduu = new Button.ButtonStyle();
        rduu.up = skin.get(BUTT_RIGHT_DOWN_UP_IMAGE_U, TextureRegionDrawable.class);
        rduu.down = skin.get(BUTT_RIGHT_DOWN_UP_IMAGE_D, TextureRegionDrawable.class);
        Button shootButt = new Button(rduu);
        shootButt.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Round type 1 pairs with the "Shock cells " store item. With none left the shot
                // is refused, the denial sound plays and the store opens with that item
                // preselected.
                if (player.getPlayerStat().isRoundAvailable(1)) {
                    player.setShoot(true);
                    player.getRagDollAction().setRoundType(1);
                } else {
                    // The string, trailing space included, must equal a store item for setSelected
                    // to pick it and for the buy text to match a case in the buy listener.
                    setStoreForBuy("Shock cells ");
                    game.getSoundStorage().playShortSound("acces_den");
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(shootButt);


        Button.ButtonStyle rdddd = new Button.ButtonStyle();
        rdddd.up = skin.get(BUTT_RIGHT_DOWN_DOWN_IMAGE_U, TextureRegionDrawable.class);
        rdddd.down = skin.get(BUTT_RIGHT_DOWN_DOWN_IMAGE_D, TextureRegionDrawable.class);
        Button rebornButton = new Button(rdddd);
        rebornButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Both branches make the same call, so the mirror state does not change the
                // outcome here.
                if (!player.isMirror()) {
                    player.setPlayerSentenceToDieForReborn(true);
                } else {
                    player.setPlayerSentenceToDieForReborn(true);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(rebornButton);


        Button.ButtonStyle rdrr = new Button.ButtonStyle();
        rdrr.up = skin.get(BUTT_RIGHT_DOWN_RIGHT_IMAGE_U, TextureRegionDrawable.class);
        rdrr.down = skin.get(BUTT_RIGHT_DOWN_RIGHT_IMAGE_D, TextureRegionDrawable.class);
        Button kickButton = new Button(rdrr);
        kickButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Type 0 pairs with "AP cells ", the same pattern as the shoot button uses with
                // type 1.
                if (player.getPlayerStat().isRoundAvailable(0)) {
                    player.setShoot(true);
                    player.getRagDollAction().setRoundType(0);
                } else {
                    setStoreForBuy("AP cells ");
                    game.getSoundStorage().playShortSound("acces_den");
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(kickButton);


        Button.ButtonStyle ldduButton = new Button.ButtonStyle();
        ldduButton.up = skin.get(BUTT_LEFT_DOWN_DOWN_IMAGE_U, TextureRegionDrawable.class);
        ldduButton.down = skin.get(BUTT_LEFT_DOWN_DOWN_IMAGE_D, TextureRegionDrawable.class);
        Button downButton = new Button(ldduButton);
        downButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // When isAllowedToMoveForPlayerOnly is true the pad steers the player in the air.
                // Otherwise, down changes the walk speed and up sets the jump flag.
                if (player.isAllowedToMoveForPlayerOnly()) {
                    player.moveDownWhenInAir();
                } else {
                    player.changeWalkSpeed();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(downButton);


        Button.ButtonStyle lduuButton = new Button.ButtonStyle();
        lduuButton.down = skin.get(BUTT_LEFT_DOWN_UP_IMAGE_D, TextureRegionDrawable.class);
        lduuButton.up = skin.get(BUTT_LEFT_DOWN_UP_IMAGE_U, TextureRegionDrawable.class);
        Button upButton = new Button(lduuButton);
        upButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (player.isAllowedToMoveForPlayerOnly()) {
                    player.moveUpWhenInAir();
                } else {
                    player.setJumpUp(true);
                }
                return true;
            }
        });
        controlButtons.add(upButton);


        Button.ButtonStyle ldluButton = new Button.ButtonStyle();
        ldluButton.up = skin.get(BUTT_LEFT_DOWN_LEFT_IMAGE_U, TextureRegionDrawable.class);
        ldluButton.down = skin.get(BUTT_LEFT_DOWN_LEFT_IMAGE_D, TextureRegionDrawable.class);
        Button leftButton = new Button(ldluButton);
        leftButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // On the ground this button toggles a step: a forward step when isMirror() is
                // true, a back step otherwise. The other flag is cleared first, so after a press
                // isStep and isStepBack are never both set.
                if (player.isAllowedToMoveForPlayerOnly()) {
                    player.moveLeftWhenInAir();
                } else {
                    if (player.isMirror()) {
                        if (player.isStepBack) {
                            player.isStepBack = false;
                        }
                        player.setStep(!player.isStep());
                    } else {
                        if (player.isStep()) {
                            player.setStep(false);
                        }
                        player.isStepBack = !player.isStepBack;
                    }
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(leftButton);


        Button.ButtonStyle ldccButton = new Button.ButtonStyle();
        ldccButton.up = skin.get(BUTT_LEFT_DOWN_CEN_IMAGE_U, TextureRegionDrawable.class);
        ldccButton.down = skin.get(BUTT_LEFT_DOWN_CEN_IMAGE_D, TextureRegionDrawable.class);
        Button slowTimeButton = new Button(ldccButton);
        slowTimeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Acts as a toggle on the world's player lock. One press turns player slow time
                // on, and the next turns it off.
                if (!game.getMyWorld().isTimeStepLockedByPlayer()) {
                    game.getMyWorld().turnOnPlayerSlowTime();
                } else {
                    game.getMyWorld().turnOffPlayerSlowTime();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(slowTimeButton);


        Button.ButtonStyle ldRightButton = new Button.ButtonStyle();
        ldRightButton.up = skin.get(BUTT_LEFT_DOWN_RIGHT_IMAGE_U, TextureRegionDrawable.class);
        ldRightButton.down = skin.get(BUTT_LEFT_DOWN_RIGHT_IMAGE_D, TextureRegionDrawable.class);
        Button rightButton = new Button(ldRightButton);
        rightButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (player.isAllowedToMoveForPlayerOnly()) {
                    player.moveRightWhenInAir();
                } else {
                    // Mirror image of the left button: here the forward step goes with isMirror()
                    // being false.
                    if (!player.isMirror()) {
                        if (player.isStepBack) {
                            player.isStepBack = false;
                        }
                        player.setStep(!player.isStep());
                    } else {
                        if (player.isStep()) {
                            player.setStep(false);
                        }
                        player.isStepBack = !player.isStepBack;
                    }
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(rightButton);


        // Store item names as an array. Only items whose "Buy 50 "-prefixed text matches a case in
        // the buy listener can be bought.
        String[] outArray = game.getPlayerStat().getStoreItems().toArray(String.class);
        // Shadows the field for the rest of create(); the field also came from game.getSkin().
        Skin skin = game.getSkin();
        // Placeholder text. getSelectBox overwrites it straight away with the prefix and the first
        // selection.
        selectBoxValueButton = new TextButton("   ", skin, UI_TEXT_BUTT_BLACK);
        selectBox = getSelectBox(outArray, (TextButton) selectBoxValueButton);

        selectBoxValueButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Example: with "AP cells " selected, the text is "Buy 50 AP cells " and the
                // second case runs. Any text not listed only plays the denial sound.
                String value = ((TextButton) selectBoxValueButton).getLabel().getText().toString();
                switch (value) {
                    case "Buy 50 Shock cells ":
                        // When a buy method returns false, a dialog reports too few coins and
                        // remembers the item for the reward offer. On success, only the labels are
                        // refreshed.
                        if (!player.getPlayerStat().buyBodyTasers()) {
                            showBuyDialogNotEnoughMoney("Not enough kittycoins", "Shock cells ");
                        } else {
                            resetBuyLabel();
                        }
                        break;
                    case "Buy 50 AP cells ":
                        if (!player.getPlayerStat().buyBodyPunchers()) {
                            showBuyDialogNotEnoughMoney("Not enough kittycoins", "AP cells ");
                        } else {
                            resetBuyLabel();
                        }
                        break;
                    case "Buy 50 Time distortion cells ":
                        if (!player.getPlayerStat().buyTimeDistortion()) {
                            showBuyDialogNotEnoughMoney("Not enough kittycoins", "Time distortion cells ");
                        } else {
                            resetBuyLabel();
                        }
                        break;
                    case "Buy 50 Health points ":
                        // buyHealth also receives the player actor, unlike the other purchases.
                        if (!player.getPlayerStat().buyHealth(player)) {
                            showBuyDialogNotEnoughMoney("Not enough kittycoins", "Health points ");
                        } else {
                            resetBuyLabel();
                        }
                        break;

                    default:
                        game.getSoundStorage().playShortSound("acces_den");
                        break;
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        Button.ButtonStyle storeButt = new Button.ButtonStyle();
        // Same keys as BUTT_LEFT_UP_IMAGE_U and BUTT_LEFT_UP_IMAGE_D, written out as literals.
        storeButt.up = skin.get("buttLUIU", TextureRegionDrawable.class);
        storeButt.down = skin.get("buttLUID", TextureRegionDrawable.class);
        Button storeButton = new Button(storeButt);
        storeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the store overlay through the same pause toggle that the pause button
                // uses.
                getStore();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        controlButtons.add(storeButton);


        // Developer buttons go only into devTable, not into controlButtons, so they stay touchable
        // while overlays are open.
        Button appearButton = new TextButton("ADD", game.getSkin(), UI_TEXT_BUTT_BLACK);
        appearButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Flips the enemy generator's onTheFly flag on each press.
                game.myWorld.getEnemyGenerator().setOnTheFly(!game.myWorld.getEnemyGenerator().isOnTheFly());
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        Button debugButton = new TextButton("DEBUG", game.getSkin(), UI_TEXT_BUTT_BLACK);
        debugButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Flips the game screen's debug flag.
                game.gameScreen.debug = !game.gameScreen.debug;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        Button glButton = new TextButton("GL", game.getSkin(), UI_TEXT_BUTT_BLACK);
        glButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Raw iterator. Every element is cast to RagDollActor and turned off, so the enemy
                // collection must hold only that type.
                Iterator iterator = player.getMyWorld().getEnemyGenerator().getEnemies().iterator();
                while (iterator.hasNext()) {
                    ((RagDollActor) iterator.next()).turnOffNpc();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });


        // The starting text formats to "  0 " (a blank, then zero). handleBars replaces it with
        // the labelled value.
        healthPointsBar = new Label(String.format(Locale.US, "%s %d ", " ", 0), skin, "default");
        healthPointsBar.setAlignment(Align.center);
        bonusPointsBar = new Label(String.format(Locale.US, "%s %d ", " ", 0), skin, "default");
        bonusPointsBar.setAlignment(Align.center);
        roundsBarRed = new Label(String.format(Locale.US, "%s %d ", " ", 0), skin, "default");
        roundsBarRed.setAlignment(Align.center);
        roundsBarGreen = new Label(String.format(Locale.US, "%s %d ", " ", 0), skin, "default");
        roundsBarGreen.setAlignment(Align.center);
        timeDistortionPointsBar = new Label(String.format(Locale.US, "%s %d ", " ", 0), skin, "default");
        timeDistortionPointsBar.setAlignment(Align.center);
        walletBar = new Label(String.format(Locale.US, "%s %d ", " ", 0), skin, "default");
        walletBar.setAlignment(Align.center);


        comboLabel = new Label("combo ", skin, "default");
        Label levelLabel = new Label("level progress", skin, "default");

        comboLabel.setVisible(false);


        // Each HUD column is 30% of the screen width, about 576 on a 1920-wide screen.
        float tableWidthCellProportion = (float) (Gdx.graphics.getWidth() * 0.30);

        // Grid of three columns. The first row is health, bonus and AP cells; the second is time
        // cells, wallet and shock cells; the third is the store button, the bar stack and the
        // pause button.
        uiTable.top();
        uiTable.add(healthPointsBar).expandX().width(tableWidthCellProportion).fillX();
        uiTable.add(bonusPointsBar).expandX().width(tableWidthCellProportion).fillX();
        uiTable.add(roundsBarRed).expandX().width(tableWidthCellProportion).fillX();

        uiTable.row();

        // Measured after the first row is added, so each bar can take half of that label row's
        // height.
        float cellHeightUiT = uiTable.getRowPrefHeight(0);

        // Both bars get the column width and half of the label row height, set through their style
        // drawables.
        setSizeForBar(progressBarCombo, tableWidthCellProportion, cellHeightUiT);
        setSizeForBar(progressBarLevel, tableWidthCellProportion, cellHeightUiT);

        Stack comboStack = getStackForBar(progressBarCombo, comboLabel);
        Stack levelStack = getStackForBar(progressBarLevel, levelLabel);
        // Hidden until a combo starts.
        progressBarCombo.setVisible(false);


        // The defaults apply to both cells added next: full column width and half a button height
        // each, with the level bar above the combo bar.
        barTable.defaults().width(tableWidthCellProportion).height(buttonSize / 2);
        barTable.add(levelStack).row();
        barTable.add(comboStack);


        uiTable.add(timeDistortionPointsBar).expandX().width(tableWidthCellProportion).fillX();
        uiTable.add(walletBar).expandX().width(tableWidthCellProportion).fillX();
        uiTable.add(roundsBarGreen).expandX().width(tableWidthCellProportion).fillX();

        uiTable.row();

        uiTable.add(storeButton).padLeft(buttonSize).width(buttonSize).height(buttonSize).left();
        uiTable.add(barTable).expandX().width(tableWidthCellProportion).fillX();
        // expandX with right() pushes pause to the right edge. One button size of padding keeps it
        // off the border, matching the store button on the left.
        uiTable.add(pauseButton).expandX().right().width(buttonSize).height(buttonSize).padRight(buttonSize);

        uiTable.row();

        uiTable.row();

        // Grid anchored bottom-left and padded one button size from the bottom. Column 2 expands,
        // so the direction pad sits on the left (up above slow time, left and right beside it,
        // down below) and the action buttons sit on the right.
        buttonTable.bottom().pad(0, 0, buttonSize, 0);
        buttonTable.left();
        buttonTable.setSkin(this.skin);

        // Empty cells hold the columns in place so up stays above slow time and down below it.
        buttonTable.add().width(buttonSize).height(buttonSize);
        buttonTable.add(upButton).width(buttonSize).height(buttonSize);
        buttonTable.add().expandX();
        buttonTable.add();
        buttonTable.add(shootButt).width(buttonSize).height(buttonSize);
        buttonTable.row();
        buttonTable.add(leftButton).width(buttonSize).height(buttonSize);
        buttonTable.add(slowTimeButton).width(buttonSize).height(buttonSize);
        // Right sits in the expanding column, so left() keeps it next to slow time instead of
        // centred in the gap.
        buttonTable.add(rightButton).left().width(buttonSize).height(buttonSize);
        buttonTable.add(jumpButton).width(buttonSize).height(buttonSize);
        buttonTable.add();
        buttonTable.add(kickButton).width(buttonSize).height(buttonSize);
        buttonTable.row();

        buttonTable.row();
        buttonTable.add();
        buttonTable.add(downButton).width(buttonSize).height(buttonSize);
        buttonTable.add();


        buttonTable.add();
        buttonTable.add(rebornButton).width(buttonSize).height(buttonSize);


        TextButton devTurn = new TextButton("on / off android", this.skin, UI_TEXT_BUTT_BLACK);
        devTurn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Switches the player off, or back on. Switching back on is refused with the
                // denial sound when health is 0 or less.
                if (!player.isCripple()) {
                    player.turnOffPlayer();
                } else {
                    if (player.getPlayerStat().getHealthPoint() > 0) {
                        player.turnOnPlayer();
                    } else {
                        game.getSoundStorage().playShortSound("acces_den");
                    }
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        TextButton gpgsButton = new TextButton("LeaderBoard Menu", this.skin, UI_TEXT_BUTT_BLACK);
        gpgsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Toggles the leaderboard table on press. The touchUp below, delivered because
                // touchDown returned true, resets the zoom.
                if (gpgsTable.isVisible()) {
                    gpgsTable.setVisible(false);
                } else {
                    gpgsTable.setVisible(true);
                }


                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.zoomToDefault();
            }
        });
        // This Quit does not exit the app; it returns to the game through
        // handleBackToGameScreenFromDev.
        TextButton quitDevTable = new TextButton("Quit", this.skin, UI_TEXT_BUTT_BLACK);
        quitDevTable.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                handleBackToGameScreenFromDev();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        // Packs uiTable to its preferred size once all three rows are in.
        uiTable.pack();
        // Dev layout: ADD alone on the first row, then on/off, DEBUG and GL, then leaderboard and
        // Quit.
        devTable.add(appearButton);
        devTable.row();
        devTable.add(devTurn);
        devTable.add(debugButton);
        devTable.add(glButton);
        devTable.row();
        devTable.add(gpgsButton);
        devTable.add(quitDevTable);
        TextureRegionDrawable drawCrop = new TextureRegionDrawable(game.gameAssetManager.startAtlas.findRegion("crop"));
        TextureRegionDrawable drawWhite = skin.get("white", TextureRegionDrawable.class);
        // Tinted copies of the skin's white region. The opacity one has alpha 0 and shows nothing;
        // the wound and slow-time ones overlay a colour at alpha 0.2.
        opacityBackground = skin.newDrawable(drawWhite, new Color(0, 0, 0, 0));
        woundBackground = skin.newDrawable(drawWhite, new Color(255, 0, 0, 0.2f));
        slowTimeBackground = skin.newDrawable(drawWhite, new Color(127, 255, 0, 0.2f));
        TextButton resume = new TextButton(RESUME, this.skin, UI_TEXT_BUTT_BLACK);
        resume.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                handleBackToGameScreenFromPause();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });


        // Asks for confirmation first; only the Yes answer saves and closes the app.
        TextButton quitButton = new TextButton("Quit", this.skin, UI_TEXT_BUTT_BLACK);
        quitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showConfirmationMyDialogForResetLevelResults("Warning! Level results for the leaderboard will be reset,\n" +
                        "        the overall progress of the game will be saved.", true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        TextButton saveButton = new TextButton("Save", this.skin, UI_TEXT_BUTT_BLACK);
        saveButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves the body position and current level number at once, with no confirmation.
                player.getPlayerStat().savePlayerPositionAndResults(player.getBody().getPosition(), game.getLevel().getLevelNumber());
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
        Label labelAudioMusic1 = new Label("Music volume", this.skin, "default");
        Slider audioMusicSlider = new Slider(0f, 1f, 0.005f, false, this.skin, "uiSliderStyle");
        // Each slider starts at its stored preference value, and every change writes back to the
        // preference instance.
        audioMusicSlider.setValue(game.preference.instance.volMusic);
        audioMusicSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.preference.instance.volMusic = audioMusicSlider.getValue();
                // The new music volume applies at once to the current level track.
                game.level.getLevelMusic().setVolume(game.preference.instance.volMusic);
            }
        });

        Label labelAudioSound2 = new Label("Sound volume", this.skin, "default");
        Slider audioSoundSlider = new Slider(0f, 1f, 0.05f, false, this.skin, "uiSliderStyle");
        audioSoundSlider.setValue(game.preference.instance.volSound);
        audioSoundSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.preference.instance.volSound = audioSoundSlider.getValue();
                // Plays a short sound on every change event, including while dragging.
                game.getSoundStorage().playShortSound("fallWood");

            }
        });
        TextButton restartButton = new TextButton("Restart Level", this.skin, UI_TEXT_BUTT_BLACK);
        restartButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Resets the zoom, then unpauses through the Resume path so the overlay closes and
                // the controls unlock, then restarts the level.
                game.zoomToDefault();
                handleBackToGameScreenFromPause();
                game.restartCurrentLevel();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        // Every pause-menu button gets the restart button's natural width and the height from
        // InitialScreen.getButtonHeight().
        float buttonWidth = restartButton.getWidth();
        restartButton.setHeight(InitialScreen.getButtonHeight());
        float buttonHeight = restartButton.getHeight();

        pauseOverlay.setBackground(drawCrop);
        // The top padding is 1/80 of the screen height, 13.5 on a 1080-pixel screen.
        pauseOverlay.add(resume).height(buttonHeight).width(buttonWidth).padTop(Gdx.graphics.getHeight() / 80f);
        pauseOverlay.row();
        pauseOverlay.add(restartButton).height(buttonHeight).width(buttonWidth).padTop(Gdx.graphics.getHeight() / 80f);
        pauseOverlay.row();
        pauseOverlay.add(labelAudioMusic1).padTop(Gdx.graphics.getHeight() / 80f);
        pauseOverlay.row();
        // Each slider spans a quarter of the screen width.
        pauseOverlay.add(audioMusicSlider).width(Gdx.graphics.getWidth() / 4f);
        pauseOverlay.row();
        pauseOverlay.add(labelAudioSound2).padTop(Gdx.graphics.getHeight() / 80f);
        pauseOverlay.row();
        pauseOverlay.add(audioSoundSlider).width(Gdx.graphics.getWidth() / 4f);
        pauseOverlay.row();
        pauseOverlay.add(saveButton).height(buttonHeight).width(buttonWidth).padTop(Gdx.graphics.getHeight() / 80f);
        pauseOverlay.row();
        pauseOverlay.add(quitButton).height(buttonHeight).width(buttonWidth).padTop(Gdx.graphics.getHeight() / 80f);
        // Hidden until handlePauseButtonTouch shows it.
        pauseOverlay.setVisible(false);


        TextureRegionDrawable drawBack = new TextureRegionDrawable(game.gameAssetManager.startAtlas.findRegion("back"));

        // Kept in a field because handleButtons adds it to the store later, and isInitAlready
        // looks for its cell.
        backTweakButton = new TextButton(RESUME, this.skin, UI_TEXT_BUTT_BLACK);
        backTweakButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                handleBackToGameScreenFromTweak();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });
        new TextButton("dev", this.skin, UI_TEXT_BUTT_BLACK).addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        TextButton rewardButton = new TextButton(GET_HUNDRED_COINS, this.skin, UI_TEXT_BUTT_BLACK);
        rewardButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Credits coins and buys whatever goodsForBuy holds. If no failed purchase left an
                // item there, it holds "not" and only the coins are credited.
                startRewVideo();

                resetBuyLabel();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        ImageButton.ImageButtonStyle previousStyle = new ImageButton.ImageButtonStyle();
        previousStyle.up = new TextureRegionDrawable(game.gameAssetManager.startAtlas.findRegion("buttLeftTriUpBr"));
        previousStyle.down = new TextureRegionDrawable(game.gameAssetManager.startAtlas.findRegion("buttLeftTriDownBr"));
        final ImageButton previousSkinButton = new ImageButton(previousStyle);

        ImageButton.ImageButtonStyle nextStyle = new ImageButton.ImageButtonStyle();
        nextStyle.up = new TextureRegionDrawable(game.gameAssetManager.startAtlas.findRegion("buttRightTriUpBr"));
        nextStyle.down = new TextureRegionDrawable(game.gameAssetManager.startAtlas.findRegion("buttRightTriDownBr"));
        final ImageButton nextSkinButton = new ImageButton(nextStyle);

        // Starts on the skin at skinCounter, which is 0 on the first build.
        final ImageButton skinsButton = new ImageButton(getStyleForSkin(skinCounter));

        skinsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Maps the counter through game.getTypesMap(). An index with no entry falls back
                // to "sti".
                String type = getTypeByNumber(skinCounter);
                if (type == null) {
                    type = "sti";
                }
                player.setTypeForPlayer(type);
                // The new type is set first, and then the player is flagged through
                // setPlayerSentenceToDieForSkin.
                player.setPlayerSentenceToDieForSkin(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        previousSkinButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                int skins = game.getPlayerStat().getTypes().size;
                // Wraps around in both directions. With 3 types, previous from 0 goes to 2, and
                // next from 2 goes to 0.
                if (skinCounter == 0) {
                    skinCounter = skins - 1;
                } else {
                    skinCounter -= 1;
                }
                // The style is rebuilt from the atlas each time, so the button image follows the
                // counter.
                skinsButton.setStyle(getStyleForSkin(skinCounter));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        nextSkinButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                int skins = game.getPlayerStat().getTypes().size;
                if (skinCounter < skins - 1) {
                    skinCounter += 1;
                } else {
                    skinCounter = 0;
                }
                skinsButton.setStyle(getStyleForSkin(skinCounter));

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });


        // Negative top padding lifts the content by an eighth of the screen height. Rows use six
        // columns: pairs of colspan-3 cells, full-width colspan-6 cells, or three colspan-2 skin
        // buttons.
        tweakOverlay.padTop(-Gdx.graphics.getHeight() / 8f);
        tweakOverlay.setBackground(drawBack);
        tweakOverlay.center();
        tweakOverlay.add(new Label("Tap to select item", skin)).colspan(3);
        buyLabel = new Label("Tap to buy", skin);
        moneyLabel = new Label("Tap to buy", skin);
        tweakOverlay.add(buyLabel).colspan(3);
        tweakOverlay.row();

        tweakOverlay.add(selectBox).height(buttonHeight).colspan(3).align(Align.right);
        // The buy button takes the select box cell's minimum width, so both halves of the row
        // match.
        tweakOverlay.add(selectBoxValueButton).height(buttonHeight).colspan(3).width(tweakOverlay.getCell(selectBox).getMinWidth()).align(Align.left);
        tweakOverlay.row();
        // Looping coin animation from the world's game utilities, sized by the control button
        // size.
        AnimatedActor kitty = game.getMyWorld().getGameUtils().getAnimatedActor("0_coi", getButtonSize(), Animation.PlayMode.LOOP, 0.05F);
        tweakOverlay.add(kitty).height(buttonHeight).colspan(3).align(Align.right);
        tweakOverlay.add(moneyLabel).height(buttonHeight).colspan(3).align(Align.left);
        tweakOverlay.row();
        tweakOverlay.add(rewardButton).height(buttonHeight).colspan(6);
        tweakOverlay.row();
        Label skinLabel = new Label("Tap to change skin", skin);
        skinLabel.setAlignment(Align.center);
        tweakOverlay.add(skinLabel).colspan(6);
        tweakOverlay.row();
        // Skin buttons are scaled from their natural size by the WIDTH to DESIGN_WIDTH ratio.
        tweakOverlay.add(previousSkinButton).align(Align.left).colspan(2).width(getButtonWidthProportionFromFHD(previousSkinButton)).height(getButtonHeightProportionFromFHD(previousSkinButton));
        addToTableProportionalButtonColspan(tweakOverlay, skinsButton);
        tweakOverlay.add(nextSkinButton).colspan(2).align(Align.right).width(getButtonWidthProportionFromFHD(nextSkinButton)).height(getButtonHeightProportionFromFHD(previousSkinButton));
        tweakOverlay.row();

        // Hidden until getStore or setStoreForBuy opens it. handleButtons appends the last rows
        // later.
        tweakOverlay.setVisible(false);

    }


    /**
     * Toggles the pause flag, shows the overlay only if the game is now paused, and locks the
     * controls. Only a back handler unlocks them, so the pause button cannot be pressed again to
     * toggle back.
     */
    public void handlePauseButtonTouch() {
        game.gameScreen.gameScreenTogglePaused();
        pauseOverlay.setVisible(game.gameScreen.isPaused());
        disableButtons();
    }

    /**
     * Layers the label over the bar in one cell, so the text draws on top of the fill.
     */
    private Stack getStackForBar(ProgressBar progressBar, Label label) {

        Stack stack = new Stack();
        stack.add(progressBar);
        label.setAlignment(Align.center);

        stack.add(label);
        return stack;

    }

    /**
     * Sizes the bar through its style drawables. The background gets the given width and half the
     * height, and the filled part gets half the height; a 60-pixel row gives a 30-pixel bar.
     */
    private void setSizeForBar(ProgressBar progressBar, float width, float heigth) {
        progressBar.getStyle().background.setMinWidth(width);
        progressBar.getStyle().background.setMinHeight(heigth / 2f);
        progressBar.getStyle().knobBefore.setMinHeight(heigth / 2f);
    }


    /**
     * Shows or hides the store, and refreshes the labels and balance in both cases.
     */
    private void setVisibleAndResetValuesTweakOverlay(boolean visible) {
        tweakOverlay.setVisible(visible);
        resetBuyLabel();

    }


    /**
     * Adds the centre skin button, scaled like its neighbours and spanning two of the six columns.
     */
    private void addToTableProportionalButtonColspan(Table tweakOverlay, ImageButton skinsButton) {
        tweakOverlay.add(skinsButton).width(getButtonWidthProportionFromFHD(skinsButton)).height(getButtonHeightProportionFromFHD(skinsButton)).colspan(2).align(Align.center);

    }

    /**
     * The height is also scaled by the width ratio, which keeps the button's aspect ratio.
     */
    private float getButtonHeightProportionFromFHD(Button button) {
        return (button.getHeight() * getWidthGraficsProportion());
    }

    private float getButtonWidthProportionFromFHD(Button button) {
        return button.getWidth() * getWidthGraficsProportion();
    }

    /**
     * Ratio of actual width to design width, used to scale buttons drawn for the design size.
     */
    private float getWidthGraficsProportion() {
        return (BaseGame.WIDTH / BaseGame.DESIGN_WIDTH);
    }


    /**
     * Returns null when the map has no entry for the index; the caller then falls back.
     */
    private String getTypeByNumber(int skinCounter) {
        return game.getTypesMap().get(skinCounter);

    }

    /**
     * The up image is the atlas region named after the index, and the down image uses the same
     * number plus 0.1. Index 2 uses "2" and "2.1", and the disabled look reuses the down image.
     */
    private ImageButton.ImageButtonStyle getStyleForSkin(int skinCounter) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = new TextureRegionDrawable(game.gameAssetManager.skinAtlas.findRegion(String.valueOf(skinCounter)));
        style.down = new TextureRegionDrawable(game.gameAssetManager.skinAtlas.findRegion(String.valueOf(skinCounter + 0.1)));
        style.disabled = style.down;
        return style;
    }


    /**
     * Opens the store without preselecting an item.
     */
    private void getStore() {

        game.gameScreen.gameScreenTogglePaused();

        setVisibleAndResetValuesTweakOverlay(game.gameScreen.isPaused());
        disableButtons();

    }

    /**
     * Like getStore, but also preselects an item. The fire buttons call it when no rounds are
     * left.
     */
    public void setStoreForBuy(String item) {
        game.gameScreen.gameScreenTogglePaused();

        setVisibleAndResetValuesTweakOverlay(game.gameScreen.isPaused());
        selectBox.setSelected(item);
        disableButtons();
    }


    /**
     * Locks every registered control button. The overlay buttons stay live because they are not
     * registered.
     */
    private void disableButtons() {

        for (Button button : controlButtons) {
            button.setTouchable(Touchable.disabled);
        }

    }

    /**
     * Credits 100 coins, then tries to buy the pending item. With the dummy controller this
     * happens at once; otherwise the same steps run inside the Runnable given to
     * showRewardedVideo, and only when isConnectedFast() is true. With no connection, the pending
     * item is dropped and a notice dialog opens.
     */
    private void startRewVideo() {

        if (game.adsController instanceof DummyAdsController) {
            player.getPlayerStat().increaseBalance(100);
            resetBuyLabel();
            // The buy result is not checked. The labels are refreshed before and after, so they
            // end on the balance after the purchase.
            buyGoodsByType(goodsForBuy);

            resetBuyLabel();
            showBonusDialogForRewVideo("Transaction completed, kittycoin balance :" + player.getPlayerStat().getKittyCoinBalance());
        } else {

            if (game.adsController.isConnectedFast()) {
                game.adsController.showRewardedVideo(new Runnable() {
                    public void run() {
                        player.getPlayerStat().increaseBalance(100);

                        resetBuyLabel();
                        buyGoodsByType(goodsForBuy);

                        resetBuyLabel();
                        showBonusDialogForRewVideo("Transaction completed, kittycoin balance :" + player.getPlayerStat().getKittyCoinBalance());
                    }
                });
            } else {
                resetGoodsForBuy();
                showDialogNotEnoughNet(TRANSACTION_NOT_IMP);
                System.out.println("Rewarded ad not (yet) loaded");
            }
        }
    }


    /**
     * Single Ok button. Both result branches hide, cancel and remove the dialog.
     */
    private void showBonusDialogForRewVideo(String text) {
        final MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object object) {
                // The object is the value passed to button(), here always true.
                boolean choice = (Boolean) object;
                if (choice) {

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
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);
        dialog.text(text);
        dialog.button("Ok", true, game.getSkin().get(UI_TEXT_BUTT_BLACK, TextButton.TextButtonStyle.class));

        dialog.show(uiStage);
        dialog.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, Align.center);

    }

    /**
     * Stores the item first, so the reward choice in this dialog credits coins and then buys
     * exactly this item. Quit closes the store and resumes the game.
     */
    private void showBuyDialogNotEnoughMoney(String text, String goods) {
        game.getSoundStorage().playShortSound("acces_den");
        goodsForBuy = goods;
        final MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object object) {
                boolean choice = (Boolean) object;
                if (choice) {

                    startRewVideo();

                    hide();
                    cancel();
                    remove();


                } else {
                    handleBackToGameScreenFromTweak();

                    cancel();
                    hide();
                    remove();

                }
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.text(text);
        dialog.button("Get 100 coins from the net and buy " + goods, true, game.getSkin().get(UI_TEXT_BUTT_BLACK, TextButton.TextButtonStyle.class));
        dialog.button("Quit", false, game.getSkin().get(UI_TEXT_BUTT_BLACK, TextButton.TextButtonStyle.class));

        dialog.show(uiStage);
        // Centred horizontally and raised above the screen centre by the store overlay's minimum
        // height.
        dialog.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f + tweakOverlay.getMinHeight(), Align.center);
    }

    /**
     * Only an Ok button is added, and it passes true, so the dialog simply closes.
     */
    private void showDialogNotEnoughNet(String text) {
        game.getSoundStorage().playShortSound("acces_den");
        final MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object object) {
                boolean choice = (Boolean) object;
                if (choice) {

                    hide();
                    cancel();
                    remove();
                } else {
                    handleBackToGameScreenFromTweak();

                    cancel();
                    hide();
                    remove();

                }
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);
        dialog.text(text);
        dialog.button("Ok", true, game.getSkin().get(UI_TEXT_BUTT_BLACK, TextButton.TextButtonStyle.class));

        dialog.show(uiStage);
        dialog.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f + tweakOverlay.getMinHeight(), Align.center);
    }

    /**
     * Restores the value that makes buyGoodsByType buy nothing.
     */
    private void resetGoodsForBuy() {
        goodsForBuy = "not";
    }

    /**
     * Buys one item by its store name without checking the buy method's result. It then always
     * clears the pending item, so a later reward does not repeat the purchase.
     */
    private void buyGoodsByType(String goods) {
        switch (goods) {

            case "Shock cells ":
                player.getPlayerStat().buyBodyTasers();
                break;
            case "AP cells ":
                player.getPlayerStat().buyBodyPunchers();
                break;
            case "Time distortion cells ":
                player.getPlayerStat().buyTimeDistortion();
                break;
            case "Health points ":
                player.getPlayerStat().buyHealth(player);
                break;
            default:
                break;
        }
        resetGoodsForBuy();
    }

    /**
     * Refreshes all HUD labels, resets the buy prompt and shows the coin balance with a blink
     * action. It does nothing before setPlayer.
     */
    private void resetBuyLabel() {
        if (player != null) {
            handleBarsMenu(player);
            buyLabel.setText("Tap to buy");
            moneyLabel.setText(player.getPlayerStat().getKittyCoinBalance());
            moneyLabel.addAction(ActorsUtils.getSequenceBlinkAction(0.5f));
        }
    }


    /**
     * Toggles pause back, hides the overlay from the new pause state and unlocks the controls.
     */
    void handleBackToGameScreenFromPause() {
        game.gameScreen.gameScreenTogglePaused();
        pauseOverlay.setVisible(game.gameScreen.isPaused());
        enableButtons();

    }

    /**
     * resetBuyLabel runs twice here: once inside the visibility helper and once directly.
     */
    private void handleBackToGameScreenFromTweak() {
        game.gameScreen.gameScreenTogglePaused();

        setVisibleAndResetValuesTweakOverlay(game.gameScreen.isPaused());
        resetBuyLabel();
        enableButtons();

    }

    /**
     * Closes the developer table the same way; it stays visible only while the game is paused.
     */
    private void handleBackToGameScreenFromDev() {
        game.gameScreen.gameScreenTogglePaused();
        devTable.setVisible(game.gameScreen.isPaused());
        enableButtons();
    }


    private void enableButtons() {

        for (Button button : controlButtons) {
            button.setTouchable(Touchable.enabled);
        }

    }


    /**
     * The first call only sets isOneTickDone, and the second rebuilds the labels and level bar, so
     * the text updates on every other call. Stats come from the argument, but the level value
     * comes from the player field through getLevelProgress.
     */
    void handleBars(RagDollActor player) {
        if (isOneTickDone) {

            // Each label follows the same steps: append prefix and value, hand the builder over,
            // clear it. Health 75 gives "Health :75".
            stringBuilder.append(HEALTH_POINTS).append(player.getPlayerStat().getHealthPoint());
            healthPointsBar.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(BONUS_POINTS).append(player.getPlayerStat().getBonusPoint());
            bonusPointsBar.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(ROUND_POINTS_RED).append(player.getPlayerStat().getRoundPointHammer());
            roundsBarRed.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(TIME_DISTORTION).append(player.getPlayerStat().getTimeDistortionCells());
            timeDistortionPointsBar.setText(stringBuilder);
            stringBuilder.setLength(0);


            stringBuilder.append(PLAYER_WALLET).append(player.getPlayerStat().getRetired());
            walletBar.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(ROUND_POINTS_GREEN).append(player.getPlayerStat().getRoundPointJointDestroyer());
            roundsBarGreen.setText(stringBuilder);
            stringBuilder.setLength(0);


            progressBarLevel.setValue(getLevelProgress());
            // Clears the flag, so the next call skips again.
            isOneTickDone = false;

        } else {
            isOneTickDone = true;
        }
    }

    /**
     * Same updates as handleBars, but on every call, so store actions show new values at once.
     */
    void handleBarsMenu(RagDollActor player) {

            stringBuilder.append(HEALTH_POINTS).append(player.getPlayerStat().getHealthPoint());
            healthPointsBar.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(BONUS_POINTS).append(player.getPlayerStat().getBonusPoint());
            bonusPointsBar.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(ROUND_POINTS_RED).append(player.getPlayerStat().getRoundPointHammer());
            roundsBarRed.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(TIME_DISTORTION).append(player.getPlayerStat().getTimeDistortionCells());
            timeDistortionPointsBar.setText(stringBuilder);
            stringBuilder.setLength(0);


            stringBuilder.append(PLAYER_WALLET).append(player.getPlayerStat().getRetired());
            walletBar.setText(stringBuilder);
            stringBuilder.setLength(0);
            stringBuilder.append(ROUND_POINTS_GREEN).append(player.getPlayerStat().getRoundPointJointDestroyer());
            roundsBarGreen.setText(stringBuilder);
            stringBuilder.setLength(0);


            // Uses the player field, not the argument, for the level value.
            progressBarLevel.setValue(getLevelProgress());

    }

    /**
     * Map height minus the main body's Y. With mapHeight 10000 and Y 4000 the result is 6000; the
     * bar keeps the shown value inside the range set in setMapHeight.
     */
    private float getLevelProgress() {
        return mapHeight - player.getMain().getY();
    }

    /**
     * The shown count is one more than the truncated float: combo 0 shows "combo 1", and 2.7 shows
     * "combo 3".
     */
    public void handleCombo(float combo) {
        //noinspection StringConcatenationMissingWhitespace
        comboLabel.setText("combo " + (int) (combo + 1));
    }

    /**
     * Uses the same +1 shift, and shows the label without showing the bar.
     */
    public void showComboHitsAfterReset(float combo) {
        //noinspection StringConcatenationMissingWhitespace
        comboLabel.setText("best combo " + (int) (combo + 1));
        comboLabel.setVisible(true);
    }

    public RagDollActor getPlayer() {
        return player;
    }

    public void setPlayer(RagDollActor player) {
        this.player = player;
    }

    /**
     * Fills the list from the given names and shows at most four rows in the drop-down. It sets
     * the button text to "Buy 50 " plus the selection, once now and again on every change.
     */
    private SelectBox getSelectBox(String[] strings, final TextButton butt) {

        final SelectBox selectBox = new SelectBox<>(game.getSkin().get("selectBoxStyle", SelectBox.SelectBoxStyle.class));
        selectBox.setItems(strings);
        selectBox.setMaxListCount(4);
        selectBox.pack();
        butt.setText(STORE_BUTT_TEXT + selectBox.getSelected());
        selectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                butt.setText(STORE_BUTT_TEXT + selectBox.getSelected());
            }
        });

        return selectBox;
    }


    public void showComboLabel() {
        comboLabel.setVisible(true);
        // The label and the bar are shown and hidden together.
        progressBarCombo.setVisible(true);
    }

    public void hideComboLabel() {
        comboLabel.setVisible(false);
        progressBarCombo.setVisible(false);
    }

    /**
     * Resets the text to the first combo value and shows the label and the bar.
     */
    public void showStartComboLabel() {
        comboLabel.setText("combo 1");
        progressBarCombo.setVisible(true);
        comboLabel.setVisible(true);
    }

    /**
     * Adds the achievements and leaderboards buttons, then Resume, as the last store rows. Once
     * Resume is in, isInitAlready returns true.
     */
    void handleButtons() {
        tweakOverlay.add(game.getShowAchievements()).height(InitialScreen.getButtonHeight()).colspan(3);
        tweakOverlay.add(game.getShowLeaderBoards()).height(InitialScreen.getButtonHeight()).colspan(3);
        tweakOverlay.row();
        tweakOverlay.add(backTweakButton).height(InitialScreen.getButtonHeight()).colspan(6);

    }


    /**
     * Yes saves the position and level results. With isQuit it also sets gameScreen.exit before
     * saving and then exits the app, while No just closes the dialog. The shown code calls it only
     * with isQuit true.
     */
    private void showConfirmationMyDialogForResetLevelResults(String text, final boolean isQuit) {
        final MyDialog dialog = new MyDialog("", game) {
            @Override
            protected void result(Object object) {
                boolean choice = (Boolean) object;
                if (choice) {

                    hide();
                    cancel();
                    remove();
                    if (!isQuit) {
                        player.getPlayerStat().savePlayerPositionAndResults(player.getBody().getPosition(), game.getLevel().getLevelNumber());
                    } else {
                        game.gameScreen.exit = true;
                        player.getPlayerStat().savePlayerPositionAndResults(player.getBody().getPosition(), game.getLevel().getLevelNumber());
                        Gdx.app.exit();
                    }
                } else {
                    cancel();
                    hide();
                    remove();
                }
            }
        };
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);
        dialog.text(text, game.getSkin().get(DIALOG_BIG_LABEL_STYLE, Label.LabelStyle.class));
        dialog.button("Yes", true, game.getSkin().get(UI_TEXT_BUTT_BLACK, TextButton.TextButtonStyle.class));
        dialog.button("No", false, game.getSkin().get(UI_TEXT_BUTT_BLACK, TextButton.TextButtonStyle.class));
        dialog.show(uiStage);
        dialog.setPosition(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f, Align.center);


    }


    /**
     * Raises the button's width, or its height in the method below, to at least DIALOG_BTN_HEIGHT.
     * A 100-pixel button on a 1080-pixel screen becomes 135.
     */
    private float getWidthForButton(Button button) {
        return button.getWidth() < DIALOG_BTN_HEIGHT ?
                DIALOG_BTN_HEIGHT : button.getWidth();
    }

    private float getHeightForButton(Button button) {
        return button.getHeight() < DIALOG_BTN_HEIGHT ?
                DIALOG_BTN_HEIGHT : button.getHeight();
    }

    /**
     * True once handleButtons has placed the back button in the store overlay.
     */
    boolean isInitAlready() {
        return tweakOverlay.getCell(backTweakButton) != null;
    }

    public Label getComboLabel() {
        return comboLabel;
    }


    public float getButtonSize() {
        return buttonSize;
    }

    public float getDialogButtonHeight() {
        return DIALOG_BTN_HEIGHT;
    }


    /**
     * Swaps the uiTable background. The drawable exists only after create().
     */
    public void setWoundBackground() {
        uiTable.setBackground(woundBackground);
    }


    public void setOpacityBackground() {
        uiTable.setBackground(opacityBackground);
    }

    public void setSlowTimeBackground() {
        uiTable.setBackground(slowTimeBackground);
    }

    public ProgressBar getProgressBarCombo() {
        return progressBarCombo;
    }


    /**
     * The level bar's range becomes 1800 to mapHeight minus 1200; a 10000 map gives 1800 to 8800.
     */
    void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
        progressBarLevel.setRange(1800f, this.mapHeight - 1200f);

    }
}
