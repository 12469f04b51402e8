/*
 * Holds the game's shared native and scene resources: Box2D shapes and shape pools, two CPU sprite
 * batches, the two stages with their full-screen UI tables, a light handler and a tiled map
 * renderer. Each init method creates its group lazily and reuses it on later calls; dispose
 * releases each non-null resource and nulls its field, so the init methods can rebuild afterwards.
 * initShape has to run before initScreenResources, because mainStage draws with cpuSpriteBatch.
 * getPolygonShape also depends on initShape, since it draws from polygonShapePool.
 */
package com.jalnetor.cybertrasher.model;

import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.CpuSpriteBatch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.jalnetor.cybertrasher.view.BaseGame;
import com.jalnetor.cybertrasher.view.MainMenu;

public class DisposableResources  implements Disposable{


    /**
     * Prototype shapes given to the four pools in initShape; dispose releases and nulls them, and
     * polyPoolShape being null is what lets initShape run again.
     */
    private PolygonShape polyPoolShape;
    private PolygonShape polyPoolShapeSec;
    private CircleShape circlePoolShape;
    private CircleShape circlePoolShapeBull;

    private CircleShape commonCirc;
    /**
     * Ordered array holding six preallocated shapes after initShape; dispose releases each
     * non-null element, then drops the array.
     */
    public Array<PolygonShape> polygonShapes;
    public ChainShape commonChain;

    public PolygonShapePool polygonShapePool;
    public PolygonShapePool polygonShapePoolSec;
    public CircleShapePool circleShapePool;
    public CircleShapePool circleShapePoolBullet;

    private MainMenu mainMenu;

    /**
     * Set only by initRayHandler and cleared by dispose; one handler is reused across worlds while
     * it lives.
     */
    private RayHandler rayHandler;
    private OrthogonalTiledMapRenderer tiledMapRenderer;

    public Stage mainStage;
    public Stage uiStage;
    public CpuSpriteBatch cpuSpriteBatch;
    public CpuSpriteBatch cpuSpriteBatchTiled;
    /**
     * Emptied, not recreated, when initScreenResources runs while both stages already exist.
     */
    public Array<RagDollActor> ragDollActors;




    public Table uiTableGame;
    public Table startTableInitial;
    public Table levelTableInitial;
    public Table loadingTable;
    public Table buttonTableGame;

    public Table pauseOverlay;
    public Table gpgsTable;
    public Table tweakOverlay;
    public Table creditsTableCredits;
    public Table barTable;
    public Table devTable;



    /**
     * Holds every full-screen table in addAllTablesToStacker order and is the only actor this
     * class adds to uiStage.
     */
    public Stack stacker;


    /**
     * Creates all shapes, pools and both sprite batches together, guarded by notInitYet, so a
     * second call does nothing until dispose has nulled polyPoolShape.
     */
    public  void initShape(){

        if(notInitYet()) {

            polyPoolShape = new PolygonShape();
            polyPoolShapeSec = new PolygonShape();
            circlePoolShape = new CircleShape();
            circlePoolShapeBull = new CircleShape();


            // Each pool gets a distinct prototype object, so no two pools share one native shape.
            polygonShapePool = new PolygonShapePool(polyPoolShape, 0, 40);
            polygonShapePoolSec = new PolygonShapePool(polyPoolShapeSec, 0, 40);
            circleShapePool = new CircleShapePool(circlePoolShape, 0, 40);
            circleShapePoolBullet = new CircleShapePool(circlePoolShapeBull, 0, 40);
            this.polygonShapes = new Array<PolygonShape>(true, 16);
            polygonShapes.add(
                    new PolygonShape(), new PolygonShape(), new PolygonShape());
            polygonShapes.add(
                    new PolygonShape(), new PolygonShape(), new PolygonShape());

            commonCirc = new CircleShape();
            commonChain = new ChainShape();
            // Two separate batches: one is handed to mainStage, the other to the tiled map
            // renderer.
            cpuSpriteBatch = new CpuSpriteBatch();
            cpuSpriteBatchTiled = new CpuSpriteBatch();
        }
    }

    /**
     * Builds both stages, all tables and the main menu the first time, and again whenever either
     * stage is null, as after dispose. Otherwise it only clears the rag doll list, so the tables
     * and menu keep their children. w and h set the world size of mainStage, while uiStage always
     * uses the current screen size in pixels.
     */
    public void initScreenResources(BaseGame game, float w, float h) {



        if (mainStage == null ||  uiStage == null ) {

            // Scaling.fit keeps the w by h aspect ratio and letterboxes. The stage borrows
            // cpuSpriteBatch rather than owning it, which is why dispose releases the batch
            // separately.
            mainStage = new Stage(new ScalingViewport(Scaling.fit, w, h), cpuSpriteBatch);
            // No batch is passed, so this Stage creates and owns its own SpriteBatch. Scaling.fill
            // covers the whole screen and crops when the ratio differs.
            uiStage = new Stage(new ScalingViewport(Scaling.fill, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
            uiTableGame = new Table();
            uiTableGame.setFillParent(true);

            startTableInitial = new Table();
            startTableInitial.setFillParent(true);

            levelTableInitial = new Table();
            levelTableInitial.setFillParent(true);

            creditsTableCredits = new Table();
            creditsTableCredits.setFillParent(true);

            loadingTable = new Table();
            loadingTable.setFillParent(true);

            buttonTableGame = new Table();

            gpgsTable = new Table();
            gpgsTable.setFillParent(true);

            buttonTableGame.setFillParent(true);
            stacker = new Stack();
            pauseOverlay = new Table();
            pauseOverlay.setFillParent(true);
            tweakOverlay = new Table();
            tweakOverlay.setFillParent(true);
            devTable = new Table();
            devTable.setFillParent(true);
            barTable = new Table();

            stacker.setFillParent(true);

            // Runs only after every table and the stack exist, since it adds each one by
            // reference.
            addAllTablesToStacker();

            uiStage.addActor(stacker);

            // Created after uiStage is populated; getMainMenu returns null until this line has run
            // once.
            mainMenu = new MainMenu(game);
            ragDollActors = new Array<RagDollActor>();
        }
        else {
            ragDollActors.clear();
        }
    }


    /**
     * Stack draws its children in add order and sizes each to the stack, so uiTableGame is the
     * bottom layer and gpgsTable the top; touches reach the later, upper tables first. Reordering
     * these lines changes which overlay covers which.
     */
    private void addAllTablesToStacker(){

            stacker.add(uiTableGame);
            stacker.add(startTableInitial);
            stacker.add(buttonTableGame);
            stacker.add(levelTableInitial);
            stacker.add(creditsTableCredits);
            stacker.add(loadingTable);
            stacker.add(devTable);
            stacker.add(barTable);
            stacker.add(pauseOverlay);
            stacker.add(tweakOverlay);
            stacker.add(gpgsTable);
    }

    /**
     * Each release is guarded by a null check and followed by nulling, so a second call does
     * nothing. The stages go before the batches, because mainStage draws with cpuSpriteBatch;
     * uiStage releases the batch it created itself.
     */
    @Override
    public void dispose() {


        if(polyPoolShape != null) {
            polyPoolShape.dispose();
            polyPoolShape = null;
        }

        if(polyPoolShapeSec != null) {
            polyPoolShapeSec.dispose();
            polyPoolShapeSec = null;
        }

        if(circlePoolShape != null) {
            circlePoolShape.dispose();
            circlePoolShape = null;
        }

        if(circlePoolShapeBull != null) {
            circlePoolShapeBull.dispose();
            circlePoolShapeBull = null;
        }
        // Null entries are skipped; the array itself is then dropped, and initShape builds a new
        // one.
        if(polygonShapes != null){
            for (PolygonShape shape : polygonShapes){
                if(shape != null)
                shape.dispose();
            }
            polygonShapes = null;
        }

        if(commonCirc != null) {

            commonCirc.dispose();
            commonCirc = null;
        }
        if(commonChain != null) {

            commonChain.dispose();
            commonChain = null;
        }
        // Leaves rayHandler null, so the next initRayHandler builds a fresh handler.
        if(rayHandler != null) {

            rayHandler.dispose();
            rayHandler = null;
        }
        if(tiledMapRenderer != null)
        {
            tiledMapRenderer.dispose();
            tiledMapRenderer = null;
        }

        if(mainStage !=null) {
            mainStage.dispose();
            mainStage = null;
        }
        if(uiStage !=null) {
            uiStage.dispose();
            uiStage = null;
        }
        if(cpuSpriteBatch!=null) {
            cpuSpriteBatch.dispose();
            cpuSpriteBatch = null;
        }

        if(cpuSpriteBatchTiled!=null) {
            cpuSpriteBatchTiled.dispose();
            cpuSpriteBatchTiled = null;
        }


    }


    /**
     * polyPoolShape stands for the whole initShape group, because initShape creates all of them
     * together and dispose nulls it.
     */
    private boolean notInitYet(){
        return polyPoolShape == null;
    }


    /**
     * Reuses an existing handler by removing all its lights, binding it to the new world and
     * resetting ambient light to 1.0, full brightness. Only the first call, or one after dispose,
     * constructs a new handler with the default viewport. The same instance comes back on every
     * call while it lives.
     */
    public RayHandler initRayHandler(World world) {
        if (rayHandler!= null) {
            rayHandler.removeAll();
            rayHandler.setWorld(world);
            rayHandler.setAmbientLight(1.0f);
            return rayHandler;
        }
        rayHandler = new RayHandler(world);

        rayHandler.useDefaultViewport();
        rayHandler.setAmbientLight(1.0f);

        return rayHandler;
    }

    /**
     * Recreates the tiled batch if dispose nulled it, then builds a new renderer on every call and
     * keeps only the latest in the field for dispose. The renderer does not own the batch it is
     * given, so the batch is released separately.
     */
    public OrthogonalTiledMapRenderer initTileRenderer(TiledMap map) {
        if(cpuSpriteBatchTiled == null){
            cpuSpriteBatchTiled = new CpuSpriteBatch();
        }
        tiledMapRenderer = new OrthogonalTiledMapRenderer(map, cpuSpriteBatchTiled);
        return tiledMapRenderer;
    }



    /**
     * Draws from polygonShapePool, so initShape must have run. Transformed vertices already
     * include the polygon's position, rotation and scale, and each coordinate is divided by PPM;
     * with PPM 100, a vertex at (250, 80) becomes (2.5, 0.8). Box2D's set accepts between 3 and 8
     * vertices.
     */
    PolygonShape getPolygonShape(Polygon polygon){

        PolygonShape polygonShape = polygonShapePool.obtain();

        float[] vertices = polygon.getTransformedVertices();
        float[] worldVertices = new float[vertices.length];
        for (int i = 0; i < vertices.length; ++i) {
            worldVertices[i] = vertices[i] / GameConstants.PPM;
        }
        polygonShape.set(worldVertices);
        return polygonShape;
    }


    public MainMenu getMainMenu() {
        return mainMenu;
    }
}
