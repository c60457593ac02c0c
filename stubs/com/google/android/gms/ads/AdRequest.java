// Stand-in for Google Mobile Ads' AdRequest and its Builder: no network is asked, so extras are dropped.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;

/** An ad request. */
public final class AdRequest {
    private AdRequest() {}

    /** Builds a request. */
    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<? extends MediationAdapter> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
