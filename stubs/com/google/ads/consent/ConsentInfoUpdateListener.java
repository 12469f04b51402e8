/* Stand-in for the Consent SDK's ConsentInfoUpdateListener: the outcome of a consent lookup. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
