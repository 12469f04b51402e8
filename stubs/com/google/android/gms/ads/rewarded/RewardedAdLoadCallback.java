/* Stand-in for Google Mobile Ads' (pre-v20) RewardedAdLoadCallback: the outcome of loading a
 * rewarded ad. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
    }
}
