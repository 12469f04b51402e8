/*
 * Builds the PhysicsActor pieces of a ragdoll from texture regions in the shared skin atlas or
 * from separate PNG files, and later swaps a ragdoll's skin. Region names are a skin prefix plus a
 * short code cut from the part name: the first two letters plus "0" for animated parts, or the
 * first three letters in lower case for still parts. The static builders take the game on each
 * call and are handed short part codes. The instance builders use the stored game and full part
 * names as both map keys and region sources, which changeSkinRagdoll relies on when it derives
 * regions from a ragdoll's keys. Every builder places the part at its world position multiplied by
 * GameConstants.PPM.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.model.GameConstants;
import com.jalnetor.cybertrasher.model.MainBodyActor;
import com.jalnetor.cybertrasher.model.PhysicsActor;
import com.jalnetor.cybertrasher.model.RagDollActor;
import com.jalnetor.cybertrasher.view.BaseGame;

/**
 * This class creates actors for stage using skins provided
 */

public class StageActorFactory {

    /**
     * Supplies the skin atlas and setPlayerType to the instance methods; the static methods take
     * the game as an argument instead.
     */
    private BaseGame game;


    public StageActorFactory(BaseGame game) {
        this.game = game;
    }

    /**
     * Create ragdoll bodyparts by giving bodypart's name and skinname
     *
     * @param name  - skinName 'string'
     * @param scale - scale of part
     * @param x     - x position in world coordinates
     * @param y     - y position in world coordinates
     * @return - ObjectMap of physicsActors for ragdoll creation
     */
    public static ObjectMap<String, PhysicsActor> createRagDollActorKittyBig(BaseGame game, float scale, String name, float x, float y) {
        ObjectMap<String, PhysicsActor> partOfRagDolls = new ObjectMap<>();
        TextureAtlas atlas = game.gameAssetManager.allSkinAtlas;

        // Vertical origin factor for the head, passed as originCoeffY while the horizontal factor
        // stays 1. Skins not listed keep 1; for example "rob" gets 1.4 and "ske" gets 1.25.
        float coeffOrigin = 1f;

        switch (name) {
            case "dbl":
                coeffOrigin = 1.3f;
                break;
            case "rob":
                coeffOrigin = 1.4f;
                break;
            case "ali":
            case "ske":
            case "sth":
            case "sti":
            case "skeO":
                coeffOrigin = 1.25f;
                break;
            case "cAn":
                coeffOrigin = 1.2f;
                break;
            case "bla":
                coeffOrigin = 1.5f;
                break;
        }

        partOfRagDolls.put("head",
                createPartOfRagDollByNameAnimBig(name, "head",
                        atlas, "anim1", GameConstants.ANIM_FR_COUNT, GameConstants.ANIM_FR_DUR, Animation.PlayMode.LOOP_PINGPONG, scale, x, y, 1f, coeffOrigin));

        partOfRagDolls.put("main", createPartOfRagDollByNameBig(name, "main", atlas, scale, x, y));

        // Parts after the head use three-letter codes that become the region suffix unchanged; for
        // example, skin "rob" with "son" finds "robson". Longer names are cut, so "wristNear" and
        // "wristFar" both find "robwri".
        partOfRagDolls.put("shoulderNear", createPartOfRagDollByNameBig(name, "son", atlas, scale, x, y));
        partOfRagDolls.put("forearmNear", createPartOfRagDollByNameBig(name, "fon", atlas, scale, x, y));

        partOfRagDolls.put("wristNear", createPartOfRagDollByNameBig(name, "wristNear", atlas, scale, x, y));
        partOfRagDolls.put("hipNear", createPartOfRagDollByNameBig(name, "hin", atlas, scale, x, y));
        partOfRagDolls.put("shinNear", createPartOfRagDollByNameBig(name, "shn", atlas, scale, x, y));

        // Only the "loa" skin gets animated feet, with origin factors 0 and 0; both feet use the
        // region prefix "loafo0".
        if (name.equals("loa")) {
            partOfRagDolls.put("footNear",
                    createPartOfRagDollByNameAnimBig(name, "footNear",
                            atlas, "anim1", GameConstants.ANIM_FR_COUNT, GameConstants.ANIM_FR_DUR,
                            Animation.PlayMode.LOOP_PINGPONG, scale, x, y, 0, 0));
        } else {
            partOfRagDolls.put("footNear", createPartOfRagDollByNameBig(name, "footNear", atlas, scale, x, y));
        }

        partOfRagDolls.put("shoulderFar", createPartOfRagDollByNameBig(name, "sof", atlas, scale, x, y));
        partOfRagDolls.put("forearmFar", createPartOfRagDollByNameBig(name, "fof", atlas, scale, x, y));

        partOfRagDolls.put("wristFar", createPartOfRagDollByNameBig(name, "wristFar", atlas, scale, x, y));
        partOfRagDolls.put("hipFar", createPartOfRagDollByNameBig(name, "hif", atlas, scale, x, y));
        partOfRagDolls.put("shinFar", createPartOfRagDollByNameBig(name, "shf", atlas, scale, x, y));

        if (name.equals("loa")) {
            partOfRagDolls.put("footFar",
                    createPartOfRagDollByNameAnimBig(name, "footFar",
                            atlas, "anim1", GameConstants.ANIM_FR_COUNT, GameConstants.ANIM_FR_DUR,
                            Animation.PlayMode.LOOP_PINGPONG, scale, x, y, 0, 0));
        } else {
            partOfRagDolls.put("footFar", createPartOfRagDollByNameBig(name, "footFar", atlas, scale, x, y));
        }

        return partOfRagDolls;
    }

    /**
     * Builds an animated part whose region name is the skin, plus the first two letters of
     * partName, plus "0"; for example "rob" and "head" give "robhe0". That single region is stored
     * as "default", the parsed animation is stored under animName, and animName is made active.
     */
    private static PhysicsActor createPartOfRagDollByNameAnimBig(String givenName,
                                                                 String partName,
                                                                 TextureAtlas atlas,
                                                                 String animName,
                                                                 int maxFrames,
                                                                 float frameDuration,
                                                                 Animation.PlayMode playMode,
                                                                 float size, float bodyPartX,
                                                                 float bodyPartY, float originCoeffX, float originCoeffY) {
        PhysicsActor resultPartOfRag;

        // Only the part named "main" is created as a MainBodyActor; every other part is a plain
        // PhysicsActor.
        if (!partName.equals("main"))
            resultPartOfRag = new PhysicsActor();
        else
            resultPartOfRag = new MainBodyActor();

        resultPartOfRag.setName(partName);


        StringBuilder builder = new StringBuilder();
        // %.2s cuts the part name to at most two characters; a shorter name is used whole.
        builder.append(givenName + String.format("%.2s", partName));
        builder.append(0);

        resultPartOfRag.storeAnimation("default", atlas.findRegion(builder.toString()));
        Animation<TextureRegion> animation = GameUtils.parseImageFilesFromAtlas(builder.toString(), maxFrames, frameDuration, playMode, atlas);

        resultPartOfRag.storeAnimation(animName, animation);

        resultPartOfRag.resizeActor(size, size);
        resultPartOfRag.setOriginCenterWithOffset(originCoeffX, originCoeffY);
        resultPartOfRag.setActiveAnimation(animName);
        // Positions arrive in world units and are multiplied by GameConstants.PPM to place the
        // actor on the stage.
        resultPartOfRag.setX(bodyPartX * GameConstants.PPM);
        resultPartOfRag.setY(bodyPartY * GameConstants.PPM);
        return resultPartOfRag;
    }

    /**
     * Builds a still part from the atlas region named by the skin plus the first three letters of
     * partName in lower case, stored as "default" and sized with resizeActor.
     */
    private static PhysicsActor createPartOfRagDollByNameBig(String givenName, String partName,
                                                             TextureAtlas atlas, float size, float bodyPartX,
                                                             float bodyPartY) {
        PhysicsActor resultPartOfRag;

        if (!partName.equals("main"))
            resultPartOfRag = new PhysicsActor();
        else
            resultPartOfRag = new MainBodyActor();

        resultPartOfRag.setName(partName);

        String animName = "default";

        TextureRegion pattern;
        // TextureAtlas.findRegion returns null when no region has that name, and that null is what
        // gets stored for the part.
        pattern = atlas.findRegion(givenName + (String.format("%.3s", partName).toLowerCase()));

        resultPartOfRag.storeAnimation(animName, pattern);
        resultPartOfRag.resizeActor(size, size);
        resultPartOfRag.setX(bodyPartX * GameConstants.PPM);
        resultPartOfRag.setY(bodyPartY * GameConstants.PPM);

        return resultPartOfRag;
    }

    /**
     * Create ragdoll bodyparts by giving bodypart's name and skinname
     *
     * @param scale    - scale of part
     * @param givenStr - skinName 'string'
     * @param x        - x position in world coordinates
     * @param y        - y position in world coordinates
     * @return - ObjectMap of physicsActors for ragdoll creation
     */
    public ObjectMap<String, PhysicsActor> createRagDollActorKittyBig(float scale, String givenStr, float x, float y) {
        // Keys and part names here are the same full names, so region codes are cut from them.
        // "shoulderNear" and "shoulderFar" both look up the type plus "sho", and the near and far
        // forearms, wrists, hips, shins and feet likewise share one region per pair. The head gets
        // origin factors 1 and 1 for every skin.
        ObjectMap<String, PhysicsActor> partOfRagDolls = new ObjectMap<>();
        partOfRagDolls.put("head",
                createPartOfRagDollByNameAnimBig(givenStr, GameConstants.ANIM_FR_DUR, scale, x, y, 1f, 1f));
        partOfRagDolls.put("main", createPartOfRagDollByNameBig(givenStr, "main", scale, x, y));
        partOfRagDolls.put("shoulderNear", createPartOfRagDollByNameBig(givenStr, "shoulderNear", scale, x, y));
        partOfRagDolls.put("forearmNear", createPartOfRagDollByNameBig(givenStr, "forearmNear", scale, x, y));
        partOfRagDolls.put("wristNear", createPartOfRagDollByNameBig(givenStr, "wristNear", scale, x, y));
        partOfRagDolls.put("hipNear", createPartOfRagDollByNameBig(givenStr, "hipNear", scale, x, y));
        partOfRagDolls.put("shinNear", createPartOfRagDollByNameBig(givenStr, "shinNear", scale, x, y));
        partOfRagDolls.put("footNear", createPartOfRagDollByNameBig(givenStr, "footNear", scale, x, y));

        partOfRagDolls.put("shoulderFar", createPartOfRagDollByNameBig(givenStr, "shoulderFar", scale, x, y));
        partOfRagDolls.put("forearmFar", createPartOfRagDollByNameBig(givenStr, "forearmFar", scale, x, y));

        partOfRagDolls.put("wristFar", createPartOfRagDollByNameBig(givenStr, "wristFar", scale, x, y));
        partOfRagDolls.put("hipFar", createPartOfRagDollByNameBig(givenStr, "hipFar", scale, x, y));
        partOfRagDolls.put("shinFar", createPartOfRagDollByNameBig(givenStr, "shinFar", scale, x, y));
        partOfRagDolls.put("footFar", createPartOfRagDollByNameBig(givenStr, "footFar", scale, x, y));

        return partOfRagDolls;
    }

    /**
     * The head is always named "head", which changeSkinRagdoll checks by name. Its only stored
     * animation is "anim1", parsed from the atlas by getAnimationForHead.
     */
    private PhysicsActor createPartOfRagDollByNameAnimBig(String givenName, float frameDuration, float size, float bodyPartX, float bodyPartY, float originCoeffX, float originCoeffY) {
        PhysicsActor resultPartOfRag = new PhysicsActor();

        resultPartOfRag.setName("head");

        Animation<TextureRegion> animation = getAnimationForHead(givenName, frameDuration);

        resultPartOfRag.storeAnimation("anim1", animation);

        resultPartOfRag.increaseSizeAndSetOriginByScale(size, size);
        resultPartOfRag.setOriginCenterWithOffset(originCoeffX, originCoeffY);

        resultPartOfRag.setActiveAnimation("anim1");
        resultPartOfRag.setX(bodyPartX * GameConstants.PPM);
        resultPartOfRag.setY(bodyPartY * GameConstants.PPM);

        return resultPartOfRag;
    }

    /**
     * Create ragdoll bodypart
     *
     * @param givenName - skinName 'string'
     * @param partName  - current bodypart's name
     * @param size      - scale of part
     * @param bodyPartX - x position in world coordinates
     * @param bodyPartY - y position in world coordinates
     * @return - ragdoll part
     */
    private PhysicsActor createPartOfRagDollByNameBig(String givenName, String partName, float size, float bodyPartX, float bodyPartY) {
        // The region comes from getTextureRegionForBodyPart, the same helper changeSkinRagdoll
        // uses, so a skin change looks up names built the same way as at creation.
        PhysicsActor resultPartOfRag;

        if (!partName.equals("main"))
            resultPartOfRag = new PhysicsActor();
        else
            resultPartOfRag = new MainBodyActor();

        resultPartOfRag.setName(partName);

        String animName = "default";

        TextureRegion pattern;
        pattern = getTextureRegionForBodyPart(givenName, partName);

        resultPartOfRag.storeAnimation(animName, pattern);
        resultPartOfRag.increaseSizeAndSetOriginByScale(size, size);

        resultPartOfRag.setX(bodyPartX * GameConstants.PPM);
        resultPartOfRag.setY(bodyPartY * GameConstants.PPM);
        // "default" is the only animation stored on this part, and it is made active after sizing
        // and positioning.
        resultPartOfRag.setActiveAnimation(animName);
        return resultPartOfRag;
    }

    /**
     * Create ragdoll bodypart
     *
     * @param givenName - skinName 'string'
     * @param partName  - current bodypart's name
     * @param game      - provides path to local resource files
     * @return - ragdoll part
     */
    public static PhysicsActor createPartOfRagDollByName(String givenName, String partName, BaseGame game) {
        PhysicsActor resultPartOfRag;

        if (!partName.equals("main"))
            resultPartOfRag = new PhysicsActor();
        else
            resultPartOfRag = new MainBodyActor();

        resultPartOfRag.setName(partName);

        String animName = "default";
        // The file name is the skin plus the first three letters of partName in lower case; for
        // example "rob" and "main" load "robmai.png" from the anims path.
        String currentType = String.format("%.3s", partName);

        StringBuilder builderPath = new StringBuilder();
        builderPath.append(game.getPathToAnims());
        builderPath.append(givenName + ("" + currentType).toLowerCase() + ".png");

        FileHandle fileHandle = Gdx.files.internal(builderPath.toString());
        // Each call creates its own Texture from the file, outside the skin atlas.
        Texture texture = new Texture(fileHandle);
        // Linear filtering for both minification and magnification smooths the part when it is
        // drawn scaled.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion tr = new TextureRegion(texture);

        resultPartOfRag.storeAnimation(animName, tr);
        resultPartOfRag.setRectangleBoundary();
        resultPartOfRag.setOriginCenter();

        return resultPartOfRag;
    }

    /**
     * Create PhysicsActor with new name from existed PhysicsActor.
     *
     * @param name           - new name 'string'
     * @param copyOfParticle - currently used particle whose texture will be used
     * @return - new actor with the copied texture
     */
    public static PhysicsActor copyTextureData(String name, PhysicsActor copyOfParticle) {
        // Only the source's "default" animation is passed to the copy, together with the new name;
        // any other stored animations stay on the source.
        PhysicsActor particleCopy = new PhysicsActor();
        particleCopy.setName(name);

        particleCopy.storeAnimation("default", copyOfParticle.getAnimationFromStorage("default"));
        particleCopy.setRectangleBoundary();
        particleCopy.setOriginCenter();

        return particleCopy;
    }

    public void changeSkinRagdoll(String type, RagDollActor currentRagDoll) {

        // The values are copied into an Array first, so the loop does not hold the map's reusable
        // Values iterator while the map is queried again inside it.
        Array<PhysicsActor> actors = currentRagDoll.getPhysicsActorMap().values().toArray();

        for (Object particle : actors) {
            PhysicsActor part = (PhysicsActor) particle;

            // The head is recognised by actor name and gets a new "anim1". Every other part is
            // matched to its map key and gets the region for the new type; for example type "sti"
            // with key "hipNear" gives "stihip".
            if (part.getName().equals("head"))
                part.deleteAndChangeAnimation("anim1", getAnimationForHead(type, GameConstants.ANIM_FR_DUR),currentRagDoll.getSizeCoeff());
            else {
                // findKey with identity true compares references, so each part is matched to the
                // key it is stored under, even if another part would compare equal to it.
                String partName = currentRagDoll.getPhysicsActorMap().findKey(part, true);
                part.deleteAndChangeAnimation("default", getTextureRegionForBodyPart(type, partName), currentRagDoll.getSizeCoeff());
            }
        }

        // The type is recorded on the ragdoll and the game only after every part has its new
        // texture, and then tuneTextureSkin runs with the same type.
        currentRagDoll.setType(type);
        game.setPlayerType(type);
        currentRagDoll.tuneTextureSkin(type);
    }

    /**
     * Get animation based on skin given by 'string' name
     * Needed to change skin
     *
     * @param type           - skinName 'string', for example 'sti'
     * @param frameDuration. Duration of one frame for animation
     * @return - head animation for the skin
     */

    private Animation<TextureRegion> getAnimationForHead(String type, float frameDuration) {

        // The prefix is the type plus "he"; for example "sti" gives "stihe". Frame count and play
        // mode are fixed to GameConstants.ANIM_FR_COUNT and LOOP_PINGPONG.
        return GameUtils.parseImageFilesFromAtlas(type + String.format("%.2s", "head"),
                GameConstants.ANIM_FR_COUNT, frameDuration, Animation.PlayMode.LOOP_PINGPONG, game.gameAssetManager.allSkinAtlas);
    }

    /**
     * Find region of the skin atlas for given type and body part
     *
     * @param type        - skinName 'string'
     * @param partName - body part's name
     * @return textureregion of given part  with applied type
     */

    private TextureRegion getTextureRegionForBodyPart(String type, String partName) {
        TextureAtlas atlas;
        atlas = game.gameAssetManager.allSkinAtlas;

        // Uses the same naming rule as creation; a skin that lacks a region for a part yields null
        // for that part.
        return atlas.findRegion(type + (String.format("%.3s", partName).toLowerCase()));
    }
}
