/*
 * Wraps a pooled libGDX particle effect as a scene2d actor. Every act call advances the effect and
 * draw renders it with the batch. When the effect completes and its first emitter is not
 * continuous, the effect goes back to its pool and the actor removes itself from its parent.
 */
package com.jalnetor.cybertrasher.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class ParticleActor extends Actor implements Disposable {

    private ParticleEffectPool.PooledEffect particleEffect;
    private ParticleEffectPool pool;

    public ParticleActor() {
    }

    /**
     * The overridden setPosition moves only the emitters, not the actor, so setX and setY are
     * still needed to place the actor itself.
     */
    public ParticleActor(ParticleEffectPool.PooledEffect particleEffect, ParticleEffectPool pool, float x, float y) {
        this.pool = pool;
        this.particleEffect = particleEffect;
        setX(x);
        setY(y);
        setPosition(x, y);
    }

    /**
     * Start the particles from zero, or continue if looping.
     */
    public void start() {
        particleEffect.start();
    }

    @Override
    public void setPosition(float x, float y) {
        // перемещает все эмиттеры эффекта в одну точку
        for (ParticleEmitter e : particleEffect.getEmitters()) {
            e.setPosition(x, y);
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        particleEffect.update(delta);

        // Only the first emitter's continuous flag is checked; an effect marked continuous is
        // never freed here.
        if (particleEffect.isComplete() && !particleEffect.getEmitters().first().isContinuous()) {
            pool.free(particleEffect);
            this.remove();
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        particleEffect.draw(batch);
    }

    /**
     * Scales the effect by the ratio of the new scale to the current one, then stores the new
     * scale so later calls stay relative; for example, going from 1 to 2 scales the effect by 2.
     */
    public void resize(float unitScale) {
        particleEffect.scaleEffect(unitScale / getScaleX());
        setScale(unitScale);
    }

}
