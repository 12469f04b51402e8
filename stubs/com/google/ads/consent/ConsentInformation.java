/* Stand-in for the Consent SDK's ConsentInformation: no consent server behind it, so the location
 * counts as unknown (the EEA flow runs), no ad providers are listed, and the status the user chose
 * is kept in the app's SharedPreferences (UNKNOWN until a choice is made). */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class ConsentInformation {
    private static final String TAG = "Consent";
    private static final String PREFS = "ads_consent";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ConsentStatus status = storedStatus();
        Log.i(TAG, "requestConsentInfoUpdate " + String.join(",", publisherIds) + ": " + status);
        listener.onConsentInfoUpdated(status);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString(KEY_STATUS, consentStatus.name()).apply();
        Log.i(TAG, "setConsentStatus " + consentStatus);
    }

    public List<AdProvider> getAdProviders() {
        return Collections.emptyList();
    }

    private ConsentStatus storedStatus() {
        try {
            return ConsentStatus.valueOf(prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }
}
