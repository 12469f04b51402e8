/*
 * Maps game keys to the leaderboard and achievement IDs held in BaseGame's maps, and the single
 * event key EVENT1 to a fixed ID. Each method returns null for a null or unknown key.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.utils.Array;
import com.jalnetor.cybertrasher.view.BaseGame;

public class GpgsMappers {

	/**
	 * Key lists are read once, when the class is first used.
	 */
	private static Array<String> lbKeys = BaseGame.LEADERBOARD.orderedKeys();
	private static Array<String> achKeys = BaseGame.ACHIEVEMENTS.orderedKeys();
	
	public static String mapToGpgsLeaderboard(String key) {
		String ret = null;
		if (key != null) {
			try {
				if (lbKeys.contains(key, false)) {
					ret = BaseGame.LEADERBOARD.get(key);
				}
			} catch (Exception e) {
				System.err.println("GpgsMappers error mapToGpgsLeaderboard");
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static String mapToGpgsAchievement(String key) {
		String ret = null;
		if (key != null) {
			try {
				if (achKeys.contains(key, false)) {
					ret = BaseGame.ACHIEVEMENTS.get(key);
				}
			} catch (Exception e) {
				System.err.println("GpgsMappers error mapToGpgsAchievement");
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static String mapToGpgsEvent(String key) {
		String ret = null;
		if (key != null && key.equals("EVENT1")) {
			ret = "YOUR_GPGS_EVENT_ID";
		}
		return ret;
	}

}
