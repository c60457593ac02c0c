/*
 * Routes ad requests to registered providers, which it keys both by ad type and by provider name,
 * and tracks the one banner view currently attached. AdsManagerBuilder creates it, sets the
 * activity and banner container, and fills both maps through addProvider. Each request first
 * checks that a requested name is registered for the needed type, then does its view and show work
 * on the Android UI thread through activity.runOnUiThread. pause, resume and dispose go to each
 * provider in adsByName.
 */
package com.galtara.services;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;
import com.selvanor.main.GameActivity;
import com.galtara.services.Ads.AdsCallback;
import com.galtara.services.Ads.AdsService;
import com.galtara.services.Ads.AdsType;
import com.galtara.services.providers.AdsProviderBase;

import java.util.HashMap;

public final class AdsManager implements LifecycleListener, AdsService {

	/**
	 * The list per type keeps registration order; the same provider can appear under several
	 * types.
	 */
	protected HashMap<AdsType, Array<AdsProviderBase>> adsByType;
	/**
	 * A provider name registered twice keeps only the last provider here, while adsByType keeps
	 * both.
	 */
	protected HashMap<String, AdsProviderBase> adsByName;
	protected GameActivity activity;
	protected RelativeLayout bannerContainer;

	/**
	 * The banner currently added to bannerContainer, or null; only the UI-thread code in
	 * setBannerVisible changes it.
	 */
	protected View bannerView = null;

	protected  AdsManager() {
		adsByType = new HashMap<>();
		adsByName = new HashMap<>();
	}
	
	public final AdsProviderBase getProvider(String providerName) {
		return adsByName.get(providerName);
	}

	@Override
	public final boolean setBannerVisible(final String adName, final boolean visible) {
		// True when adName is registered as a BANNER provider; the result is returned before the
		// queued UI work has run.
		boolean isAdSupported = false;
		if (adsByType.get(AdsType.BANNER) != null) {
			for (AdsProviderBase provider : adsByType.get(AdsType.BANNER)) {
				if (provider.getProviderName().equals(adName)) {
					isAdSupported = true;
				}
			}
		}
		if (isAdSupported) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					RelativeLayout.LayoutParams adParams =
							new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
						adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Showing with nothing attached adds adName's banner, centred at the bottom of
					// the container and brought to the front.
					if (visible) {
						if (bannerView == null) {
							bannerView = adsByName.get(adName).getBannerView();
							bannerContainer.addView(bannerView, adParams);
							bannerView.bringToFront();
						}
					}
					// Showing while another provider's banner is attached removes that banner and
					// puts adName's banner in its place.
					if (visible && bannerView != adsByName.get(adName).getBannerView()) {
						bannerContainer.removeView(bannerView);
						bannerContainer.addView(adsByName.get(adName).getBannerView(), adParams);
						adsByName.get(adName).getBannerView().bringToFront();
						bannerView = adsByName.get(adName).getBannerView();
					}
					// Hiding only removes the banner when it belongs to adName; a hide request for
					// a provider whose banner is not attached changes nothing.
					if (!visible && bannerView == adsByName.get(adName).getBannerView()) {
						bannerContainer.removeView(bannerView);
						bannerView = null;
					}
				}
			});
		}
		return isAdSupported;
	}

	public final boolean isBannerShown(String network) {
		// network must be a registered name, because the lookup result is dereferenced.
		return bannerView != null && adsByName.get(network).getBannerView() == bannerView;
	}

	@Override
	public final boolean showInterstitial(final AdsCallback callback, String... adsPrefsList) {
		// Keeps the caller's preference order, filtered to INTERSTITIAL providers. For example,
		// prefs ("a", "b", "c") with "b" and "c" registered give ["b", "c"].
		final Array<String> supportedAdsPrefs = new Array<String>();
		com.badlogic.gdx.Gdx.app.debug("com.galtara.services.AndroidAdsServiceImpl", "showWaterFallInterstitial()");
		if (adsByType.get(AdsType.INTERSTITIAL) != null) {
			for (String prefId : adsPrefsList) {
				for (AdsProviderBase provider : adsByType.get(AdsType.INTERSTITIAL)) {
					if (provider.getProviderName().equals(prefId)) {
						supportedAdsPrefs.add(prefId);
					}
				}
			}
		} else {
			callback.onFailed("ALL");
			return false;
		}
		// No registered match fails synchronously with "ALL" and returns false, and nothing is
		// queued.
		if (supportedAdsPrefs.size <= 0) {
			callback.onFailed("ALL");
			return false;
		}
		com.badlogic.gdx.Gdx.app.debug("com.galtara.services.AndroidAdsServiceImpl", "Founded Supported AdsProviders");
		// The returned true only means the attempt was queued; a later failure arrives as
		// onFailed("ALL").
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (String adProvider : supportedAdsPrefs) {
					// The first ready provider in preference order wins; onShown fires before that
					// provider's showInterstitial is called.
					if (adsByName.get(adProvider).isInterstitialReady()) {
						com.badlogic.gdx.Gdx.app.debug("com.galtara.services.AndroidAdsServiceImpl", "Showing Interstitial: " + adProvider);
						callback.onShown(adProvider);
						adsByName.get(adProvider).showInterstitial(callback);
						return;
					}
				}
				com.badlogic.gdx.Gdx.app.debug("com.galtara.services.AndroidAdsServiceImpl", "Failed Showing Interstitial");
				callback.onFailed("ALL");
			}
		});
		return true;
	}

	@Override
	public final boolean showFirstAvailable(final AdsCallback callback, String... adsPrefsList) {
		// Uses the same filtering and synchronous failure rules as showInterstitial.
		final Array<String> supportedAdsPrefs = new Array<String>();
		if (adsByType.get(AdsType.INTERSTITIAL) != null) {
			for (String prefId : adsPrefsList) {
				for (AdsProviderBase provider : adsByType.get(AdsType.INTERSTITIAL)) {
					if (provider.getProviderName().equals(prefId)) {
						supportedAdsPrefs.add(prefId);
					}
				}
			}
		} else {
			callback.onFailed("ALL");
			return false;
		}
		if (supportedAdsPrefs.size <= 0) {
			callback.onFailed("ALL");
			return false;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reports the first ready provider through onShown but does not call its
				// showInterstitial.
				for (String adProvider : supportedAdsPrefs) {
					if (adsByName.get(adProvider).isInterstitialReady()) {
						callback.onShown(adProvider);
						return;
					}
				}
				callback.onFailed("ALL");
			}
		});
		return true;
	}

	@Override
	public final void pause() {
		// Iterates over adsByName, so each distinct name is handled once even if the provider sits
		// under several types.
		for (AdsProviderBase provider: adsByName.values()) {
			provider.pause();
		}
	}

	@Override
	public final void resume() {
		for (AdsProviderBase provider: adsByName.values()) {
			provider.resume();
		}
	}

	@Override
	public final void dispose() {
		for (AdsProviderBase provider: adsByName.values()) {
			provider.dispose();
		}
	}

	public final static class AdsManagerBuilder {
		public AdsManager manager;

		/**
		 * The activity and container set here are what setBannerVisible and the show methods post
		 * to and add views into.
		 */
		public AdsManagerBuilder(
				com.selvanor.main.GameActivity context,
				RelativeLayout bannerContainer) {
			manager = new AdsManager();
			manager.activity = context;
			manager.bannerContainer = bannerContainer;
		}

		/**
		 * Returns the builder for chaining. An empty types array registers the provider under no
		 * type and, because the name is stored inside the loop, under no name either.
		 */
		public final AdsManagerBuilder addProvider(Array<AdsType> types, AdsProviderBase provider) {
			for (AdsType type: types) {
				if (!manager.adsByType.containsKey(type)) {
					manager.adsByType.put(type, new Array<AdsProviderBase>());
				}
				manager.adsByType.get(type).add(provider);
				// Rewritten once per type with the same key and provider.
				manager.adsByName.put(provider.getProviderName(), provider);
			}
			return this;
		}
	}
}
