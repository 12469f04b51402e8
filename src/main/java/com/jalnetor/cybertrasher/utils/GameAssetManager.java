/*
 * Loads the game's texture atlases and loading-screen background through a libGDX AssetManager,
 * then builds fonts and one shared scene2d Skin from those atlases. loadResources must run first.
 * It blocks until every queued asset is ready and stores the atlases in fields. Only then does it
 * create GameFonts and GameSkin, in that order, because the skin's styles read both the fonts and
 * the start atlas. Screens then pull named styles and drawables from skins.commonSkin, and dispose
 * releases the manager's assets together with the fonts, the skin and the extra disposable
 * resources created at load time.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.jalnetor.cybertrasher.model.DisposableResources;
import com.jalnetor.cybertrasher.view.BaseGame;

import java.util.Iterator;

/**
 * Also acts as the asset manager's error listener, so load failures are reported through error().
 */
public class GameAssetManager implements Disposable, AssetErrorListener {

    /** LOG tag for this class */
    private final String className = GameAssetManager.class.getName();

    /**
     * Owned here: dispose() disposes it, which unloads every asset it loaded.
     */
    private final AssetManager assetManager;
    public DisposableResources disposableResources;

    /**
     * The atlas fields stay null until loadResources() has run.
     */
    TextureAtlas mapAtlas;
    public TextureAtlas startAtlas;
    public TextureAtlas skinAtlas;
    public TextureAtlas particleAtlas;
    TextureAtlas allSkinAtlas;
    TextureAtlas buttAtlas;
    private AssetMusic music;
    private AssetSounds sounds;
    /**
     * Must be assigned before GameSkin is constructed, since GameSkin reads these fonts in its
     * constructor.
     */
    private GameFonts fonts;
    public GameSkin skins;


    private final BaseGame game;

    /**
     * Stores the manager and the game only; nothing is loaded until loadResources() is called.
     */
    public GameAssetManager(AssetManager manager, BaseGame game) {
        this.assetManager = manager;
        this.game = game;
    }


    public void loadResources() {
        //TiledMap
        assetManager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));

        // Registered before queueing so that any asset failing below is logged through error().
        assetManager.setErrorListener(this);

        // Paths come from BaseGame, so the load() calls and the later get() calls must build
        // identical strings; a mismatch makes get() fail for an asset that did load.
        assetManager.load(game.getPathToScreenAtlas(), TextureAtlas.class);
        assetManager.load("data/loading_screen/background.jpg", Texture.class);
        assetManager.load(game.getPathToStartScr()+"skins/skin.atlas", TextureAtlas.class);
        assetManager.load(game.getPathToPart()+"particles.atlas", TextureAtlas.class);
        assetManager.load(game.getPathToMaps()+"mapDrawable/map.atlas", TextureAtlas.class);
        assetManager.load(game.getPathToAnims()+ "rd/allskins.atlas", TextureAtlas.class);

        // Blocks the calling thread until all queued assets are loaded, which is what makes the
        // get() calls below valid.
        assetManager.finishLoading();
        // Logs the name of every asset the manager now holds.
        Iterator<String> it = assetManager.getAssetNames().iterator();
        while (it.hasNext()) {
            final String key = it.next();
            GameUtils.log(className,  "asset: " + key);
        }
		
        startAtlas = assetManager.get(game.getPathToScreenAtlas());
        skinAtlas = assetManager.get(game.getPathToStartScr() +"skins/skin.atlas");
        // Both fields refer to the same map atlas instance.
        buttAtlas = mapAtlas = assetManager.get(game.getPathToMaps()+"mapDrawable/map.atlas");
        allSkinAtlas = assetManager.get(game.getPathToAnims()+"rd/allskins.atlas");
        particleAtlas = assetManager.get(game.getPathToPart()+"particles.atlas", TextureAtlas.class);
        // Only these three atlases get linear filtering; the map and particle atlases keep the
        // filter they were loaded with.
        this.setFilterTexturesToAtlas(startAtlas);
		this.setFilterTexturesToAtlas(skinAtlas);
		this.setFilterTexturesToAtlas(allSkinAtlas);
        // Order matters: GameSkin's constructor registers fonts.uiFont and fonts.buttFont and
        // reads startAtlas, so both must be set before it runs.
        fonts = new GameFonts();
        skins = new GameSkin();
        sounds = new AssetSounds(assetManager);
        music = new AssetMusic(assetManager);
        disposableResources = new DisposableResources();
    }
	
	/**
	 * Applies linear min and mag filtering to every page texture of the atlas, smoothing sprites
	 * drawn at scales other than 1.
	 */
	private void setFilterTexturesToAtlas(TextureAtlas atlas) {
        Iterator<Texture> it = atlas.getTextures().iterator();
        while(it.hasNext()){			
			it.next().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void dispose() {
        // Disposing the manager unloads the atlases and background loaded above; the fonts and the
        // skin were made outside it, so they are disposed by hand below.
        assetManager.dispose();
        fonts.uiFont.dispose();
        fonts.buttFont.dispose();
        fonts.buttSmallFont.dispose();
        skins.commonSkin.dispose();
        disposableResources.dispose();

    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error(className, "Couldn't getFromFile asset '"
                + asset.fileName + "'", throwable);
    }

    /**
     * Builds both drawables from nine-patches stored in the skin under the given names. It zeroes
     * their side padding, so the filled part starts at the bar's left edge and the track adds no
     * horizontal padding.
     */
    private void setBarStyle(ProgressBar.ProgressBarStyle style, Skin skin, String backName, String knobName)    {
        style.background = new NinePatchDrawable(skin.get(backName, NinePatch.class));
        style.knobBefore = new NinePatchDrawable(skin.get(knobName, NinePatch.class));
        style.knobBefore.setLeftWidth(0);
        style.knobBefore.setRightWidth(0);
        style.background.setLeftWidth(0);
        style.background.setRightWidth(0);
    }

    /**
     * Wraps every region of the skin atlas in a new drawable, in the atlas's region order, and
     * returns a fresh array on each call; valid only after loadResources().
     */
    public Array<TextureRegionDrawable> getLevelsImages() {
        Array<TextureRegionDrawable> im = new Array<TextureRegionDrawable>();
        Iterator<TextureAtlas.AtlasRegion> it = skinAtlas.getRegions().iterator();
        while(it.hasNext()){
            im.add(new TextureRegionDrawable(it.next()));
        }
        return im;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public GameSkin getSkins() {
        return skins;
    }

    public class AssetMusic {
        AssetMusic(AssetManager assetManager){

        }
    }

    /**
     * Holds the three UI fonts; as an inner class it reads the font path from the enclosing
     * instance's game.
     */
    public class GameFonts {
        /**
         * Using bitmap font for all text
         */
        final BitmapFont uiFont = new BitmapFont(Gdx.files.internal(game.getPathToFonts() + "new/balu6.fnt"));
        /**
         * Each field loads its own copy of the same .fnt file, so scaling one font's data leaves
         * the other two unchanged.
         */
        final BitmapFont buttFont = new BitmapFont(Gdx.files.internal(game.getPathToFonts() + "new/balu6.fnt"));
        final BitmapFont buttSmallFont = new BitmapFont(Gdx.files.internal(game.getPathToFonts() + "new/balu6.fnt"));

        GameFonts() {
			// Linear filtering keeps glyph edges smooth once the fonts are scaled away from 1.
			uiFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			buttFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			buttSmallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            setFontsSize(buttSmallFont, buttFont, uiFont);
        }

        /**
         * Scales the fonts by the screen width over the design width, times fixed ratios of 0.8, 1
         * and 1.2; for example, a scale of 1.5 gives small 1.2, medium 1.5 and big 1.8.
         */
        private void setFontsSize(BitmapFont s, BitmapFont m, BitmapFont b)   {
            float scale = BaseGame.WIDTH / BaseGame.DESIGN_WIDTH;
            s.getData().setScale(0.8f * scale);
            m.getData().setScale(1f * scale);
            b.getData().setScale(1.2f * scale);
        }
    }

    public class AssetSounds {
        AssetSounds(AssetManager assetManager){

        }
    }

    /**
     * Builds one Skin holding every named style and drawable the UI looks up; all entries are
     * created once, when the enclosing manager finishes loading.
     */
    public class GameSkin {
        public final Skin commonSkin = new Skin();


        GameSkin() {
            //register fonts
            commonSkin.add("uiFont", fonts.uiFont);
            commonSkin.add("buttFont", fonts.buttFont);
            // "default" is the name scene2d uses when a Label is created from a skin without a
            // style name.
            commonSkin.add("default", new Label.LabelStyle(fonts.uiFont, fonts.uiFont.getColor()));
            init();


        }

        /**
         * Registers nine-patches, drawables and widget styles from the start atlas under fixed
         * names. Styles that fetch the same skin entry share that object, so a minimum size set
         * through one style also applies to the others.
         */
        void init() {
        	
            //regular button
            TextButton.TextButtonStyle s = new TextButton.TextButtonStyle();
            //dialog button
            TextButton.TextButtonStyle sd = new TextButton.TextButtonStyle();
            //start button style
            Button.ButtonStyle sst = new Button.ButtonStyle();
            //ingame button style
            TextButton.TextButtonStyle sb = new TextButton.TextButtonStyle();
            //small button style
            TextButton.TextButtonStyle sbb = new TextButton.TextButtonStyle();

            s.font = fonts.buttFont;

            TextureAtlas.AtlasRegion region = startAtlas.findRegion(BTN_SQ_UP);
            // The four numbers are the left, right, top and bottom border widths in pixels that
            // are drawn unstretched; only the middle stretches to fit the content.
            commonSkin.add("buttonUpDia", new NinePatch(region, 26, 26, 16, 20));
            sd.up = commonSkin.getDrawable("buttonUpDia");

            region = startAtlas.findRegion(BTN_SQ_UP_OP);
            commonSkin.add("buttonUp", new NinePatch(region, 26, 26, 16, 20));
            // Separate "Sm" entries give the small style its own objects, so the 64-pixel minimums
            // set below do not enlarge the regular button.
            commonSkin.add("buttonUpSm", new NinePatch(region, 26, 26, 16, 20));
            s.up = commonSkin.getDrawable("buttonUp");
            region = startAtlas.findRegion(BTN_SQ_UP_OP);
            commonSkin.add("buttonOver", new NinePatch(region, 26, 26, 16, 20));
            commonSkin.add("buttonOverSm", new NinePatch(region, 26, 26, 16, 20));
            s.over = commonSkin.getDrawable("buttonOver");
            region = startAtlas.findRegion(BTN_SQ_DOWN_OP);
            commonSkin.add("buttonDown", new NinePatch(region, 26, 26, 16, 20));
            commonSkin.add("buttonDownSm", new NinePatch(region, 26, 26, 16, 20));
            s.down = commonSkin.getDrawable("buttonDown");
            commonSkin.add("uiTextBlack", s);

            //small button
            sbb.font = fonts.buttSmallFont;
            sbb.fontColor = Color.BLUE;
            sbb.up = commonSkin.getDrawable("buttonUpSm");
            // Forces the small button to be at least 64 by 64 pixels, whatever its label.
            sbb.up.setMinWidth(64);
            sbb.up.setMinHeight(64);
            sbb.over = commonSkin.getDrawable("buttonOverSm");
            sbb.over.setMinWidth(64);
            sbb.over.setMinHeight(64);
            sbb.overFontColor = Color.BLUE;
            sbb.down = commonSkin.getDrawable("buttonDownSm");
            sbb.down.setMinWidth(64);
            sbb.down.setMinHeight(64);
            sbb.downFontColor = Color.CHARTREUSE;
            commonSkin.add("uiTextBlackSmall", sbb);

            //for in game
            sb.font = fonts.buttFont;


            // In-game and menu buttons use the round regions; sst below reuses these same
            // drawables.
            region = startAtlas.findRegion("buttRoUp");
            commonSkin.add("buttonUpB", new NinePatch(region, 26, 26, 16, 20));
            sb.up = commonSkin.getDrawable("buttonUpB");
            region = startAtlas.findRegion("buttRoUp");
            commonSkin.add("buttonOverB", new NinePatch(region, 26, 26, 16, 20));
            sb.over = commonSkin.getDrawable("buttonOverB");
            region = startAtlas.findRegion("buttRoDown");
            commonSkin.add("buttonDownB", new NinePatch(region, 26, 26, 16, 20));
            sb.down = commonSkin.getDrawable("buttonDownB");

            //for game menu buttons
            sst.up = commonSkin.getDrawable("buttonUpB");
            sst.down = commonSkin.getDrawable("buttonDownB");
            commonSkin.add("buttonSt", sst);
            commonSkin.add("gameButtonStyle", sb);

            //load buttons images for rd...
            //up
            commonSkin.add("buttRDUu", new TextureRegionDrawable(startAtlas.findRegion("shootGrU")));
            //down
            commonSkin.add("buttRDUd", new TextureRegionDrawable(startAtlas.findRegion("shootGrD")));

            //load buttons for rd...
            //up
            commonSkin.add("buttRDLu", new TextureRegionDrawable(startAtlas.findRegion("jumpU")));
            //down
            commonSkin.add("buttRDLd", new TextureRegionDrawable(startAtlas.findRegion("jumpD")));

            //load buttons for rd...
            //up
            commonSkin.add("buttRDDu", new TextureRegionDrawable(startAtlas.findRegion("mirrorU")));
            //down
            commonSkin.add("buttRDDd", new TextureRegionDrawable(startAtlas.findRegion("mirrorD")));

            //load buttons for rd...
            //shoot enemy buttons
            commonSkin.add("buttRDRu", new TextureRegionDrawable(startAtlas.findRegion("shootRedU")));
            //down
            commonSkin.add("buttRDRd", new TextureRegionDrawable(startAtlas.findRegion("shootRedD")));

            //pause buttons
            //up
            commonSkin.add("buttRUIU", new TextureRegionDrawable(startAtlas.findRegion("pauseU")));
            //down
            commonSkin.add("buttRUID", new TextureRegionDrawable(startAtlas.findRegion("pauseD")));

            //tweak buttons
            //up
            commonSkin.add("buttLUIU", new TextureRegionDrawable(startAtlas.findRegion("tweakU")));
            //down
            commonSkin.add("buttLUID", new TextureRegionDrawable(startAtlas.findRegion("tweakD")));

            //for left buttons
            //up
            commonSkin.add("buttLDUu", new TextureRegionDrawable(startAtlas.findRegion("buttUpTriUp")));
            //down
            commonSkin.add("buttLDUd", new TextureRegionDrawable(startAtlas.findRegion("buttUpTriDown")));

            //for left buttons
            //up
            commonSkin.add("buttLDLU", new TextureRegionDrawable(startAtlas.findRegion("buttLeftTriUp")));
            //down
            commonSkin.add("buttLDLD", new TextureRegionDrawable(startAtlas.findRegion("buttLeftTriDown")));

            //for left buttons
            //up
            commonSkin.add("buttLDRU", new TextureRegionDrawable(startAtlas.findRegion("buttRightTriUp")));
            //down
            commonSkin.add("buttLDRD", new TextureRegionDrawable(startAtlas.findRegion("buttRightTriDown")));

            //for left buttons
            //up
            commonSkin.add("buttLDDU", new TextureRegionDrawable(startAtlas.findRegion("buttDownTriUp")));
            //down
            commonSkin.add("buttLDDD", new TextureRegionDrawable(startAtlas.findRegion("buttDownTriDown")));

            //for left buttons
            //up
            commonSkin.add("buttLDCU", new TextureRegionDrawable(startAtlas.findRegion("slowU")));
            //down
            commonSkin.add("buttLDCD", new TextureRegionDrawable(startAtlas.findRegion("slowD")));


            //set style for label
            Label.LabelStyle laSt = new Label.LabelStyle();
            laSt.font = fonts.buttSmallFont;
            commonSkin.add("dialogLabelStyle", laSt);
            //set style for big label
            Label.LabelStyle laStBig = new Label.LabelStyle();
            laStBig.font = fonts.uiFont;
            commonSkin.add("dialogLabelStyleBig", laStBig);

            //set style for textField
            TextField.TextFieldStyle tfSt = new TextField.TextFieldStyle();
            tfSt.font = fonts.uiFont;
            tfSt.fontColor = fonts.uiFont.getColor();
            //set style for small
            TextField.TextFieldStyle tfStSm = new TextField.TextFieldStyle();
            tfStSm.font = fonts.buttFont;
            tfStSm.fontColor = fonts.uiFont.getColor();
            commonSkin.add("textFieldStyle", tfSt);
            commonSkin.add("textFieldStyleSm", tfStSm);

            //load slider styles and images(SU)
            Slider.SliderStyle sli = new Slider.SliderStyle();
            commonSkin.add("sliderBack", new TextureRegionDrawable(startAtlas.findRegion("slider-after")));
            commonSkin.add("sliderKnob", new TextureRegionDrawable(startAtlas.findRegion("slider-knob")));
            commonSkin.add("sliderAfter", new TextureRegionDrawable(startAtlas.findRegion("slider-after")));
            commonSkin.add("sliderBefore", new TextureRegionDrawable(startAtlas.findRegion("slider-before")));
            //for scaleable style
            sli.background = commonSkin.get("sliderBack", TextureRegionDrawable.class);
            // Slider parts are sized from the screen height; on a 720-pixel-high screen the track
            // is 18 pixels high and the knob 36 by 36.
            sli.background.setMinHeight(Gdx.graphics.getHeight() / 40f);
            sli.knob = commonSkin.get("sliderKnob", TextureRegionDrawable.class);
            sli.knob.setMinHeight(Gdx.graphics.getHeight() / 20f);
            sli.knob.setMinWidth(Gdx.graphics.getHeight() / 20f);
            sli.knobAfter = commonSkin.get("sliderAfter", TextureRegionDrawable.class);
            sli.knobAfter.setMinHeight(Gdx.graphics.getHeight() / 40f);
            sli.knobBefore = commonSkin.get("sliderBefore", TextureRegionDrawable.class);
            sli.knobBefore.setMinHeight(Gdx.graphics.getHeight() / 40f);
            commonSkin.add("uiSliderStyle", sli);
            commonSkin.add("white", new TextureRegionDrawable(startAtlas.findRegion("white4px")));

            commonSkin.add("tweak", new TextureRegionDrawable(startAtlas.findRegion("back")));


            //set dialog window style 
            Window.WindowStyle windStyle = new Window.WindowStyle(fonts.buttFont, fonts.buttFont.getColor(), sd.up);
            commonSkin.add("uiDialogWind", windStyle);


            //set scrollPane Style
            ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
            // Neither the scroll pane style nor the list style is stored in the skin; both are
            // only passed into the select box style below.
            scrollStyle.background = commonSkin.getDrawable("buttonUp");
            scrollStyle.hScrollKnob = commonSkin.get("sliderKnob", TextureRegionDrawable.class);
            scrollStyle.vScrollKnob = commonSkin.get("sliderKnob", TextureRegionDrawable.class);
            scrollStyle.hScroll = commonSkin.getDrawable("buttonUpB");
            scrollStyle.vScroll = commonSkin.getDrawable("buttonDownB");

            //set list style
            List.ListStyle listStyle = new List.ListStyle(fonts.buttFont, fonts.buttFont.getColor(),
                    fonts.buttFont.getColor(), commonSkin.getDrawable("buttonDown"));

            //set SelectBox style
            SelectBox.SelectBoxStyle selStSt = new SelectBox.SelectBoxStyle(fonts.buttFont, fonts.buttFont.getColor(),
                    commonSkin.getDrawable("buttonUp"), scrollStyle, listStyle);
            commonSkin.add("selectBoxStyle", selStSt);

            //create bar
            ProgressBar.ProgressBarStyle barStyle1 = new ProgressBar.ProgressBarStyle();
            ProgressBar.ProgressBarStyle barStyle2 = new ProgressBar.ProgressBarStyle();
            ProgressBar.ProgressBarStyle barStyleLevel = new ProgressBar.ProgressBarStyle();
            //load bar textures
            region = startAtlas.findRegion("barUp");
            // Bar nine-patches keep 10-pixel borders on all four sides unstretched.
            commonSkin.add("balloon", new NinePatch(region, 10, 10, 10, 10));
            region = startAtlas.findRegion("stretchOne");
            commonSkin.add("stretchOne", new NinePatch(region, 10, 10, 10, 10));
            // The three bar styles are built the same way but are separate objects, so one can be
            // changed without affecting the others.
            setBarStyle(barStyle1, commonSkin, "balloon", "stretchOne");
            setBarStyle(barStyle2, commonSkin, "balloon", "stretchOne");
            setBarStyle(barStyleLevel, commonSkin, "balloon", "stretchOne");
            commonSkin.add("barStFirst", barStyle1);
            commonSkin.add("barStSec", barStyle2);
            commonSkin.add("barStLev", barStyleLevel);

        }

    }

    //*************************************************************
    //FOR BUTTONS
    private static final String BTN_SQ_UP_OP = "buttSqUpOp";
    /**
     * Region names looked up in startAtlas for the square buttons.
     */
    private static final String BTN_SQ_DOWN_OP = "buttSqDownOp";

    private static final String BTN_SQ_UP = "buttSqUp";
    private static final String BTN_SQ_DOWN = "buttSqDown";
}
