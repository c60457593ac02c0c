/*
 * Static front for ads. Every call goes through getInstance, which installs NoOpAds the first time
 * it finds instance unset. Assigning instance beforehand swaps in a real AdsService, such as
 * AdsManager.
 */
package com.galtara.services;

import com.galtara.bubbles.GameConfig;

public final class Ads {
	
	public static AdsService instance = null;
	
	/**
	 * The check is not synchronized, so the first caller to find instance null installs the
	 * fallback.
	 */
	public static AdsService getInstance(){
		if (instance == null) {
			instance = new NoOpAds();
		}
		return instance;
	}
	
	public static boolean showInterstitial(AdsCallback callback, String... networks ){
		return getInstance().showInterstitial(callback, networks);
	}
	
	public static boolean showFirstAvailable(AdsCallback callback, String... networks ){
		return getInstance().showFirstAvailable(callback, networks);
	}
	
	public static boolean setBannerVisible(boolean visible){
		// Static callers cannot choose a network here; the banner network is always
		// GameConfig.adNetworkName.
		return getInstance().setBannerVisible(GameConfig.adNetworkName, visible);
	}
	
	public final static class NoOpAds implements AdsService{
		@Override
		public final boolean setBannerVisible(String network, boolean visible) {
			return true;
		}
		
		@Override
		public final boolean showInterstitial(AdsCallback callback, String... networks) {
			// Reports failure at once through the callback with "ALL", yet returns true.
			callback.onFailed("ALL");
			return true;
		}

		@Override
		public final boolean showFirstAvailable(AdsCallback callback, String... networks) {
			// Names the first requested network as failed, or "NONE" when the list is empty.
			callback.onFailed(networks.length > 0 ? networks[0] : "NONE");
			return true;
		}
	}
	
	public enum AdsType{
		BANNER,
		INTERSTITIAL,
		REWARDED,
		NATIVE
	}
	
	public interface AdsService {
		public boolean setBannerVisible(String network, boolean visible);
		public boolean showInterstitial(AdsCallback callback, String... networks);
		public boolean showFirstAvailable(AdsCallback callback, String... networks);
	};
	
	/**
	 * All hooks default to doing nothing, so subclasses override only the outcomes they need.
	 */
	public static abstract class AdsCallback {
		public void onShown(String network){};
		public void onClosed(String network){};
		public void onFailed(String network){};
	}
}
