/*
 * Wraps a physics actor used as a shot and tracks how long it has lived, whether an enemy fired it
 * and which actor owns it; it can also give the shot a random vertical kick on a ricochet. The
 * constructor links the wrapped actor back to this object, claims its body's user data and adds
 * itself to the world's light-shot list. liveLife, sentenceToDie and isTimeToDie work together on
 * the inherited timeLeft and lifeTime.
 */
package com.jalnetor.cybertrasher.model;

import box2dLight.Light;

import com.badlogic.gdx.physics.box2d.Body;
import com.jalnetor.cybertrasher.utils.BodyFactory;
import com.jalnetor.cybertrasher.utils.GameUtils;

public class RoundActor extends PhysicsActor{

    private Light light;
    private PhysicsActor physicsActor;
    private Body body;
    private boolean isEnemyShoot;
    private PhysicsActor owner;

    public RoundActor(PhysicsActor physicsActor,
                      float lifeTime,
                      boolean isEnemyShoot,
                      PhysicsActor owner) {
        this.physicsActor = physicsActor;
        physicsActor.setRoundActor(this);
        this.body = physicsActor.getBody();
        this.lifeTime = lifeTime;
        this.setName(physicsActor.getName());
        physicsActor.myWorld.getLightShots().add(this);
        // From here on, code reading the body's user data gets this RoundActor rather than the
        // wrapped actor.
        body.setUserData(this);
        this.isEnemyShoot = isEnemyShoot;
        this.owner = owner;
    }

    public Light getLight() {
        return light;
    }

    void setLight(Light light) {
        this.light = light;
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void setBody(Body body) {
        this.body = body;
    }

    public void setRevoluteJoint(BodyFactory.MyRevoluteJoint revoluteJoint) {
    }

    public void liveLife(float dt) {
        timeLeft += dt;
    }

    /**
     * Sets timeLeft one dt short of lifeTime, so the next liveLife with the same dt brings it up
     * to about lifeTime; for example, lifeTime 2 and dt 0.016 leave 1.984.
     */
    public void sentenceToDie(float dt) {
        timeLeft = lifeTime - dt;
    }

    public boolean isTimeToDie() {
        return timeLeft >= lifeTime;
    }

    public boolean isEnemyShoot() {
        return isEnemyShoot;
    }

    public PhysicsActor getOwner() {
        return owner;
    }

    public void ricochet() {
        // The impulse has no x part and a random y part between -3 and 3, and is applied at the
        // body's position.
        body.applyLinearImpulse(0,
                GameUtils.getRandomFloatInInterval(-3f, 3f),
                body.getPosition().x, body.getPosition().y, true);
    }

    @Override
    public void destroy() {
        physicsActor.remove();
    }
}
