// Stand-in for Google Mobile Ads' AdView: an empty banner view that loads at once and displays nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/** Banner view; onAdLoaded is posted on the main Looper. */
public class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {};
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {}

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
     * Unlike Google's AdView, loading with no size or unit id set does not throw here.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner " + adUnitId + " loaded (nothing displayed)");
        AdListener l = listener;
        main.post(l::onAdLoaded);
    }

    /** Drops callbacks not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
