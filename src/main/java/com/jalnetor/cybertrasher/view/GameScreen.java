/*
 * Runs the in-level game screen for a single player. create calls load, which gives the shared
 * world a new ray handler and new body and ragdoll factories, registers this screen with the game,
 * and then calls restartCurrentScreen to rebuild the map, player and enemy generator. Each frame,
 * render acts the UI stage. Unless the game is paused, it also acts the main stage, the ragdolls,
 * the map joints and the physics world, and then it clears the screen, positions the camera and
 * draws both stages. keyDown maps keys to pause, slow time, camera panning, movement, shooting and
 * tuning of static coefficients, and almost every method relies on the player field that
 * restartCurrentScreen sets.
 */
package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.cybertrasher.model.AnimatedActor;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.model.RagDollCollector;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.CameraStyles;
import com.jalnetor.cybertrasher.utils.RagDollActorFactory;

public class GameScreen extends BaseScreen{
	
	private RagDollActor player;
	
	 
    /**
     * Public and static, reset to the current wall-clock milliseconds on every restart.
     */
    public static long start;
	/**
	 * Any arrow key sets this to true and ENTER sets it back to false; while it is true the camera
	 * no longer follows the player.
	 */
	private boolean isCameraFree; 
	/**
	 * Advances only while isShowWound is true; render resets both once WOUND_SCREEN_SHOW_TIME is
	 * passed.
	 */
	private float woundedTimer;
	private boolean isShowWound;	
	private CameraStyles cameraStyles ;
	/**
	 * A single coin actor, created once in create and reused by every startBonus call.
	 */
	private AnimatedActor dollar;

	
	public GameScreen(BaseGame game) {
		super(game,"g screen");
	    tiledCamera = game.level.getTiledMapData().getTiledCamera();
	    cameraStyles = new CameraStyles();
	}
	
	@Override
	public  void create() {
		load();					     
		dollar = game.getMyWorld().getGameUtils().getAnimatedActor("0_coi", mainMenu.getButtonSize(), Animation.PlayMode.LOOP, 0.05F);
		game.initGs();
		// Buttons are wired only when the menu reports that it has not been initialised yet.
		if(!mainMenu.isInitAlready())mainMenu.handleButtons();
		
	}
	
	//only for 1 player
	@Override  
	public void update(float dt) {	
		tiledMapData.act();
		
		// Each ragdoll must have a "main" part in its physics map, or the call below fails.
		for(RagDollActor ragDollActor : ragDollActors){
			PhysicsActor mainPart = ragDollActor.getPhysicsActorMap().get("main");
			// The particle actor is optional; when it exists, it is made visible every frame
			// before the ragdoll acts.
			if(mainPart.getParticleActor()!=null)
			mainPart.getParticleActor().setVisible(true);		
			ragDollActor.actLikeMan(dt);
		}
		
		
		for(BodyFactory.MyRevoluteJoint myRevoluteJoint : tiledMapData.getMapRevoluteJoints()){
			myRevoluteJoint.act();
		}
				
	    game.getMyWorld().step();
		// Runs after step, so bodies and joints are destroyed and created only once this frame's
		// physics step has finished.
		game.getMyWorld().destroyAndCreateBodiesAndJointsWithLevel();
		mainMenu.handleBars(player);		
		
	}
	
	@Override
	public void render(float dt) {
		if(!isExit()){
			uiStage.act(dt);
			// While paused, only the UI stage acts; the world, the ragdolls and the player stats
			// stay frozen, but the frame is still drawn.
			if(!isPaused()){
				mainStage.act(dt);										
				update(dt);	
			    player.getPlayerStat().act();
			}
			Gdx.gl.glClearColor(0, 0, 0, 1);
		    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		    manageTileCamera();
			handleDebugAndRayHandlerAndDispose();			
			mainStage.draw();			
			uiStage.draw();
			
			if(isShowWound){
				// Adds a fixed 1/60 per drawn frame instead of dt, and keeps adding even while
				// paused, so the real display time depends on the frame rate.
				woundedTimer += 1/60f;
				if(woundedTimer>GameConstants.WOUND_SCREEN_SHOW_TIME){
					isShowWound = false;
					woundedTimer = 0;
					// When the wound display ends, the background goes back to the slow-time
					// background if the player has slow time locked on, and otherwise to the
					// opacity background.
					if(game.getMyWorld().isTimeStepLockedByPlayer()){
						mainMenu.setSlowTimeBackground();
					}
					else mainMenu.setOpacityBackground();
				}
			}
			
		}
	}
		
	private void manageTileCamera(){
		//handle mainStage.getCamera()		
		if(!isCameraFree){
			cameraStyles.nearOnTarget(mainStage.getCamera(), player.getMain(), (int)mainStage.getCamera().viewportWidth,(int)mainStage.getCamera().viewportHeight, tiledMapData.getMapWidth(), tiledMapData.getMapHeight(),orthographicCamera.zoom);
		}
		if(Gdx.input.isKeyPressed(Input.Keys.LEFT)){
			isCameraFree = true;
			mainStage.getCamera().position.x -= 20;
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)){
			isCameraFree = true;
			mainStage.getCamera().position.x += 20;
		}

		if(Gdx.input.isKeyPressed(Input.Keys.UP)){
			isCameraFree = true;
			mainStage.getCamera().position.y += 20;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.DOWN)){
			isCameraFree = true;
			mainStage.getCamera().position.y -= 20;
		}	
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
				
		// Touch events are never consumed.
		return false;
	}	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
						
		return false;
	}	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		
		return false;
	}
	
	@Override public boolean keyDown(int keycode) {
	

		// Some branches compare keycode, while others poll isKeyPressed; a polled branch also
		// fires when its key is held down as another key is pressed.
		if(keycode == Input.Keys.P){
			gameScreenTogglePaused();
			mainMenu.pauseOverlay.setVisible(isPaused());
		}
		
		
		if(Gdx.input.isKeyPressed(Input.Keys.Y)){	
			
			BodyFactory.MyRevoluteJoint hipShin = player.getHipShinJointL();
			hipShin.rotateClockWiseFromAnyAngleToLowerAngle(90,10,5);			
			
		}
		if(Gdx.input.isKeyPressed(Input.Keys.U)){
	        addActorsForPhoto(); 					
		}	


		// A single T press runs both this branch and the keycode T branch further down, which
		// toggles pause and shows the dev table.
		if(Gdx.input.isKeyPressed(Input.Keys.T)){

			BodyFactory.MyRevoluteJoint hipShin = player.getHipShinJointR();
			// The first press starts a cyclic swing between 45 and 160; the next press clears the
			// flag that keeps it going.
			if(!hipShin.isKeepOnRotate) {
				hipShin.runCyclicMoveInSectorFromLowerAngleToUpperAngle(45, 160, 4, 4);
			}
			else {
				hipShin.isKeepOnRotate = false;
			}
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.N)){
			// A static value shared with RagDollCollector, changed by 1 per press with no bound.
			RagDollCollector.UP_COEFF-=1f;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.M)){
			RagDollCollector.UP_COEFF+=1f;
		}

		if(Gdx.input.isKeyPressed(Input.Keys.W)){				
			// While airborne, W pushes the player up; on the ground it requests a jump.
			if(player.isAllowedToMoveForPlayerOnly())player.moveUpWhenInAir();
			else player.setJumpUp(true);
			
			
			
		}
		if(Gdx.input.isKeyPressed(Input.Keys.S)){
			if(player.isAllowedToMoveForPlayerOnly())player.moveDownWhenInAir();
			else player.changeWalkSpeed();
		}
		if(Gdx.input.isKeyPressed(Input.Keys.D)){
			if(player.isAllowedToMoveForPlayerOnly())player.moveRightWhenInAir();
			else{
				// Depends on facing: when not mirrored, D toggles the forward step and cancels any
				// step back; when mirrored, it toggles stepping back and cancels the forward step.
				// A does the reverse.
				if(!player.isMirror()){
					if(player.isStepBack)player.isStepBack = false;
					player.setStep(!player.isStep());	
					
				}					
				else{
					if(player.isStep())player.setStep(false);
					player.isStepBack = !player.isStepBack;					
				}							
			}				
		}
		if(Gdx.input.isKeyPressed(Input.Keys.A)){
			if(player.isAllowedToMoveForPlayerOnly())player.moveLeftWhenInAir();
			else{
				if(player.isMirror()){
					if(player.isStepBack)player.isStepBack = false;
					player.setStep(!player.isStep());	
					
				}					
				else{
					if(player.isStep())player.setStep(false);
					player.isStepBack = !player.isStepBack;					
				}							
			}	
			
			
			
		}		
		if(Gdx.input.isKeyPressed(Input.Keys.F)){
			// Changes by 2 within bounds; for example, F takes 8 to 6 and further presses do
			// nothing, while G stops once it reaches 26.
			if(GameConstants.SLOW_COEFF_MIRR>6){
				GameConstants.SLOW_COEFF_MIRR -=2;
			}				
		}
		if(Gdx.input.isKeyPressed(Input.Keys.G)){
			if(GameConstants.SLOW_COEFF_MIRR<26){
				GameConstants.SLOW_COEFF_MIRR +=2;
			}				
		}
		
		if(keycode == Input.Keys.R){
			orthographicCamera.zoom = 1.f;
			tiledCamera.zoom = 1.f;			
		}
		// Left shift toggles the player's slow time on and off.
		if(keycode == Input.Keys.SHIFT_LEFT){
			if(!game.getMyWorld().isTimeStepLockedByPlayer()){				
				game.getMyWorld().turnOnPlayerSlowTime();
			}
			else{
				game.getMyWorld().turnOffPlayerSlowTime();
			}
		}	
		if(keycode == Input.Keys.E){
			if(!player.isMirror()){
				player.setPlayerSentenceToDieForReborn(true);
			}
			else {
				player.setPlayerSentenceToDieForReborn(true);
			}
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.NUMPAD_8)){
			// Numpad 8 fires round type 1 and numpad 4 fires round type 0; if that round is not
			// available, a denial sound plays instead.
			if(player.getPlayerStat().isRoundAvailable(1)){
				player.setShoot(true);
				player.getRagDollAction().setRoundType(1);				
				
			}else game.getSoundStorage().playShortSound("acces_den");
			
		}
		
		if(Gdx.input.isKeyPressed(Input.Keys.NUMPAD_4)){
			if(player.getPlayerStat().isRoundAvailable(0)){
				player.setShoot(true);             
				player.getRagDollAction().setRoundType(0);
			}else game.getSoundStorage().playShortSound("acces_den");
			
		}
		
		if(keycode == Input.Keys.SPACE){
			player.jump();
		}


		if(keycode == Input.Keys.T){			
			gameScreenTogglePaused();
			game.gameAssetManager.disposableResources.devTable.setVisible(true);
			game.gameAssetManager.disposableResources.tweakOverlay.setVisible(false);
			 
		}

        if(keycode == Input.Keys.ENTER){
			isCameraFree = false;
		}
		

		// Key events are never reported as consumed.
		return false;
	}

	@Override
	public void addActor() {
		
		
	}
	
	@Override
	public void startBonus(Vector2 point, float coeff){
		// Coefficients above 1 have their distance from 1 doubled, so 1.5 becomes 2.0; any
		// coefficient of 1 or less becomes exactly 1, so 0.5 becomes 1.0.
		float scale = coeff - 1;	
		if(scale>0)coeff += scale;	
		if(scale<= 0) coeff -= scale;			
		// Converts the world point to stage units with PPM.
		dollar.setX(point.x*GameConstants.PPM);
		dollar.setY(point.y*GameConstants.PPM);
		dollar.setIsVisible(mainStage.getCamera().frustum);
		// The coin shows only when it is not already on a stage and lies inside the camera
		// frustum; since it removes itself after 2 seconds, bonuses within that time get neither a
		// coin nor a sound.
		if(dollar.getStage()==null && dollar.isVisible()){
			dollar.resizeActor(coeff, coeff);
			mainStage.addActor(dollar);
			dollar.addAction(Actions.delay(2,Actions.removeActor(dollar)));
			game.soundStorage.playShortSound("coin1");
		}	
		 
	}
	
	private void addActorsForPhoto(){
		// Each type spawns 1.5 units further left of the player start: the first at x-1.5, the
		// second at x-3.
		int q = 0;
		for(String type : game.getTypes()){	
			q++;			
			game.getMyWorld().getRagDollActorFactory().addKittyBig(mainStage,game,1,tiledMapData.getPlayerPos().x-q*1.5f,tiledMapData.getPlayerPos().y,game.getMyWorld(),type,false,false,false,false,false);
		}		
	}

	private void load() {
		game.getMyWorld().setNewRayHandler(game);		
		game.getMyWorld().setBodyFactory(new BodyFactory(game.getMyWorld(), game));
		game.getMyWorld().setRagDollActorFactory(new RagDollActorFactory(game.getMyWorld()));		
		tiledMapData = game.level.getTiledMapData();
		mainMenu.setMapHeight(tiledMapData.getMapHeight());
		game.gameScreen = this;
		// The screen is set before restartCurrentScreen runs, so the rebuild happens with this
		// screen already active.
		game.setScreen(this);	
		restartCurrentScreen();
		
	}
	
	void restartCurrentScreen(){
		// Clears the ragdoll list and the main stage first so that actors from the previous run
		// are no longer acted on or drawn.
		ragDollActors.clear();
		
		game.gameAssetManager.disposableResources.mainStage.clear();
				               
		tiledMapData = game.level.getTiledMapData();
		tiledMapData.setWorldPosition(); 
		tiledMapData.setSolidFromMap();	
		ground = tiledMapData.getGroundBody();
		// Whether the player is mirrored comes from the game's stored player stat.
		player = tiledMapData.getPlayer(mainStage,game.getPlayerType(), game.getPlayerStat().isMirror());
		setPlayerToWorldAndMenuAndActorsList(player);
		game.getMyWorld().setWorldListenersAndEnemyGenerator(mainStage);
		start = System.currentTimeMillis();
		mainMenu.setOpacityBackground();	
	}
	
	 
	
	/**
	 * Registers the player with the world, the menu and the ragdoll list, and also stores it in
	 * the player field.
	 */
	public void setPlayerToWorldAndMenuAndActorsList(RagDollActor player){
		game.getMyWorld().setPlayerAndGameStat(player);					
		mainMenu.setPlayer(player);
		ragDollActors.add(player);
        this.player = player;
      	
	} 
	
	/**
	 * The npc is acted on by update through the list and is also tracked by the enemy generator.
	 */
	public void setNpcToEnemyGeneratorAndActorsList(RagDollActor npc){		
      	ragDollActors.add(npc);
      	game.getMyWorld().getEnemyGenerator().getEnemies().add(npc);
	}

	
	public RagDollActor getPlayer() {
		return player;
	}
		
	public void setPlayer(RagDollActor player) {
		this.player = player;
	}
	
	public boolean isShowWound() {
		return isShowWound;
	}
	
	public void setShowWound(boolean isShowWound) {
		this.isShowWound = isShowWound;
	}

}
