// Stand-in for MoPub's MoPubView: an empty banner view that loads at once and displays nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/** Banner view; onBannerLoaded is posted on the main Looper. */
public class MoPubView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private String adUnitId;

    /** Banner callbacks. */
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Log.i("MoPubView", "banner " + adUnitId + " loaded (nothing displayed)");
        BannerAdListener l = listener;
        if (l != null) main.post(() -> l.onBannerLoaded(this));
    }

    /** Drops callbacks not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
