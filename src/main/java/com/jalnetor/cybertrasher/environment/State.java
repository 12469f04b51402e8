/*
 * Gates enemy spawns by time. A random interval between intervalMin and intervalMax is counted
 * down by EnemyGenerator, which calls setReadyToGetEnemy when it runs out. isAnotherOneEnemy
 * allows a spawn only while that flag is set.
 */
package com.jalnetor.cybertrasher.environment;

import com.jalnetor.cybertrasher.utils.GameUtils;

//фантомный класс, фиксирует состояние игры.
public class State {
   /**
    * Horizontal distance of a spawn from the player, read by EnemyGenerator.
    */
   static   float offsetX = 40;
    /**
     * Computed once when the class loads, so later changes to offsetX do not update it.
     */
    public static  float OFFSET_X_DOUBLE = offsetX * 2;
    private boolean isTimelapsePass;
    private SubState subState;
    private float shooterPercent;
    private float jumperPercent;
    private float shooterJumperPercent;
    private float intervalMin;
    private float intervalMax;
    float randomInterval;

    State(SubState subState, float shooterPercent, float jumperPercent, float shooterJumperPercent, float intervalMin, float intervalMax){
        this.subState = subState;
        this.shooterPercent = shooterPercent;
        this.jumperPercent = jumperPercent;
        this.shooterJumperPercent = shooterJumperPercent;
        this.intervalMin = intervalMin;
        this.intervalMax = intervalMax;
        this.randomInterval = GameUtils.getRandomFloatInInterval(intervalMin,intervalMax);
    }


    void setReadyToGetEnemy() {
        this.isTimelapsePass = true;
    }

    /**
     * True only when the count is below the cap, the timer has passed and the player is on the
     * ground. A true answer starts a fresh random interval and clears the flag, so each true
     * answer uses up one interval.
     */
    boolean isAnotherOneEnemy(float enemiesSize, float enemiesMaxOuantity, boolean isOnGround) {
      boolean result;
          if(enemiesSize < enemiesMaxOuantity && isTimelapsePass && isOnGround) {
              result = true;
          }else{
              result = false;
          }
          if(result){
              this.randomInterval = GameUtils.getRandomFloatInInterval(intervalMin,intervalMax);
              this.isTimelapsePass = false;
          }
          return result;
    }

}
