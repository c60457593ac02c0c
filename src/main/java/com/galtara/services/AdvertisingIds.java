/*
 * Supplies an advertising id through a pluggable static source. The default source creates a
 * random UUID once, flushes it to AppPrefs under ADVERTISING_ID_KEY, and returns the stored value
 * on every later call.
 */
package com.galtara.services;

import com.galtara.bubbles.AppPrefs;

import java.util.UUID;

public final class AdvertisingIds {
	
	public static AdvertisingIdSource source = null;
	
	public static interface AdvertisingIdSource{
		String getAdvertisingId();
	}
	
	public static final class DefaultAdvertisingIdSource implements AdvertisingIdSource{

		@Override
		public final String getAdvertisingId() {
			if (!AppPrefs.prefs().contains("ADVERTISING_ID_KEY")){
				AppPrefs.prefs().putString("ADVERTISING_ID_KEY", UUID.randomUUID().toString()).flush();
			}
			return AppPrefs.prefs().getString("ADVERTISING_ID_KEY");
		}
		
	}
}
