/* Stand-in for Google Mobile Ads' MobileAds: no ad service behind it, so initialization completes
 * at once with no mediation adapters. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "MobileAds.initialize: complete, no adapters");
        listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap()));
    }
}
