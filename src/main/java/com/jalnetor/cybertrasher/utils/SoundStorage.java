/*
 * Loads the game's sound effects and music through the game's AssetManager and plays effects by
 * string key when the player's sound preference is on. The calls must run in order.
 * initForInitialScreen stores the asset manager and game and blocks until the first sound is
 * loaded. loadForInitialScreen creates the shared sound map, init queues the remaining files and
 * blocks again, and load fills the maps from the manager. The play methods look a key up in
 * commonSounds, or draw a random key from hitArray or headOffArray, and pass the Sound to one of
 * three private playShort overloads that read the on/off switch and the volume from the
 * preferences.
 */
package com.jalnetor.cybertrasher.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalnetor.cybertrasher.view.BaseGame;

public class SoundStorage {

    private BaseGame game;

    /**
     * Key-to-Sound table used by every play method; it is created in loadForInitialScreen, so load
     * and all playback need that call to have run first.
     */
    private ObjectMap<String, Sound> commonSounds;

    private ObjectMap<String, Music> localMusics;
    /**
     * Holds the track from mus.ogg under the key "ambDay" once load has run.
     */
    private ObjectMap<String, Music> commonMusics;
    private ObjectMap<String, Sound> localSounds;
    /**
     * Keys drawn at random by playShortRandomHitSound; each entry must be a commonSounds key, and
     * load puts all seven there.
     */
    private Array<String> hitArray;
    /**
     * Keys drawn at random by playShortSoundHeadOff; load maps the four creak keys to the
     * head_decapit files.
     */
    private Array<String> headOffArray;
    private Music backgroundMusic;
    private AssetManager assetManager;

    public void initForInitialScreen(BaseGame game) {

        // The manager is taken from the passed game and kept in a field, so init and load depend
        // on this call having run first.
        assetManager = game.gameAssetManager.getAssetManager();
        assetManager.load(game.getPathToCommonSounds().concat("access_den.mp3"), Sound.class);
        // finishLoading blocks until the queued file is ready, so loadForInitialScreen can fetch
        // it at once, since AssetManager.get fails for an asset that is not loaded yet.
        assetManager.finishLoading();

        this.game = game;
        hitArray = new Array<>();
        headOffArray = new Array<>();
        // These are commonSounds keys, not file names: "hitbod" and "hitbod1" resolve to the
        // hit_bodies files, and the others resolve to the bullHit files.
        hitArray.addAll("bullHit1", "bullHit2", "bullHit3", "bullHit4", "bullHit5", "hitbod", "hitbod1");
        headOffArray.addAll("creak1", "creak2", "creak3", "creak4");

    }

    public void loadForInitialScreen() {
        commonSounds = new ObjectMap<>();
        // Stored under the key "acces_den", which is the string callers must pass to play this
        // file.
        commonSounds.put("acces_den", assetManager.get(game.getPathToCommonSounds().concat("access_den.mp3"), Sound.class));
    }

    /**
     * Queues each in-game sound file and mus.ogg under the common sounds path, then blocks. It
     * uses the asset manager stored by initForInitialScreen, and the passed game only supplies the
     * path.
     */
    public void init(BaseGame game, String level) {

        assetManager.load(game.getPathToCommonSounds().concat("mus.ogg"), Music.class);
        assetManager.load(game.getPathToCommonSounds().concat("debris1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("head_decapit1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("robotfootstep2.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("synthetic2.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("hit_bodies.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("hit_bodies1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("confirm.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("low_health.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("turnoff.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("imp1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("pickup.mp3"), Sound.class);

        assetManager.load(game.getPathToCommonSounds().concat("shortcut1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("shortcut2.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("reload1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("reload2.mp3"), Sound.class);

        assetManager.load(game.getPathToCommonSounds().concat("bullHit1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("bullHit2.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("bullHit3.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("bullHit4.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("bullHit5.mp3"), Sound.class);

        assetManager.load(game.getPathToCommonSounds().concat("coin1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("fanfare1.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("tictac.mp3"), Sound.class);

        assetManager.load(game.getPathToCommonSounds().concat("head_decapit2.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("head_decapit3.mp3"), Sound.class);
        assetManager.load(game.getPathToCommonSounds().concat("head_decapit4.mp3"), Sound.class);

        // Blocks until every queued file is loaded, which load relies on because AssetManager.get
        // fails for assets that are still pending.
        assetManager.finishLoading();

    }

    /**
     * Must follow init and loadForInitialScreen, because it adds to the existing commonSounds map
     * and reads assets that init loaded. Several keys differ from their files; for example "thrw1"
     * plays robotfootstep2.mp3 and "fallWood" plays synthetic2.mp3.
     */
    public void load() {

        commonMusics = new ObjectMap<>();

        localSounds = new ObjectMap<>();
        localMusics = new ObjectMap<>();

        commonMusics.put("ambDay", assetManager.get(game.getPathToCommonSounds().concat("mus.ogg"), Music.class));


        //sounds
        commonSounds.put("thrw1", assetManager.get(game.getPathToCommonSounds().concat("robotfootstep2.mp3"), Sound.class));
        commonSounds.put("thrw2", assetManager.get(game.getPathToCommonSounds().concat("debris1.mp3"), Sound.class));

        commonSounds.put("creak1", assetManager.get(game.getPathToCommonSounds().concat("head_decapit1.mp3"), Sound.class));
        commonSounds.put("creak2", assetManager.get(game.getPathToCommonSounds().concat("head_decapit2.mp3"), Sound.class));
        commonSounds.put("creak3", assetManager.get(game.getPathToCommonSounds().concat("head_decapit3.mp3"), Sound.class));
        commonSounds.put("creak4", assetManager.get(game.getPathToCommonSounds().concat("head_decapit4.mp3"), Sound.class));

        commonSounds.put("fallWood", assetManager.get(game.getPathToCommonSounds().concat("synthetic2.mp3"), Sound.class));
        commonSounds.put("hitbod", assetManager.get(game.getPathToCommonSounds().concat("hit_bodies.mp3"), Sound.class));
        commonSounds.put("hitbod1", assetManager.get(game.getPathToCommonSounds().concat("hit_bodies1.mp3"), Sound.class));
        commonSounds.put("confirm", assetManager.get(game.getPathToCommonSounds().concat("confirm.mp3"), Sound.class));
        commonSounds.put("lowhealth", assetManager.get(game.getPathToCommonSounds().concat("low_health.mp3"), Sound.class));
        commonSounds.put("turnOff", assetManager.get(game.getPathToCommonSounds().concat("turnoff.mp3"), Sound.class));
        commonSounds.put("imp1", assetManager.get(game.getPathToCommonSounds().concat("imp1.mp3"), Sound.class));
        commonSounds.put("pickup", assetManager.get(game.getPathToCommonSounds().concat("pickup.mp3"), Sound.class));

        commonSounds.put("shCut1", assetManager.get(game.getPathToCommonSounds().concat("shortcut1.mp3"), Sound.class));
        commonSounds.put("shCut2", assetManager.get(game.getPathToCommonSounds().concat("shortcut2.mp3"), Sound.class));
        commonSounds.put("reLoad1", assetManager.get(game.getPathToCommonSounds().concat("reload1.mp3"), Sound.class));
        commonSounds.put("reLoad2", assetManager.get(game.getPathToCommonSounds().concat("reload2.mp3"), Sound.class));

        //bullhit
        commonSounds.put("bullHit1", assetManager.get(game.getPathToCommonSounds().concat("bullHit1.mp3"), Sound.class));
        commonSounds.put("bullHit2", assetManager.get(game.getPathToCommonSounds().concat("bullHit2.mp3"), Sound.class));
        commonSounds.put("bullHit3", assetManager.get(game.getPathToCommonSounds().concat("bullHit3.mp3"), Sound.class));
        commonSounds.put("bullHit4", assetManager.get(game.getPathToCommonSounds().concat("bullHit4.mp3"), Sound.class));
        commonSounds.put("bullHit5", assetManager.get(game.getPathToCommonSounds().concat("bullHit5.mp3"), Sound.class));

        commonSounds.put("coin1", assetManager.get(game.getPathToCommonSounds().concat("coin1.mp3"), Sound.class));
        commonSounds.put("fanfare1", assetManager.get(game.getPathToCommonSounds().concat("fanfare1.mp3"), Sound.class));
        commonSounds.put("tictac", assetManager.get(game.getPathToCommonSounds().concat("tictac.mp3"), Sound.class));



        // backgroundMusic stays null until this line runs, so getBackgroundMusic returns null
        // before load.
        backgroundMusic = commonMusics.get("ambDay");
    }

    /**
     * Package-visible variant that passes pitch through unchanged; the volume rule is applied in
     * the three-argument playShort.
     */
    void playSoundWithVolumeLessOne(String sound, float volumeMul, float pitch) {
        Sound soundToPlay = commonSounds.get(sound);
        playShort(soundToPlay, volumeMul, pitch);
    }

    /**
     * With no pitch given, the sound plays at the normal pitch with its volume scaled by volumeMul.
     */
    public void playSoundWithVolumeLessOne(String sound, float volumeMul) {
        Sound soundToPlay = commonSounds.get(sound);
        playShort(soundToPlay, volumeMul, 1);
    }

    /**
     * An unknown key makes ObjectMap.get return null, and playShort then throws when sound is
     * enabled.
     */
    public void playShortSound(String sound) {
        Sound soundToPlay = commonSounds.get(sound);
        playShort(soundToPlay);
    }

    public void playShortSoundHeadOff() {
        // Array.random picks one of the four creak keys with equal chance on each call.
        Sound soundToPlay = commonSounds.get(headOffArray.random());
        playShort(soundToPlay);
    }

    public void playShortRandomHitSound() {
        Sound soundToPlay = commonSounds.get(hitArray.random());
        playShort(soundToPlay);
    }

    public void playSoundWithPitch(String sound, float pitch) {
        Sound soundToPlay = commonSounds.get(sound);
        playShort(soundToPlay, pitch);
    }

    /**
     * Does nothing when the sound preference is off; otherwise plays at the preference volume with
     * default pitch and pan.
     */
    private void playShort(Sound soundToPlay) {
        if (game.preference.instance.sound)
            soundToPlay.play(game.preference.instance.volSound);
    }

    /**
     * Pan 0 keeps the sound centred; the pitch is passed as given.
     */
    private void playShort(Sound soundToPlay, float pitch) {
        if (game.preference.instance.sound)
            soundToPlay.play(game.preference.instance.volSound, pitch, 0);
    }

    private void playShort(Sound soundToPlay, float volumeMul, float pitch) {

        if (game.preference.instance.sound) {
            // Multipliers above 1 are ignored, so this path never plays louder than the
            // preference. For example, with volSound 0.8, a volumeMul of 0.5 plays at 0.4, while
            // 1.5 plays at 0.8.
            if (volumeMul > 1)
                soundToPlay.play(game.preference.instance.volSound, pitch, 0);
            else
                soundToPlay.play(game.preference.instance.volSound * volumeMul, pitch, 0);

        }
    }

    public Music getBackgroundMusic() {
        return backgroundMusic;
    }
}
