/*
 * Extends the physics actor with contact and lift flags that outside code sets through the public
 * setters. The package-private checks combine a contact flag with the body's current angle, so a
 * contact counts only in a given pose. The lift methods change only the vertical speed of the body
 * and keep its horizontal speed. They stop the body once the matching sensor flag is set.
 */
package com.jalnetor.cybertrasher.model;

import com.jalnetor.cybertrasher.utils.GameUtils;

public class MainBodyActor extends PhysicsActor {
	
	private boolean isContactBelly;
	private boolean isContactBack;
	private boolean isContactUp;
	private boolean isContactDown;
	
	private boolean isLiftUp;	
	private boolean isLiftDown;
	
	private boolean isLiftSensorUpEnv;
	private boolean isLiftSensorDownEnv;
	
	private boolean isActorOnLift;
	
	/**
	 * True only when the belly flag is set and the body angle, converted from radians to degrees,
	 * lies in the window from 225 to 315 degrees as judged by GameUtils.
	 */
	boolean isContactBellyLay() {
		return isContactBelly && GameUtils.isDegreeAngleInInterval(
				(float) Math.toDegrees(body.getAngle()), 225f, 315f);
	}

	public void setContactBelly(boolean isContactBelly) {
		this.isContactBelly = isContactBelly;
	}

	/**
	 * Same check for the back, with the window 45 to 135 degrees.
	 */
	boolean isContactBackLay() {
		return isContactBack && GameUtils.isDegreeAngleInInterval(
				(float) Math.toDegrees(body.getAngle()), 45f, 135f);
	}

	public void setContactBack(boolean isContactBack) {
		this.isContactBack = isContactBack;
	}

	boolean isContactUp() {
		return isContactUp;
	}
	
	public void setContactUp(boolean isContactUp) {
		this.isContactUp = isContactUp;
	}
	
	boolean isContactDown() {
		return isContactDown;
	}
	
	/**
	 * Passes the window 270 to 90, which spans zero degrees, so the down contact counts only while
	 * the body sits in that upper range.
	 */
	boolean isContactDownWhenBodyInUpperHemisphere() {
		return isContactDown && GameUtils.isDegreeAngleInInterval((float) Math.toDegrees(body.getAngle()), 270f, 90f);
	}
	
	boolean isContactUpWhenBodyInDownHemisphere() {
		return isContactUp && GameUtils.isDegreeAngleInInterval((float) Math.toDegrees(body.getAngle()), 90f, 270f);
	}
	
	public void setContactDown(boolean isContactDown) {
		this.isContactDown = isContactDown;
	}
	
	/**
	 * While the upper sensor flag is clear, this sets the vertical speed to velocity and marks the
	 * lift as rising. Once the flag is set, it zeroes the vertical speed and clears the rising
	 * mark instead.
	 */
	public void liftGoUp(float velocity) {
		if (!isLiftSensorUpEnv) {
			body.setLinearVelocity(body.getLinearVelocity().x, velocity);
			isLiftUp = true;
		} else {
			body.setLinearVelocity(body.getLinearVelocity().x, 0f);
			isLiftUp = false;
		}
	}
	
	/**
	 * Mirrors liftGoUp but negates velocity, so callers pass a positive speed; for example, 2
	 * gives a vertical speed of -2.
	 */
	public void liftGoDown(float velocity) {
		if (!isLiftSensorDownEnv) {
			body.setLinearVelocity(body.getLinearVelocity().x, -velocity);
			isLiftDown = true;
		} else {
			body.setLinearVelocity(body.getLinearVelocity().x, 0f);
			isLiftDown = false;
		}
	}
	
	public boolean isLiftUp() {
		return isLiftUp;
	}

	public void setLiftUp(boolean isLiftUp) {
		this.isLiftUp = isLiftUp;
	}

	public boolean isLiftSensorUpEnv() {
		return isLiftSensorUpEnv;
	}

	public void setLiftSensorUpEnv(boolean isLiftSensorUpEnv) {
		this.isLiftSensorUpEnv = isLiftSensorUpEnv;
	}

	public void setLiftSensorDownEnv(boolean isLiftSensorDownEnv) {
		this.isLiftSensorDownEnv = isLiftSensorDownEnv;
	}

	public boolean isLiftDown() {
		return isLiftDown;
	}

	public void setLiftDown(boolean isLiftDown) {
		this.isLiftDown = isLiftDown;
	}

	public boolean isActorOnLift() {
		return isActorOnLift;
	}

	public void setActorOnLift(boolean isActorOnLift) {
		this.isActorOnLift = isActorOnLift;
	}
	
}
