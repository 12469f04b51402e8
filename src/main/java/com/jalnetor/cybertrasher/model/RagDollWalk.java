/*
 * Contract implemented by the slow and fast walk controllers that the ragdoll actors create.
 */
package com.jalnetor.cybertrasher.model;

public interface RagDollWalk
{
	void walkForward();
	void walkBackward();

	void hipsShinsJointsReset();
	void shoForearmJointsReset();

	boolean supportAndFixBodyAngle(boolean isStand, float currentTorsoAngle);
}
