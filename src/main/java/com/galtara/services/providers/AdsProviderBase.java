/*
 * Default ad provider that supports no ad formats. Subclasses supply a name and override the
 * banner and interstitial methods they implement. The lifecycle hooks stay no-ops unless a
 * subclass overrides them.
 */
package com.galtara.services.providers;

import android.view.ViewGroup;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galtara.services.Ads;
import com.galtara.services.DeviceInfoHolder;

public abstract class AdsProviderBase implements LifecycleListener {

    public abstract String getProviderName();

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    public ViewGroup getBannerView() {
        // In debug builds an unsupported call fails loudly and names the provider. Otherwise the
        // banner falls back to null and interstitial readiness falls back to false.
        if (DeviceInfoHolder.isDebug()) throw new GdxRuntimeException(getProviderName() + " Does not support banners");
        return null;
    }

    public boolean isInterstitialReady() {
        if (DeviceInfoHolder.isDebug()) throw new GdxRuntimeException(getProviderName() + " Does not support interstitial ads");
        return false;
    }

    public void showInterstitial(Ads.AdsCallback listener) {
        if (DeviceInfoHolder.isDebug()) throw new GdxRuntimeException(getProviderName() + " Does not support interstitial ads");
    }

    @Override
    public void dispose() {}
}
