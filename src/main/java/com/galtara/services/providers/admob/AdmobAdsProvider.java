/*
 * Wraps AdMob banner and interstitial ads behind the AdsProviderBase interface for the game
 * activity. loadBanner and loadInterstitial or loadInterstitialWithExtras must run first; until
 * then getBannerView returns null and showInterstitial does nothing. The interstitial listener
 * reloads after each close or leave-application event. showInterstitial and isInterstitialReady
 * also request a new ad when none is loaded or loading. Interstitial requests and the banner retry
 * run on the UI thread. The callback passed to showInterstitial is kept in a field and used by
 * later listener events.
 */
package com.galtara.services.providers.admob;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.selvanor.main.GameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.services.Ads;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.providers.AdsProviderBase;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class AdmobAdsProvider extends AdsProviderBase {

    protected GameActivity activity;
    protected AdView bannerView;
    protected RelativeLayout bannerContainer;

    protected InterstitialAd interstitial;
    protected Ads.AdsCallback listener;
    protected Map<Class<? extends MediationAdapter>, Bundle> networkExtras;

    /**
     * This flag is static, so all instances share one pending banner retry. A failure while a
     * retry is pending schedules nothing more.
     */
    private static boolean bannerRetryScheduled = false;

    public AdmobAdsProvider(GameActivity activity) {
        this.activity = activity;
    }

    public AdmobAdsProvider loadBanner(String unitId) {

        // A detached banner is destroyed and rebuilt. One still in a view hierarchy is left
        // unchanged: debug builds throw, and other builds report the exception to crash reporting.
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                // We don't currently have provisions for changing the adView if it already is in the hierarchy
                IllegalStateException ex = new IllegalStateException("Cant change admob banner while attached to view");
                if (DeviceInfoHolder.isDebug()) throw ex;
                else FirebaseCrash.report(ex);
                return this;
            }
            bannerView.destroy();
        }

        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdUnitId(unitId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {}

            @Override
            public void onAdLoaded() {
                // bringToFront keeps a refreshed banner above its sibling views, but only when it
                // sits directly in bannerContainer.
                if (bannerView.getParent() == bannerContainer) {
                    // Whenever a banner is loaded, bring it to the top.
                    bannerView.bringToFront();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure schedules one retry 30000 ms later. The Timer thread hands the load
                // back to the UI thread, and the flag clears only after that reload starts, so
                // failures in the meantime don't stack timers.
                if (!bannerRetryScheduled) {
                    // We create a timer which loads the bannerView again in 30 seconds
                    bannerRetryScheduled = true;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bannerView.loadAd(new AdRequest.Builder().build());
                                    bannerRetryScheduled = false;
                                }
                            });
                        }
                    }, 30000);
                }
            };
        });
        bannerView.loadAd(new AdRequest.Builder().build());
        return this;
    }

    public AdmobAdsProvider loadInterstitialWithExtras(String unitId, Map<Class<? extends MediationAdapter>, Bundle> extras) {

        // The extras are stored so every later requestInterstitial attaches them, including the
        // automatic reloads; null means a plain request.
        networkExtras = extras;

        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(unitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // A load failure is reported to whichever callback last went through
                // showInterstitial, if there is one.
                if (listener != null) listener.onFailed(getProviderName());

                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdFailedToLoad, error: " + i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // The caller's onClosed fires when the ad opens, not when it is dismissed.
                if (listener != null) listener.onClosed(getProviderName());

                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdLeftApplication");

                // Leaving the app and closing the ad both start loading the next interstitial, so
                // one is ready for the next show.
                requestInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdClosed");

                requestInterstitial();
            }
        });
        // The first request starts at once, so readiness can be polled soon after setup.
        requestInterstitial();

        return this;
    }

    public AdmobAdsProvider loadInterstitial(String unitId) {
        return loadInterstitialWithExtras(unitId, null);
    }

    public String getBannerAdUnitId() {
        return bannerView == null ? null : bannerView.getAdUnitId();
    }

    public String getInterstitialAdUnitId() {
        return interstitial == null ? null : interstitial.getAdUnitId();
    }

    /**
     * Builds a fresh request on the UI thread each time and copies every network extras bundle
     * into it. interstitial must be non-null, which holds once loadInterstitialWithExtras has run.
     */
    private void requestInterstitial() {

        activity.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    if (networkExtras != null) {
                        // Add all available network extras
                        for (Map.Entry<Class<? extends MediationAdapter>, Bundle> entry : networkExtras.entrySet()) {
                            builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
                        }
                    }

                    interstitial.loadAd(builder.build());
                }
            }
        );
    }

    @Override
    public String getProviderName() {
        return "admob";
    }

    @Override
    public ViewGroup getBannerView() {
        // Returns the AdView directly, or null before loadBanner, without the base class debug
        // check.
        return bannerView;
    }

    @Override
    public void showInterstitial(Ads.AdsCallback _listener) {
        // If no interstitial was ever loaded, this does nothing: the callback is neither stored
        // nor invoked.
        if (interstitial != null) {
            listener = _listener;

            if (interstitial.isLoaded()) {
                Gdx.app.debug("com.galtara.services.adsproviders.AdmobAdsProvider", "Show Interstitial");
                interstitial.show();
            } else {
                // Not loaded and not loading means the last attempt failed, so this reports
                // failure now and requests again. While a load is in progress the call returns
                // without invoking the callback.
                if (!interstitial.isLoading()) {
                    listener.onFailed(getProviderName());
                    requestInterstitial();
                }
            }
        }
    }

    @Override
    public boolean isInterstitialReady() {
        // Polling readiness also starts a reload whenever no load is in flight.
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                return true;
            } else {
                if (!interstitial.isLoading()) {
                    requestInterstitial();
                }
            }
        }
        return false;
    }


    @Override
    public void dispose() {
        // Destroys the banner on the UI thread; the interstitial has no destroy step here.
        activity.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                }
            }
        );
    }
}
