/*
 * Holds the static Purchaser used to buy PurchaseItems, each identified by its key string;
 * outcomes come back through PurchaseCallback.
 */
package com.galtara.services;

public final class PurchaseService {
	
	/**
	 * Stays null until assigned; unlike Ads and Analytics, this holder has no fallback default.
	 */
	public static Purchaser purchaser = null;
	
	public static enum PurchaseItems{
		FREE_ADS("free_ads");
		public String key;
		private PurchaseItems(String key) {
			this.key = key;
		}
	}
	
	public static interface Purchaser{
		void purchase(PurchaseItems item, PurchaseCallback callback);
	}
	
	/**
	 * Logs the requested item and calls only onComplete, never onSuccess or onFailure.
	 */
	public final static class FakePurchaser implements Purchaser {

		@Override
		public final void purchase(PurchaseItems item, PurchaseCallback callback) {
			com.badlogic.gdx.Gdx.app.debug("PurchaseService", "buying" + item.key);
			new PurchaseResult(0,"Mockup success");
			callback.onComplete();
		}
		
	}
	
	public static interface PurchaseCallback{
		void onSuccess(PurchaseResult result);
		void onFailure();
		void onComplete();
	}
	
	public final static class PurchaseResult{
		public int code;
		private String message;
		public PurchaseResult(int code, String message) {
			this.message = message;
			this.code = code;
		}
	}
}
