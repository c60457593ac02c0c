// Stand-in for Google Mobile Ads' MobileAds: logs the start-up call, nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** SDK start-up. */
public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialize " + applicationId);
    }
}
