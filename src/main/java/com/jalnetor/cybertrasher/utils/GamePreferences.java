package com.jalnetor.cybertrasher.utils;

/**
 * Sound settings shared by the whole game, read as game.preference.instance. The pause menu's
 * sliders change the volumes; nothing is persisted, so every start uses these defaults.
 */
public final class GamePreferences {

    public static final GamePreferences instance = new GamePreferences();

    /** Whether short sounds play at all. */
    public boolean sound = true;
    /** Volume of short sounds, 0..1. */
    public float volSound = 1f;
    /** Volume of the level music, 0..1. */
    public float volMusic = 0.5f;

    private GamePreferences() {
    }
}
