/*
 * Builds reusable scene2d actions: a one-cycle fade blink and an endless horizontal wobble sized
 * from an actor's width. The static builders need no instance; the constructor only stores the
 * game and reads its world from it.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.jalnetor.cybertrasher.environment.MyWorld;
import com.jalnetor.cybertrasher.view.BaseGame;

public class ActorsUtils {

    private BaseGame game;
    private MyWorld myWorld;

    public ActorsUtils(BaseGame game){
        this.game = game;
        myWorld = game.getMyWorld();
    }

    /**
     * Fades to alpha 0.2 and then back to fully opaque, each leg taking time seconds, so one cycle
     * lasts twice time; the sequence is not repeated by itself.
     */
    public static SequenceAction getSequenceBlinkAction(float time){
        AlphaAction showHilite = new AlphaAction();
        showHilite.setAlpha(0.2f);
        showHilite.setDuration(time);
        showHilite.setInterpolation(Interpolation.fastSlow);

        AlphaAction hideHilite = new AlphaAction();
        hideHilite.setAlpha(1f);
        hideHilite.setDuration(time);
        hideHilite.setInterpolation(Interpolation.fastSlow);

        SequenceAction hiliteCycle = new SequenceAction();
        hiliteCycle.addAction(showHilite);
        hiliteCycle.addAction(hideHilite);
        return hiliteCycle;
    }

    public static RepeatAction getUiMoveWidthAction(Actor actor){
        // The amplitude is a tenth of the width, e.g. a 200-wide actor moves 20 right and back;
        // the width is read once, so later resizing does not change it.
        return getMoveByActionMy(actor.getWidth() / 10f, 0);
    }

    /**
     * Each leg lasts 0.2 seconds, so one full out-and-back cycle takes 0.4 seconds.
     */
    private static RepeatAction getMoveByActionMy(float amountX, float amountY){

        MoveByAction moveByActionFirst = getMoveByAction(amountX, amountY, 0.2f);
        moveByActionFirst.setInterpolation(Interpolation.fastSlow);

        // The return move exactly cancels the first, so the actor ends each cycle where it started
        // and does not drift.
        MoveByAction moveByActionSecond = getMoveByAction(-amountX, -amountY, 0.2f);
        moveByActionSecond.setInterpolation(Interpolation.slowFast);

        SequenceAction sequenceActions = new SequenceAction();
        sequenceActions.addAction(moveByActionFirst);
        sequenceActions.addAction(moveByActionSecond);

        // back-and-forth movement repeated forever
        RepeatAction repeatAction = new RepeatAction();
        repeatAction.setCount(-1);
        repeatAction.setAction(sequenceActions);
        return repeatAction;
    }

    private static MoveByAction getMoveByAction(float amountX, float amountY, float duration){
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmount(amountX, amountY);
        moveByAction.setDuration(duration);
        return moveByAction;
    }
}
