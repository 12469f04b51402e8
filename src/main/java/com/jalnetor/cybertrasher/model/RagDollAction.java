/*
 * Declares the queries and commands a rag doll answers about kicks, jumps, arm poses, firing and
 * its round type.
 */
package com.jalnetor.cybertrasher.model;

public interface RagDollAction {

    boolean kickFromLeg();

    boolean isJumpUp();
    boolean isPushUp();

    boolean isAimHand();
    boolean isStraightArm(boolean act);
    boolean isHandReadyToSlam();
    boolean isSlamByHand();
    boolean isHandParallel();

    void setRoundType(int roundType);
    boolean isFired();

}
