/*
 * Implements every ad operation as a no-op while reporting a fast connection, so the game runs
 * without an ad backend.
 */
package com.jalnetor.cybertrasher.store;

public class DummyAdsController implements AdsController {
    @Override
    public boolean isConnectedFast() {
        // Always true, so any connectivity check passes as if the device were online.
        return true;
    }

    @Override
    public void showInterstitialAd(Runnable then) {}

    @Override
    public void showRewardedVideo(Runnable then) {}

    @Override
    public void showBannerAdPause() {}

    @Override
    public void hideBannerAdPause() {}

    @Override
    public void resizeBannerForPauseScreen(boolean isPause) {}

    @Override
    public void showBannerAdAux() {}

    @Override
    public void hideBannerAdAux() {}

    @Override
    public void onRewardedVideoBonus() {}
}
