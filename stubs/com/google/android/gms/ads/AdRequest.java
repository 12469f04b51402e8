/* Stand-in for Google Mobile Ads' AdRequest: an immutable request carrying the network extras
 * bundles (e.g. "npa" = "1" for the AdMob adapter) added through its Builder. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = new LinkedHashMap<>(networkExtras);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AdRequest{");
        String sep = "";
        for (Map.Entry<Class<?>, Bundle> e : networkExtras.entrySet()) {
            sb.append(sep).append(e.getKey().getSimpleName()).append('=').append(e.getValue());
            sep = ", ";
        }
        return sb.append('}').toString();
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, new Bundle(extras));
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
