/*
 * Thin wrapper over Gdx.files that returns handles for local, internal and classpath paths. Local
 * files are returned only when local storage is available. The two root fields are read from
 * Gdx.files when an instance is created, so Gdx must already be initialised by then.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.jalnetor.cybertrasher.view.BaseGame;

public class MyFileHandler {

    String extRoot = Gdx.files.getExternalStoragePath();
    String locRoot = Gdx.files.getLocalStoragePath();
    private BaseGame game;

    public MyFileHandler(BaseGame game) {
        this.game = game;
    }

    public FileHandle getLocalFile(String pathFromLocalAssets) {
        // Returns null when local storage is unavailable, so callers must check the result before
        // using it.
        if (isLocAvailable()) {
            return Gdx.files.local(pathFromLocalAssets);
        }
        return null;
    }

    public FileHandle getInternalFile(String pathToRelative) {
            return Gdx.files.internal(pathToRelative);
    }

    public FileHandle getClasspathFile(String pathToRelative) {
            return Gdx.files.classpath(pathToRelative);
    }

    private boolean isLocAvailable() {
        return Gdx.files.isLocalStorageAvailable();
    }

    private boolean isExtAvailable() {
        return Gdx.files.isExternalStorageAvailable();
    }

}
