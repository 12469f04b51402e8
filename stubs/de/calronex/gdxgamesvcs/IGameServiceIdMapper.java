/* Stand-in for gdx-gamesvcs' id mapper: turns the game's own ids into game-service ids. */
package de.calronex.gdxgamesvcs;

public interface IGameServiceIdMapper<T> {
    T mapToGameServiceId(String independantId);
}
