/*
 * Wraps one level's LevelData. It builds the level's tiled map, copies the NPC and player type
 * lists and the NPC size range, then prepares the level's sounds and starts its background music
 * looping at the music volume from preferences. The two constructors differ only in where the
 * tiled map's view size comes from. dispose releases the tiled map data.
 */
package com.jalnetor.cybertrasher.environment;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.jalnetor.cybertrasher.utils.LevelData;
import com.jalnetor.cybertrasher.utils.SoundStorage;
import com.jalnetor.cybertrasher.utils.TiledMapData;
import com.jalnetor.cybertrasher.view.BaseGame;

public final class Level implements Disposable{

    private final LevelData levelData;
    private final TiledMapData tiledMapData;
    private final String levelNumber;
    private final Array<String> availableNpcTypes;
    private final Array<String> availablePlayerTypes;
    private final float minSize;
    private final float maxSize;
    private final SoundStorage soundStorage;
    private final Music levelMusic;


    /**
     * Размеры вида берутся из игрового экрана
     */
    public Level(LevelData levelData, BaseGame game) {
        this.levelData = levelData;
        // The view size comes from the game screen, so that screen must exist first. this is
        // passed in before the later fields are assigned, so TiledMapData sees them as null or
        // zero if it reads them during construction.
        this.tiledMapData = new TiledMapData(levelData.getPathToMap(),game.getGameScreen().getViewWidth(),game.getGameScreen().getViewHeight(),levelData.getMapWidth(), levelData.getMapHeight(),game.getMyWorld(),levelData.isOpen(),game,this,levelData.isHorizontal());
        this.levelNumber = levelData.getLevelNumber();
        this.availableNpcTypes = levelData.getAvailableNpcTypes();
        this.availablePlayerTypes = levelData.getAvailablePlayerTypes();
        this.minSize = levelData.getMinSizeNpc();
        this.maxSize = levelData.getMaxSizeNpc();
        this.soundStorage = game.getSoundStorage();
        // init with the level code must come before load, and load before getBackgroundMusic,
        // because the music is taken from the loaded storage.
        soundStorage.init(game,levelNumber);
        soundStorage.load();
        this.levelMusic = soundStorage.getBackgroundMusic();
        levelMusic.setLooping(true);
        // The volume is read from preferences once, here. This call does not follow later changes
        // to the preference.
        levelMusic.setVolume(game.preference.instance.volMusic);
        levelMusic.play();

    }

    /**
     * Размеры вида задаются явно
     */
    public Level(LevelData levelData, BaseGame game, float viewWidth, float viewHeight) {
        this.levelData = levelData;
        // Same setup as the other constructor, but the caller supplies the view size, so the game
        // screen's size is not consulted.
        this.tiledMapData = new TiledMapData(levelData.getPathToMap(),viewWidth,viewHeight,levelData.getMapWidth(), levelData.getMapHeight(),game.getMyWorld(),levelData.isOpen(),game,this,levelData.isHorizontal());
        this.levelNumber = levelData.getLevelNumber();
        this.availableNpcTypes = levelData.getAvailableNpcTypes();
        this.availablePlayerTypes = levelData.getAvailablePlayerTypes();
        this.minSize = levelData.getMinSizeNpc();
        this.maxSize = levelData.getMaxSizeNpc();
        this.soundStorage = game.getSoundStorage();
        soundStorage.init(game,levelNumber);
        soundStorage.load();
        this.levelMusic = soundStorage.getBackgroundMusic();
        levelMusic.setLooping(true);
        levelMusic.setVolume(game.preference.instance.volMusic);
        levelMusic.play();
    }

    public TiledMapData getTiledMapData() {
        return tiledMapData;
    }

    public SoundStorage getSoundStorage() {
        return soundStorage;
    }



    public String getLevelNumber() {
        return levelNumber;
    }


    public Music getLevelMusic() {
        return levelMusic;
    }

    @Override
    public void dispose() {
        tiledMapData.dispose();
    }

    public Array<String> getAvailableNpcTypes() {
        return availableNpcTypes;
    }

    public Array<String> getAvailablePlayerTypes() {
        return availablePlayerTypes;
    }



    /**
     * Lower and upper bounds that EnemyGenerator uses for random NPC sizes.
     */
    float getMinSize() {
        return minSize;
    }

    float getMaxSize() {
        return maxSize;
    }
}
