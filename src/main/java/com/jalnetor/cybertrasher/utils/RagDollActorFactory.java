package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.model.Box2DActorsTemplate;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.model.RagDollKittyBlankBig;
import com.jalnetor.cybertrasher.model.RagDollKittyMirrorBig;
import com.jalnetor.cybertrasher.model.RagDollKittyStraightBig;
import com.jalnetor.cybertrasher.view.BaseGame;

/**
 * Builds rag-doll player and NPC actors, and rebuilds an actor facing the other way, keeping its
 * state.
 */
public class RagDollActorFactory {


    private static final String KITTY_MIRR_BIG = "KMB size ";
    private static final String PLAYER = "player ";
    private MyWorld myWorld;

    public RagDollActorFactory(MyWorld myWorld) {
        this.myWorld = myWorld;
    }

    /**
     * Create player in given position
     * @param sizeCoeff - size coefficient
     * @param x - x position
     * @param y - y position
     * @param playerName - player skin type
     * @param forReborn - mark player to die for reborn
     */
    RagDollActor getNewPlayer(Stage stage, BaseGame baseGame, float sizeCoeff, float x, float y,
                                     String playerName, boolean forReborn){
        RagDollKittyStraightBig result = new RagDollKittyStraightBig(new RagDollKittyBlankBig
                (PLAYER +sizeCoeff, stage, x , y,
                        baseGame, sizeCoeff, playerName), true);
        if(forReborn){
            result.setPlayerSentenceToDieForReborn(true);
        }
        return result;
    }

    /**
     * Return new <b>straight</b> playable RagDollActor<br>
     * that equal at all points to existing one.<br>
     * New actor will be created at given position<br>
     * @param oldOne - existing actor
     * @param x - x position
     * @param y - y position
     * @return - <b>NEW</b> RagDollActor
     */
    public RagDollActor getStraightPlayer(RagDollActor oldOne, float x, float y, String playerName){
        // Uses the main stage from the asset manager, unlike the NPC copies, which use the game
        // screen's stage.
        RagDollKittyStraightBig result = new RagDollKittyStraightBig(new RagDollKittyBlankBig(oldOne.name,
                myWorld.getGame().gameAssetManager.disposableResources.mainStage,
                x ,
                y ,
                oldOne.getMyWorld().getGame(),
                oldOne.getSizeCoeff(), playerName), true);
        reAssignVariables(oldOne, result);
        return result;
    }

    /**
     * Return new <b>mirror</b> playable RagDollActor<br>
     * that equal at all points to existing one.<br>
     * New actor will be created at given position<br>
     * @param oldOne - existing actor
     * @param x - x position
     * @param y - y position
     * @return - <b>NEW</b> RagDollActor
     */
    public RagDollActor getMirrorPlayer(RagDollActor oldOne, float x, float y, String playerName){
        // Only the left-hand actor of the mirror pair is returned.
        RagDollActor result = new RagDollKittyMirrorBig(new RagDollKittyBlankBig(oldOne.name,
                myWorld.getGame().gameAssetManager.disposableResources.mainStage,
                x ,
                y ,
                oldOne.getMyWorld().getGame(),
                oldOne.getSizeCoeff(), playerName), true).getLeft();
        reAssignVariables(oldOne, result);
        return result;
    }

    /**
     * Carries over player flag, stats, velocity and timer state, so a flipped player keeps
     * momentum and timer. Position is not carried; it comes from x and y.
     */
    private void reAssignVariables(RagDollActor oldActor, RagDollActor result){
        result.setPlayer(oldActor.isPlayer);
        result.setPlayerStat(oldActor.getPlayerStat());
        result.getMain().getBody().setLinearVelocity(oldActor.getMainLinearVelocity());
        result.setTimerOn(oldActor.isTimerOn());
        result.setTimer(oldActor.getTimer());
    }

    /**
     * Return copy of <b>straight</b> NPC RagDoll Actor.
     * <b>NOT for creating NPC</b>
     */
    public RagDollActor getStraightNpc(RagDollActor oldOne){
        // Copies only name, position, size, type and player flag; velocity and timer are not
        // carried.
        RagDollActor result = new RagDollKittyStraightBig(new RagDollKittyBlankBig(oldOne.name,
                myWorld.getGame().getGameScreen().getMainStage(),
                oldOne.getBody().getPosition().x,
                oldOne.getBody().getPosition().y,
                oldOne.getMyWorld().getGame(),
                oldOne.getSizeCoeff(), oldOne.type), false);
        result.setPlayer(oldOne.isPlayer);
        return result;
    }

    /**
     * Return copy of <b>mirror</b> NPC RagDoll Actor.
     * <b>NOT for creating NPC</b>
     */
    public RagDollActor getMirrorNpc(RagDollActor oldOne){
        RagDollActor result = new RagDollKittyMirrorBig(new RagDollKittyBlankBig(oldOne.name,
                myWorld.getGame().getGameScreen().getMainStage(),
                oldOne.getBody().getPosition().x,
                oldOne.getBody().getPosition().y,
                oldOne.getMyWorld().getGame(),
                oldOne.getSizeCoeff(), oldOne.type), false).getLeft();
        result.setPlayer(oldOne.isPlayer);
        return result;
    }

    //Add to myWorld a RagDoll NPC template
    public void addKittyBig(Stage stage, BaseGame baseGame, float sizeCoeff, float x, float y, MyWorld myWorld,
                            String type, boolean isJumper, boolean isMirror, boolean isShooter,
                            boolean isWalker, boolean isOff){
        // Only queues a template in myWorld; no actor is built here. The name is "KMB size "
        // followed by the size coefficient.
        Box2DActorsTemplate.RagDollTemplate template = new Box2DActorsTemplate.RagDollTemplate(KITTY_MIRR_BIG +sizeCoeff,
                stage, x, y, baseGame, sizeCoeff, type, isJumper, isMirror, isShooter, isWalker, isOff);
        myWorld.getRagDollTemplates().add(template);
    }

    public void addKittyBigWithTime(Stage stage, BaseGame baseGame, float sizeCoeff, float x, float y, MyWorld myWorld,
                            String type, float timeLeft, boolean isJumper, boolean isMirror,
                            boolean isShooter, boolean isWalker, boolean isOff){
        Box2DActorsTemplate.RagDollTemplate template = new Box2DActorsTemplate.RagDollTemplate(KITTY_MIRR_BIG +sizeCoeff,
                stage, x, y, baseGame, sizeCoeff, type, timeLeft, isJumper, isMirror,
                isShooter, isWalker, isOff);
        myWorld.getRagDollTemplates().add(template);
    }

}
