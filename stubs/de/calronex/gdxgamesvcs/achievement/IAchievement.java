/* Stand-in for gdx-gamesvcs' IAchievement: an achievement as the game service reports it. */
package de.calronex.gdxgamesvcs.achievement;

public interface IAchievement {
    boolean isUnlocked();

    String getTitle();
}
