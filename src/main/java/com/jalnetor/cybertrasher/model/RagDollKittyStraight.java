/*
 * Non-mirrored ragdoll that hooks up straight slow and fast walk controllers and a straight
 * action, starts on the slow walk, and handles enemy shooting after each base actLikeMan tick.
 */
package com.jalnetor.cybertrasher.model;

public class RagDollKittyStraight extends RagDollActor{

    RagDollKittyStraight(RagDollKittyBlank kittyOrigin, boolean isPlayer) {
        super(kittyOrigin, kittyOrigin.myWorld);
        reassignParent(!isPlayer);

        ragDollWalkSlow = new RagDollWalkStraightSlow(this);
        ragDollWalkFast = new RagDollWalkStraight(this);
        ragDollWalk = ragDollWalkSlow;

        ragDollAction = new RagDollActionStraight(this);

        setActiveAnimations();
    }

    @Override
    public void actLikeMan(float delta) {
        super.actLikeMan(delta);

        handleEnemyShoot();
    }
}
