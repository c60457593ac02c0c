/*
 * Wraps MoPub banner and interstitial ads behind AdsProviderBase; subclasses only supply
 * getProviderName. loadBanner and loadInterstitial create the ads and start loading. After each
 * failure the listeners schedule a single 30-second retry, guarded by per-instance flags, and the
 * interstitial reloads after each dismissal. showInterstitial stores the caller's callback, and
 * later listener events report failure or opening to it. Before any load call, the show, readiness
 * and banner methods defer to the base-class behavior.
 */
package com.galtara.services.providers.mopub;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.selvanor.main.GameActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.galtara.services.Ads;
import com.galtara.services.providers.AdsProviderBase;

import java.util.Timer;
import java.util.TimerTask;

public abstract class MopubAdsProviderBase extends AdsProviderBase {

    protected GameActivity activity;

    protected Ads.AdsCallback listener;
    protected MoPubInterstitial interstitial;
    protected MoPubView bannerView;
    /**
     * Each flag guards its own retry timer. It is set when a 30-second retry is scheduled and
     * cleared once the reload runs on the UI thread.
     */
    protected boolean interstitialRetryScheduled;
    protected boolean bannerRetryScheduled;

    public MopubAdsProviderBase(GameActivity activity) {
        this.activity = activity;
        this.listener = null;
    }

    /**
     * Each call replaces bannerView with a new MoPubView and starts its first load.
     */
    public MopubAdsProviderBase loadBanner(String unitId) {
        // creates the banner
        bannerView = new MoPubView(this.activity);
        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {}

            @Override
            public synchronized void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                Gdx.app.debug("MoPubAdsProviderAbsAbs", moPubErrorCode.toString());
                // A failure schedules at most one retry. The Timer fires off the UI thread, so the
                // reload is posted back with runOnUiThread and the flag is cleared afterwards.
                if (!bannerRetryScheduled) {
                    bannerRetryScheduled = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecking the flag means a pending retry is skipped if the
                                    // flag was cleared before it ran.
                                    if (bannerRetryScheduled) {
                                        bannerView.loadAd();
                                        bannerRetryScheduled = false;
                                    }
                                }
                            });
                        }
                    }, 30000);
                }
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {}

            @Override
            public void onBannerExpanded(MoPubView moPubView) {}

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {}
        });
        bannerView.setAdUnitId(unitId);
        bannerView.loadAd();
        bannerView.setVisibility(View.VISIBLE);

        return this;
    }

    public MopubAdsProviderBase loadInterstitial(String unitId) {
        interstitial = new MoPubInterstitial(this.activity, unitId);
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {}

            @Override
            public synchronized void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                // Any stored callback hears of the failure before the retry is scheduled, so a
                // caller waiting on showInterstitial is told right away.
                if (listener != null) listener.onFailed(getProviderName());

                if (!interstitialRetryScheduled) {
                    interstitialRetryScheduled = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (interstitialRetryScheduled) {
                                        interstitial.load();
                                        interstitialRetryScheduled = false;
                                    }
                                }
                            });
                        }
                    }, 30000);
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                // onClosed is sent when the interstitial is shown, not when it is dismissed.
                if (listener != null) listener.onClosed(getProviderName());
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {}

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                // Dismissal reloads so a fresh interstitial is ready for the next show.
                interstitial.load();
            }
        });
        interstitial.load();

        return this;
    }

    @Override
    public void showInterstitial(Ads.AdsCallback _listener) {
        // The callback is stored before the null check, so later listener events can reach it.
        listener = _listener;
        if(interstitial == null){
            super.showInterstitial(listener);
            return;
        }
        if (interstitial.isReady()) {
            interstitial.show();
        } else {
            // A failed show only notifies the callback; unlike isInterstitialReady, it starts no
            // reload here.
            listener.onFailed(getProviderName());
        }
    }

    @Override
    public boolean isInterstitialReady() {
        if(interstitial == null){
            return super.isInterstitialReady();
        }
        boolean value;
        if (interstitial.isReady()) {
            value = true;
        } else {
            // While no ad is ready, every poll starts a new load.
            interstitial.load();

            value = false;
        }

        return value;
    }

    @Override
    public ViewGroup getBannerView() {
        // Calling super only throws in debug builds. Otherwise its null return is discarded and
        // the still-null bannerView is returned.
        if(bannerView == null){
              super.getBannerView();
        }
        return bannerView;
    }

    @Override
    public void dispose() {
        // Destruction runs on the UI thread. Either ad may be null if its load method was never
        // called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null)
                    bannerView.destroy();
                if (interstitial != null)
                    interstitial.destroy();
            }
        });
    }
}
