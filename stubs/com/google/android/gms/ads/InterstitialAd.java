// Stand-in for Google Mobile Ads' InterstitialAd: loads at once; when shown it reports opened, then closed, displaying nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Full-screen ad; callbacks are posted on the main Looper. */
public final class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {};
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads even with no ad unit id set, where Google's InterstitialAd throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        AdListener l = listener;
        main.post(l::onAdLoaded);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loading finishes at once, so never. */
    public boolean isLoading() {
        return false;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "interstitial " + adUnitId + " shown and closed (nothing displayed)");
        AdListener l = listener;
        main.post(l::onAdOpened);
        main.post(l::onAdClosed);
    }
}
