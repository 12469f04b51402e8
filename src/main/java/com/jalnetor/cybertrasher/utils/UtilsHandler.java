/*
 * Forwards utility calls to a GameUtils instance and a StageActorFactory, and keeps the game it
 * was built with. stageActorFactory is package-visible with no setter here, and gameUtils is set
 * through setGameUtils. Each must be assigned before the methods that forward to it, because they
 * dereference it directly.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.view.BaseGame;

public class UtilsHandler {

    private UtilsHandler instance;
    GameUtils gameUtils;
    StageActorFactory stageActorFactory;

    private BaseGame game;

    public UtilsHandler(BaseGame game) {
        this.game = game;
    }

    public GameUtils getGameUtils() {
        return gameUtils;
    }

    public Animation<TextureRegion> parseImageFilesFromAtlasCoin(String filePrefix, float frameDuration, Animation.PlayMode playMode, TextureAtlas gameAtlas) {
        return gameUtils.parseImageFilesFromAtlasCoin(filePrefix, frameDuration, playMode, gameAtlas);
    }

    public void playHitSoundByVelocity() {
        gameUtils.playHitSoundByVelocity();
    }

    /**
     * Calls the instance builder, so the returned keys are the full part names that
     * changeSkinRagdoll later uses to find regions.
     */
    public ObjectMap<String, PhysicsActor> createRagDollActorKittyBig(float scale, String name, float x, float y) {
        return stageActorFactory.createRagDollActorKittyBig(scale, name, x, y);
    }

    public void playSoundDependFromDistance(String path, float posX, float visualArea, float intervalToPlaySound) {
        gameUtils.playSoundDependFromDistance(path, posX, visualArea, intervalToPlaySound);
    }

    public void changeSkinRagdoll(String type, RagDollActor ragDollActor) {
        stageActorFactory.changeSkinRagdoll(type, ragDollActor);
    }

    public void setGameUtils(GameUtils gameUtils) {
        this.gameUtils = gameUtils;
    }
}
