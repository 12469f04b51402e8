package com.jalnetor.cybertrasher.view;

import com.badlogic.gdx.Screen;
import com.jalnetor.cybertrasher.store.AdsController;
import com.jalnetor.cybertrasher.utils.gservices.GameServices;

/**
 * The game as the Android launcher runs it, with the platform's ads and services.
 */
public class PhysicsGame extends BaseGame {

    private final GameServices gameServices;

    public PhysicsGame(AdsController adsController, GameServices gameServices) {
        this.adsController = adsController;
        this.gameServices = gameServices;
    }

    /**
     * The consent button belongs to the menus; it is hidden once a level is being played.
     */
    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
        if (screen instanceof GameScreen) {
            gameServices.hideGdprBtn();
        }
    }
}
