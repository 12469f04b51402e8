/*
 * Holds the progress flags for one half of a walk or arm swing, so the movement code can tell when
 * every joint it started has finished. Each of the four joints (left and right hip and shin) has a
 * start flag, raised when a rotation is issued, and a done flag, set when the rotation ends.
 * isLegCycleDone is true only when all four joints have start false and done true. A Step may
 * point to a collateral Step for the opposite half, and setOriginWithCollateral returns both to
 * their starting state.
 */
package com.jalnetor.cybertrasher.model;

public class Step {

    private boolean isLeftHipCycleStart;
    private boolean isLeftHipCycleDone;
    private boolean isLeftShinCycleStart;
    private boolean isLeftShinCycleDone;
    private boolean isLeftShinSecondMove;
    private boolean isLeftLegCycleDone;
    private boolean isRightHipCycleStart;
    private boolean isRightHipCycleDone;
    private boolean isRightShinCycleStart;
    private boolean isRightShinCycleDone;
    private boolean isRightShinSecondMove;
    private boolean isRightLegCycleDone;
    private boolean isStepFromLeftDone;
    /**
     * Starts true, as does isReset, and setOrigin restores both. The other flags setOrigin touches
     * start and reset to false, while fromLeft keeps its value across setOrigin.
     */
    private boolean isStepFromRightDone = true;
    private boolean isReset = true;
    private boolean isSideSet;
    private boolean isStepFromLeftStart;
    private boolean isStepFromRightStart;
    private boolean fromLeft;

    /**
     * Link set for collateral legs
     */
    Step collateralStep;

    /**
     * Leaves collateralStep null, so calling setOriginWithCollateral on such a Step throws
     * NullPointerException unless collateralStep is assigned first.
     */
    Step() {
    }

    Step(Step collateralStep) {
        this.collateralStep = collateralStep;
    }

    /**
     * The && stops after the left leg if that leg is not done, so the cached isRightLegCycleDone
     * field keeps its earlier value, and toString shows those cached fields. For example, if both
     * left joints and both right joints have start false and done true, the result is true; any
     * start flag still true gives false.
     */
    boolean isLegCycleDone() {
        return isLeftLegCycleDone() && isRightLegCycleDone();
    }

    private boolean isLeftLegCycleDone() {
        // A joint counts only once its start flag is cleared and its done flag is set. A raised
        // start flag alone, as the walk methods leave it, keeps this false.
        isLeftLegCycleDone = !isLeftHipCycleStart && isLeftHipCycleDone && !isLeftShinCycleStart && isLeftShinCycleDone;
        return isLeftLegCycleDone;
    }

    private boolean isRightLegCycleDone() {
        isRightLegCycleDone = !isRightHipCycleStart && isRightHipCycleDone && !isRightShinCycleStart && isRightShinCycleDone;
        return isRightLegCycleDone;
    }

    /**
     * Private, so a reset from outside this class goes through setOriginWithCollateral, which
     * clears the paired Step as well.
     */
    private void setOrigin() {
        isReset = true;
        isStepFromRightDone = true;

        isLeftHipCycleStart = false;
        isLeftHipCycleDone = false;
        isLeftShinCycleStart = false;
        isLeftShinSecondMove = false;
        isLeftShinCycleDone = false;
        isLeftLegCycleDone = false;

        isRightHipCycleStart = false;
        isRightHipCycleDone = false;
        isRightShinCycleStart = false;
        isRightShinSecondMove = false;
        isRightShinCycleDone = false;
        isRightLegCycleDone = false;

        isStepFromLeftStart = false;
        isStepFromRightStart = false;
        isStepFromLeftDone = false;
        isSideSet = false;
    }

    /**
     * Resets this Step first and then its collateral one, so collateralStep must be set.
     */
    void setOriginWithCollateral() {
        this.setOrigin();
        collateralStep.setOrigin();
    }

    boolean isStepFromLeftDone() {
        return isStepFromLeftDone;
    }

    void setStepFromLeftDone(boolean stepFromLeftDone) {
        isStepFromLeftDone = stepFromLeftDone;
    }

    boolean isStepFromRightDone() {
        return isStepFromRightDone;
    }

    void setStepFromRightDone(boolean stepFromRightDone) {
        isStepFromRightDone = stepFromRightDone;
    }

    boolean isReset() {
        return isReset;
    }

    void setReset(boolean reset) {
        isReset = reset;
    }

    boolean isLeftHipCycleStart() {
        return isLeftHipCycleStart;
    }

    void setLeftHipCycleStart(boolean leftHipCycleStart) {
        isLeftHipCycleStart = leftHipCycleStart;
    }

    void setLeftHipCycleDone(boolean leftHipCycleDone) {
        isLeftHipCycleDone = leftHipCycleDone;
    }

    boolean isRightHipCycleStart() {
        return isRightHipCycleStart;
    }

    void setRightHipCycleStart(boolean rightHipCycleStart) {
        isRightHipCycleStart = rightHipCycleStart;
    }

    void setRightHipCycleDone(boolean rightHipCycleDone) {
        isRightHipCycleDone = rightHipCycleDone;
    }

    boolean isLeftShinCycleStart() {
        return isLeftShinCycleStart;
    }

    void setLeftShinCycleStart(boolean leftShinCycleStart) {
        isLeftShinCycleStart = leftShinCycleStart;
    }

    void setLeftShinCycleDone(boolean leftShinCycleDone) {
        isLeftShinCycleDone = leftShinCycleDone;
    }

    boolean isRightShinCycleStart() {
        return isRightShinCycleStart;
    }

    void setRightShinCycleStart(boolean rightShinCycleStart) {
        isRightShinCycleStart = rightShinCycleStart;
    }

    void setRightShinCycleDone(boolean rightShinCycleDone) {
        isRightShinCycleDone = rightShinCycleDone;
    }

    boolean isLeftShinSecondMove() {
        return isLeftShinSecondMove;
    }

    void setLeftShinSecondMove(boolean leftShinSecondMove) {
        isLeftShinSecondMove = leftShinSecondMove;
    }

    boolean isRightShinSecondMove() {
        return isRightShinSecondMove;
    }

    void setRightShinSecondMove(boolean rightShinSecondMove) {
        isRightShinSecondMove = rightShinSecondMove;
    }

    boolean isFromLeft() {
        return fromLeft;
    }

    void setFromLeft(boolean fromLeft) {
        this.fromLeft = fromLeft;
    }

    boolean isSideSet() {
        return isSideSet;
    }

    void setSideSet(boolean sideSet) {
        isSideSet = sideSet;
    }

    /**
     * Prints the start and done flags, the cached leg results, the step-side flags and isReset
     * over several \r\n-separated lines. The second-move, side-set and fromLeft flags are not
     * shown.
     */
    @Override
    public String toString() {
        return "Step{\r\n" +
                "isLeftHipCycleStart=" + isLeftHipCycleStart +
                ", isLeftHipCycleDone=" + isLeftHipCycleDone +
                ", isLeftShinCycleStart=" + isLeftShinCycleStart +
                "\r\n, isLeftShinCycleDone=" + isLeftShinCycleDone +
                ", isLeftLegCycleDone=" + isLeftLegCycleDone +
                ", isRightHipCycleStart=" + isRightHipCycleStart +
                "\r\n, isRightHipCycleDone=" + isRightHipCycleDone +
                ", isRightShinCycleStart=" + isRightShinCycleStart +
                ", isRightShinCycleDone=" + isRightShinCycleDone +
                "\r\n, isRightLegCycleDone=" + isRightLegCycleDone +
                ", isStepFromLeftStart=" + isStepFromLeftStart +
                ", isStepFromRightStart=" + isStepFromRightStart +
                "\r\n, isStepFromLeftDone=" + isStepFromLeftDone +
                ", isStepFromRightDone=" + isStepFromRightDone +
                ", isReset=" + isReset +
                '}';
    }
}
