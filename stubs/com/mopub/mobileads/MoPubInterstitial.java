// Stand-in for MoPub's MoPubInterstitial: loads at once; when shown it reports shown, then dismissed, displaying nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Full-screen ad; callbacks are posted on the main Looper. */
public class MoPubInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    /** Interstitial callbacks. */
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // No ad is requested, so the interstitial is ready at once; MoPub's load fetches an ad
        // over the network and reports loaded or failed only after the answer arrives.
        ready = true;
        InterstitialAdListener l = listener;
        if (l != null) main.post(() -> l.onInterstitialLoaded(this));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        Log.i("MoPubInterstitial", "interstitial " + adUnitId + " shown and dismissed (nothing displayed)");
        InterstitialAdListener l = listener;
        if (l == null) return;
        main.post(() -> l.onInterstitialShown(this));
        main.post(() -> l.onInterstitialDismissed(this));
    }

    /** Drops callbacks not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
