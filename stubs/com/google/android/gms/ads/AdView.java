/* Stand-in for Google Mobile Ads' AdView: a plain view that shows no ad; it keeps its unit id,
 * size and the last request it was given. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "Ads";

    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        Log.i(TAG, "AdView.setAdUnitId " + adUnitId);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        Log.i(TAG, "AdView.setAdSize " + adSize);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        Log.i(TAG, "AdView.loadAd " + adUnitId + " " + adSize + " " + request);
    }

    public void resume() {
        Log.i(TAG, "AdView.resume " + adUnitId);
    }

    public void pause() {
        Log.i(TAG, "AdView.pause " + adUnitId);
    }

    public void destroy() {
        Log.i(TAG, "AdView.destroy " + adUnitId);
    }
}
