/*
 * Holds the fixed settings of one game level: its number, map file path and size, sound path, two
 * flags, the NPC and player skin lists it allows, and an NPC size range. The constructor is
 * package-private, so only classes in this package, such as LevelStorage in init, can build
 * instances. Every field is final and is exposed through a getter only.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.utils.Array;

public final class LevelData {

    //Level number, y.e 000, 001 etc
    private final String levelNumber;
    private final String pathToMap;
    private final int mapWidth;
    private final int mapHeight;
    private final String pathToSounds;
    private final boolean isOpen;
    private final boolean isHorizontal;
    private final Array<String> availableNpcTypes;
    private final Array<String> availablePlayerTypes;
    private final float minSizeNpc;
    private final float maxSizeNpc;

    /**
     * The arguments are not in field order: the two skin arrays come before isHorizontal, so a
     * positional call must follow this signature and not the field list.
     */
    LevelData(String levelNumber, String pathToMap, int mapWidth, int mapHeight,
              String pathToSounds, boolean isOpen, Array<String> availableNpcTypes,
              Array<String> availablePlayerTypes, boolean isHorizontal, float minSizeNpc,
              float maxSizeNpc) {
        this.levelNumber = levelNumber;
        this.pathToMap = pathToMap;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        this.pathToSounds = pathToSounds;
        this.isOpen = isOpen;
        this.isHorizontal = isHorizontal;
        this.availableNpcTypes = availableNpcTypes;
        this.availablePlayerTypes = availablePlayerTypes;
        this.minSizeNpc = minSizeNpc;
        this.maxSizeNpc = maxSizeNpc;
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public String getPathToMap() {
        return pathToMap;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public String getPathToSounds() {
        return pathToSounds;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    /**
     * Returns the stored array itself. LevelStorage passes in its own per-level arrays, so a
     * change made through this getter also changes the storage's list.
     */
    public Array<String> getAvailableNpcTypes() {
        return availableNpcTypes;
    }

    public Array<String> getAvailablePlayerTypes() {
        return availablePlayerTypes;
    }

    public float getMinSizeNpc() {
        return minSizeNpc;
    }

    public float getMaxSizeNpc() {
        return maxSizeNpc;
    }
}
