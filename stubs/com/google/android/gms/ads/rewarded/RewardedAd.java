/* Stand-in for Google Mobile Ads' (pre-v20) RewardedAd: no ad service behind it, so an ad loads at
 * once and, when shown, opens, grants its reward and closes; a shown ad is used up. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final String TAG = "Ads";

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        Log.i(TAG, "RewardedAd.loadAd " + adUnitId + " " + request + ": loaded");
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            Log.i(TAG, "RewardedAd.show " + adUnitId + ": failed, not loaded");
            callback.onRewardedAdFailedToShow(new AdError(1, "The ad is not loaded or already shown"));
            return;
        }
        loaded = false;
        RewardItem reward = new RewardItem("reward", 1);
        Log.i(TAG, "RewardedAd.show " + adUnitId + ": opened, earned " + reward.getAmount() + " " + reward.getType() + ", closed");
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(reward);
        callback.onRewardedAdClosed();
    }
}
