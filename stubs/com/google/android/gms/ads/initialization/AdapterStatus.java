/* Stand-in for Google Mobile Ads' AdapterStatus: one mediation adapter's description and
 * initialization latency. */
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
