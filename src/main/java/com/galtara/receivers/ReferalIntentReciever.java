/*
 * Reads the "referrer" extra from a broadcast and builds a Google Analytics tracker and a Firebase
 * sink. It splits the URL-encoded query into a map and logs utm_source and utm_medium as
 * select-content. When either one equals "crossPromotion", it splits utm_campaign into a campaign
 * and a creative and reports an install_promo cross-promotion. Any exception during setup or
 * parsing is logged and reported through FirebaseCrash, so it does not leave onReceive.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.CrossPromotionAnalytics;
import com.galtara.services.AppInfo;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.GoogleAnalyticsSink;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferalIntentReciever extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		FirebaseCrash.log("parsing referrer");
		String referrerString = intent.getStringExtra("referrer");
		// A broadcast without a referrer extra is ignored, and nothing is logged to analytics.
		if (referrerString == null) return;
		try {
			FirebaseCrash.log("Analytics initializing");
			// The provider is replaced unless it is already an AppInfo; a null provider fails the
			// instanceof test too.
			if (DeviceInfoHolder.getProvider() == null || !(DeviceInfoHolder.getProvider() instanceof AppInfo)) {
				DeviceInfoHolder.provider = new AppInfo();
			}
			Tracker mTracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
			mTracker.set("&aid", "UA-XXXXXXXX-X");
			GoogleAnalyticsSink.GoogleAnalyticsSinkBuilder builder = new GoogleAnalyticsSink.GoogleAnalyticsSinkBuilder();
			builder.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
			builder.tracker = mTracker;
			GoogleAnalyticsSink sink = builder.build();
			FirebaseCrash.log("Analytics initialized, moving to referrer parsing");
			Map<String, String> queries = new LinkedHashMap<String, String>();
			String[] pairs = referrerString.split("&");
			for (String pair : pairs) {
				int idx = pair.indexOf("=");
				// For example, "utm_source=crossPromotion&utm_medium=banner" gives
				// {utm_source=crossPromotion, utm_medium=banner}. A repeated key keeps its last
				// value. A pair with no "=" gives idx -1, so substring throws and control jumps to
				// the catch before anything is logged.
				queries.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
			}
			// A missing key concatenates as "null", giving for example "source-null".
			sink.logSelectContent("source-" + queries.get("utm_source"), "medium-" + queries.get("utm_medium"));
			if ("crossPromotion".equals(queries.get("utm_source")) || "crossPromotion".equals(queries.get("utm_medium"))) {
				String utm_campaign = queries.get("utm_campaign");
				if (utm_campaign != null) {
					// "summer_creative_banner" splits into ["summer", "banner"] and is reported
					// with creative "banner". A campaign without the separator, or one ending in
					// it such as "summer_creative_", yields one element (split drops trailing
					// empties) and is reported as "old_format". Three or more parts are not
					// reported.
					String[] campaignData = utm_campaign.split("_creative_");
					if (campaignData.length == 1) {
						CrossPromotionAnalytics.reportCrossPromotion("install_promo",
								new CrossPromotionAnalytics.CrossPromotionData(utm_campaign,"old_format",queries.get("utm_source")));
					} else if (campaignData.length == 2) {
						CrossPromotionAnalytics.reportCrossPromotion("install_promo",
								new CrossPromotionAnalytics.CrossPromotionData(campaignData[0], campaignData[1], queries.get("utm_source")));
					}
				}
			}
		} catch (Exception e) {
			// Covers decoding, substring and SDK failures alike; the event is logged and the
			// exception is reported, not rethrown.
			FirebaseCrash.log("failed parsing referrer");
			FirebaseCrash.report(e);
		}

	}
}
