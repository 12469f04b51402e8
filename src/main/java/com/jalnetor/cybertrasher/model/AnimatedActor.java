package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.environment.MyWorld;

/**
 * Actor that draws one of its named animations. The first stored animation is the active one,
 * and it gives the actor its size and a centred origin unless a size was already set.
 */
public class AnimatedActor extends BaseActor {

    protected MyWorld myWorld;
    private final ObjectMap<String, Animation<TextureRegion>> animationStorage = new ObjectMap<>();
    private Animation<TextureRegion> activeAnimation;
    private float elapsedTime;
    private boolean isFlip;
    /**
     * False while a hit blow plays over this actor, so no second one is started.
     */
    private boolean isFreeToAnim = true;

    public AnimatedActor() {
    }

    public AnimatedActor(String name) {
        setName(name);
    }

    /**
     * Builds the animation from the frames name0, name1, ... (or the bare name) of the start
     * atlas and makes it the active one under key.
     */
    public void initActorWithAnim(String name, float frameDuration, Animation.PlayMode pm, String key, MyWorld myWorld) {
        this.myWorld = myWorld;
        storeAnimation(key, myWorld.getGameUtils().parseImageFilesFromAtlasCoin(name, frameDuration, pm,
                myWorld.getGame().gameAssetManager.startAtlas));
        setActiveAnimation(key);
    }

    public void storeAnimation(String key, Animation<TextureRegion> animation) {
        animationStorage.put(key, animation);
        if (activeAnimation == null) {
            activeAnimation = animation;
        }
        if (getWidth() == 0 && getHeight() == 0) {
            setSizeByFirstFrame(animation);
        }
    }

    public void storeAnimation(String key, TextureRegion region) {
        storeAnimation(key, new Animation<>(1f, region));
    }

    /**
     * Switches the drawn animation and restarts its clock; size and origin are kept, and an
     * unknown key leaves the current animation.
     */
    public void setActiveAnimation(String key) {
        Animation<TextureRegion> animation = animationStorage.get(key);
        if (animation != null && animation != activeAnimation) {
            activeAnimation = animation;
            elapsedTime = 0;
        }
    }

    public Animation<TextureRegion> getAnimationFromStorage(String key) {
        return animationStorage.get(key);
    }

    /**
     * Replaces the animation under key, makes it active, and resizes the actor to its first frame
     * times sizeCoeff with the origin centred.
     */
    public void deleteAndChangeAnimation(String key, Animation<TextureRegion> animation, float sizeCoeff) {
        storeAnimation(key, animation);
        setActiveAnimation(key);
        setSizeByFirstFrame(animation);
        increaseSizeAndSetOriginByScale(sizeCoeff, sizeCoeff);
    }

    public void deleteAndChangeAnimation(String key, TextureRegion region, float sizeCoeff) {
        deleteAndChangeAnimation(key, new Animation<>(1f, region), sizeCoeff);
    }

    private void setSizeByFirstFrame(Animation<TextureRegion> animation) {
        TextureRegion frame = animation == null ? null : animation.getKeyFrame(0);
        if (frame != null) {
            setSize(frame.getRegionWidth(), frame.getRegionHeight());
            setOriginCenter();
        }
    }

    /**
     * Duration of one play of the active animation, 0 without one.
     */
    public float getPlayingTime() {
        return activeAnimation == null ? 0 : activeAnimation.getAnimationDuration();
    }

    /**
     * Sets the size so that the longer side equals maxDimension, keeping the aspect ratio, and
     * centres the origin.
     */
    public void setProportionalSizeByMaxDimension(float maxDimension) {
        float max = Math.max(getWidth(), getHeight());
        if (max > 0) {
            setSize(getWidth() * maxDimension / max, getHeight() * maxDimension / max);
            setOriginCenter();
        }
    }

    /**
     * Scales the sprite; the size stays that of the frame.
     */
    public void resizeActor(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    public void increaseSizeAndSetOriginByScale(float scaleX, float scaleY) {
        setSize(getWidth() * scaleX, getHeight() * scaleY);
        setOriginCenter();
    }

    /**
     * Origin at the centre multiplied by the coefficients: (1, 1) is the centre, (0, 0) the
     * bottom left corner.
     */
    public void setOriginCenterWithOffset(float coeffX, float coeffY) {
        setOrigin(getWidth() / 2 * coeffX, getHeight() / 2 * coeffY);
    }

    protected void setOriginCenterPoly(Polygon polygon) {
        Rectangle rect = polygon.getBoundingRectangle();
        setOrigin(rect.x + rect.width / 2, rect.y + rect.height / 2);
    }

    /**
     * Scales the sprite uniformly by k around its centre, e.g. k = map ellipse width / actor
     * width, and rebuilds the boundary.
     */
    public void setRectangleBoundaryBigForMap(float k) {
        setScale(k);
        setOriginCenter();
        setRectangleBoundary();
    }

    /**
     * The longer side of the drawn sprite, scale included.
     */
    public float getMaxDimension() {
        return Math.max(getWidth() * getScaleX(), getHeight() * getScaleY());
    }

    /**
     * Visible only while the actor's rectangle (position and size) overlaps the frustum.
     */
    public void setIsVisible(Frustum frustum) {
        setVisible(frustum.boundsInFrustum(getX() + getWidth() / 2, getY() + getHeight() / 2, 0,
                getWidth() / 2, getHeight() / 2, 0));
    }

    public boolean isFreeToAnim() {
        return isFreeToAnim;
    }

    public void setFreeForAnim(boolean freeToAnim) {
        isFreeToAnim = freeToAnim;
    }

    /**
     * Mirrors the sprite horizontally around its origin when drawn.
     */
    void setFlip(boolean flip) {
        isFlip = flip;
    }

    public void setMyWorld(MyWorld myWorld) {
        this.myWorld = myWorld;
    }

    /**
     * Also takes the stored animations (shared, not duplicated), the active one with its clock,
     * the flip and the world from an AnimatedActor original.
     */
    @Override
    public void copy(BaseActor original) {
        super.copy(original);
        if (original instanceof AnimatedActor) {
            AnimatedActor animated = (AnimatedActor) original;
            animationStorage.putAll(animated.animationStorage);
            activeAnimation = animated.activeAnimation;
            elapsedTime = animated.elapsedTime;
            isFlip = animated.isFlip;
            myWorld = animated.myWorld;
        }
    }

    @Override
    protected AnimatedActor clone() {
        AnimatedActor actor = new AnimatedActor();
        actor.copy(this);
        return actor;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
    }

    /**
     * Draws the active frame with the actor's transform and colour, then the children, which use
     * the actor's local coordinates.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion frame = activeAnimation == null ? null : activeAnimation.getKeyFrame(elapsedTime);
        if (frame != null) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(frame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                    isFlip ? -getScaleX() : getScaleX(), getScaleY(), getRotation());
        }
        // Group.draw sets the batch transform, which flushes it, so it only runs with children.
        if (hasChildren()) {
            super.draw(batch, parentAlpha);
        }
    }
}
