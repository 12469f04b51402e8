/*
 * Decides when and where to spawn an NPC near the player. Each frame, act asks State whether a
 * spawn is allowed: the enemy count must be below the level cap, the random timer must have
 * elapsed, and the player's ragdoll must be on the ground. If so, it picks a random size, type and
 * behaviour flags. It then places the NPC one offset away from the player, at lower x when the
 * player is mirrored and at higher x otherwise, through the world's ragdoll actor factory. The
 * countdown is driven from act, and the cap is fixed at construction from the level code and the
 * replay flag.
 */
package com.jalnetor.cybertrasher.environment;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.utils.GameUtils;
import com.jalnetor.cybertrasher.view.BaseGame;

//принимает решение,в какой момент времени добавить сборщика
public class EnemyGenerator {

    static float INTERVAL;
    private final MyWorld myWorld;
    private final Stage mainStage;
    private float mapWidth;
    private State state;
    private float minSize;
    private float maxSize;
    /**
     * Cap on live enemies. It stays 1 unless setEnemiesMaxQuantity matches a known level code.
     */
    private int enemiesMaxOuantity = 1;

    private final BaseGame game;

    private boolean isOnTheFly;
    private int levelNumber = 1;
    private static String STATE_FULL_LIFE_LEVEL;
    private static String STATE_HALF_LIFE_LEVEL;
    private static String STATE_DEAD_LEVEL_DYNAMIC;
    private static String STATE_DEAD_LEVEL_STATIC;
    /**
     * Counted against the cap and scanned for shooter and off ratios. Nothing in this class adds
     * to it, so whatever spawns or removes NPCs must keep it current.
     */
    final Array<RagDollActor> enemies = new Array<>();

    /**
     * Scratch stack: getEnemyPercentage pushes the shooter percent and then the off percent, and
     * the two pops in act empty it again.
     */
    private Array<Integer> typePercentage = new Array<>();
    EnemyGenerator(MyWorld myWorld, Stage mainStage) {
        this.myWorld=myWorld;
        this.mainStage=mainStage;
        game = myWorld.getGame();
        this.mapWidth =game.getLevel().getTiledMapData().getMapWidth();
        // The spawn timer restarts at a random value from 1 to 3 after each spawn and is counted
        // down by dt. The percentages given here are only stored by State.
        this.state = new State(new SubState(25,25,25,25), 40,40,20, 1,3);
        minSize=game.getLevel().getMinSize();
        maxSize=game.getLevel().getMaxSize();
        // Must run after game and myWorld are set, because it reads the level code and the
        // player's replay flag.
        setEnemiesMaxQuantity();
    }


    private void addRandomSizeEnemy(float size, float x, float y, boolean direction, boolean swithNpcShooter, boolean swithNpcJumper, boolean swithNpcOff ) {
       // Forwards to the factory with a random type, a random value between 30 and 60 as the time
       // argument, and a jumper flag from getIsJumper.
       myWorld.getRagDollActorFactory().addKittyBigWithTime(mainStage,game, size, x, y, myWorld,getRandomType(),GameUtils.getRandomFloatInInterval(30,60),getIsJumper(size),direction,swithNpcShooter,swithNpcJumper,swithNpcOff);
    }

   /**
    * In a replay the type is drawn from every type in the game's type map. Otherwise it comes only
    * from the level's own NPC list.
    */
   private String getRandomType(){
       if(!myWorld.getPlayer().getPlayerStat().isReplay()){
           return game.getLevel().getAvailableNpcTypes().random();
       }else{
           return game.getTypesMap().values().toArray().random();
       }
    }
    /**
     * NPCs of size 1 or below always jump. Larger ones jump depending on a random boolean.
     */
    private boolean getIsJumper(float size){
       if(size > 1){
           return GameUtils.getRandomBoolean();
       }else{
           return true;
       }
    }




    public void act(float dt) {
        // isAnotherOneEnemy also resets the timer when it returns true, so at most one NPC spawns
        // per elapsed interval.
        if(state.isAnotherOneEnemy(enemies.size,enemiesMaxOuantity, myWorld.getPlayer().isRagDollOnGround())){
            float randomSizeEnemy = GameUtils.getRandomFloatInInterval(minSize,maxSize);
            float xCenterPlayer = myWorld.getPlayer().getBody().getPosition().x;
            float yCenterPlayer = myWorld.getPlayer().getBody().getPosition().y;
            boolean swithNpcShooter = false;
            boolean swithNpcOff = false;
            boolean swithNpcJumper = false;
            getEnemyPercentage();
            // pop returns the value added last, so the first pop is the off percent and the second
            // is the shooter percent. With no enemies nothing was pushed, and both flags stay
            // false. Example: 4 enemies with 1 shooter and 0 off gives 25 and 0, so both flags
            // become true.
            if(typePercentage.size == 2){
                 swithNpcOff = typePercentage.pop() < 5;
                swithNpcShooter = typePercentage.pop() < 30;
            }
            float horizontalOfsset = GameUtils.getRandomFloatInInterval(-7,7);
            // Jumping is turned off only for an off NPC that also wins a random boolean. Every
            // other NPC jumps.
            if(swithNpcOff && GameUtils.getRandomBoolean()){
                swithNpcJumper = false;
            }else{
                swithNpcJumper = true;
            }
            if(myWorld.getPlayer().isMirror()) {
                // Skips the spawn when the point 1.5 offsets to the left of the player, scaled by
                // PPM, is at or below 0. Example: with offsetX 40 and the player at x 50, (50 -
                // 60) is negative, so no NPC is added.
                if((myWorld.getPlayer().getBody().getPosition().x  - State.offsetX * 1.5) * GameConstants.PPM > 0) {
                    addRandomSizeEnemy(randomSizeEnemy, xCenterPlayer - State.offsetX - horizontalOfsset, yCenterPlayer +2, !myWorld.getPlayer().isMirror(),swithNpcShooter,swithNpcJumper,swithNpcOff);
                }
            }else{
                // Same check for the other side: the point 1.5 offsets to the right, after PPM
                // scaling, must be below mapWidth.
                if((myWorld.getPlayer().getBody().getPosition().x  + State.offsetX * 1.5) * GameConstants.PPM < mapWidth) {
                    addRandomSizeEnemy(randomSizeEnemy, xCenterPlayer + State.offsetX + horizontalOfsset, yCenterPlayer+2, !myWorld.getPlayer().isMirror(),swithNpcShooter,swithNpcJumper,swithNpcOff);
                }
            }
        }
        // The timer keeps running down every frame, even after it has passed. Once it is at or
        // below zero, the ready flag stays set until a spawn uses it up.
        state.randomInterval -= dt;
        if(state.randomInterval <= 0 ){
            state.setReadyToGetEnemy();
        }

    }

    private void getEnemyPercentage(){
        float shooter = 0;
        float off = 0;
        Integer i;
        int enemieSize = enemies.size;
        if(enemieSize > 0) {
            for (i = 0; i < enemieSize; i++) {
                if (enemies.get(i).isShooter()) {
                    shooter++;
                }
                if (enemies.get(i).isOff()) {
                    off++;
                }
            }
            // Float division gives fractions, and the int cast below truncates them. Example: 1
            // shooter out of 3 gives 33.
            float pShooter = shooter / enemies.size;
            float pOff = off / enemies.size;

            typePercentage.add(((int) (pShooter * 100)));
            typePercentage.add(((int) (pOff * 100)));
        }
    }

    public boolean isOnTheFly() {
        return isOnTheFly;
    }

    public void setOnTheFly(boolean onTheFly) {
        isOnTheFly = onTheFly;
    }


    public Array<RagDollActor> getEnemies() {
        return enemies;
    }

    private void setEnemiesMaxQuantity() {
        // Maps level codes 000 to 005 to a level number and a cap. Replay raises the cap to
        // MAX_ENEMY_QUANTITY, except on 005, which is always 6. Unknown codes keep the starting
        // cap of 1.
        switch(game.getLevel().getLevelNumber()){
            case "000":
                this.levelNumber = 1;
                if(myWorld.getPlayer().getPlayerStat().isReplay() ){
                    enemiesMaxOuantity = GameConstants.MAX_ENEMY_QUANTITY;
                }else{
                    enemiesMaxOuantity = 3;
                }
                break;
            case "001":
                this.levelNumber = 2;
                if(myWorld.getPlayer().getPlayerStat().isReplay() ){
                    enemiesMaxOuantity = GameConstants.MAX_ENEMY_QUANTITY;
                }else{
                    enemiesMaxOuantity = 4;
                }
                break;
            case "002":
                this.levelNumber = 3;
                if(myWorld.getPlayer().getPlayerStat().isReplay() ){
                    enemiesMaxOuantity = GameConstants.MAX_ENEMY_QUANTITY;
                }else{
                    enemiesMaxOuantity = 5;
                }
                break;
            case "003":
                this.levelNumber = 4;
                if(myWorld.getPlayer().getPlayerStat().isReplay() ){
                    enemiesMaxOuantity = GameConstants.MAX_ENEMY_QUANTITY;
                }else{
                    enemiesMaxOuantity = 5;
                }
                break;
            case "004":
                this.levelNumber = 5;
                if(myWorld.getPlayer().getPlayerStat().isReplay() ){
                    enemiesMaxOuantity = GameConstants.MAX_ENEMY_QUANTITY;
                }else{
                    enemiesMaxOuantity = 6;
                }
                break;
            case "005":
                this.levelNumber = 8;
                    enemiesMaxOuantity = 6;
                break;
            default:
                this.levelNumber = 1;
                break;
        }
    }
}
