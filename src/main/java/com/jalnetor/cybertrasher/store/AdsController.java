/*
 * Declares the ad operations the game calls: a connection check, interstitial and rewarded-video
 * ads that each take a Runnable, and two banner placements.
 */
package com.jalnetor.cybertrasher.store;

public interface AdsController {
    public boolean isConnectedFast();

    public void showInterstitialAd(Runnable then);
    public void showRewardedVideo(Runnable then);

    public void showBannerAdPause();
    public void hideBannerAdPause();
    public void resizeBannerForPauseScreen(boolean isPause);

    public void showBannerAdAux();
    public void hideBannerAdAux();

    void onRewardedVideoBonus();
}
