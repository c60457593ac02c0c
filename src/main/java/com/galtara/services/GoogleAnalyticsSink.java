/*
 * AnalyticsService that forwards to Google Analytics through a Tracker and to Firebase Analytics,
 * either of which may be null. logEvent feeds both backends, logScreen only the tracker, and the
 * other calls only Firebase. Every method except logScreen skips a null backend, so logScreen
 * needs a tracker. Instances come from GoogleAnalyticsSinkBuilder, whose public fields are passed
 * to the constructor at build time.
 */
package com.galtara.services;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.bubbles.AppPrefs;
import com.galtara.services.Analytics.AnalyticsService;
import com.galtara.services.Analytics.UserProperty;

import java.util.Date;
import java.util.Map;

public final class GoogleAnalyticsSink implements AnalyticsService {
	private Tracker tracker;
	private FirebaseAnalytics firebaseAnalytics;

	protected GoogleAnalyticsSink(Tracker tracker, FirebaseAnalytics firebaseAnalytics) {
		this.tracker = tracker;
		this.firebaseAnalytics = firebaseAnalytics;
	}

	@Override
	public final void logEvent(String category, String action, String label, Long value) {
		if (tracker != null) {
			// Sets the Measurement Protocol event category, action, label and value; value is
			// unboxed by Long.toString.
			tracker.send(new HitBuilders.EventBuilder().set("&ec", category).set("&ea", action).set("&el", label).set("&ev", Long.toString(value)).build());
		}
		if (firebaseAnalytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("action", action);
			bundle.putString("label", label);
			// Firebase gets the category as the event name with spaces turned into underscores,
			// for example "Level Complete" becomes "Level_Complete". The numeric value is not
			// sent.
			String eventName = category.replaceAll(" ", "_");
			firebaseAnalytics.logEvent(eventName, bundle);
		}
	}

	@Override
	public final void logSelectContent(String category, String item) {
		if (firebaseAnalytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("item_id", item);
			bundle.putString("content_type", category);
			// Every select_content event carries a value of 1.
			bundle.putLong("value", 1);
			firebaseAnalytics.logEvent("select_content", bundle);
		}
	}

	@Override
	public final void logLevelUp(String category, int level) {
		if (firebaseAnalytics != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("level", level);
			bundle.putString("character", category);
			firebaseAnalytics.logEvent("level_up", bundle);
			// Also logs select_content with content type category + "_Level". For example,
			// ("Popper", 5) gives content_type "Popper_Level" and item_id "5".
			logSelectContent(category + "_Level", String.valueOf(level));
		}
	}

	@Override
	public final void logRetention() {
		if (firebaseAnalytics != null) {
			Date currDate = new Date();
			Date openDate = AppPrefs.getDate();
			// Whole days between now and the stored date, in either direction, with truncating
			// division; 36 hours gives 1. The divisor 86,400,000 fits in an int.
			int days = (int) ((Math.abs(currDate.getTime() - openDate.getTime())) / (1000 * 60 * 60 * 24));
			int retension = AppPrefs.prefs().getInteger("RETENSION", -1);
			// The stored default of -1 lets day 0 be logged on the first call. After that, a day
			// count is logged only when it exceeds the highest value stored so far.
			if (days > retension) {
				AppPrefs.prefs().putInteger("RETENSION", days);
				Bundle bundle = new Bundle();
				bundle.putLong("score", days);
				firebaseAnalytics.logEvent("post_score", bundle);
				logSelectContent("Retension", String.valueOf(days));
			}
		}
	}

	@Override
	public final void setUserProperty(UserProperty property, String value) {
		if (firebaseAnalytics != null) {
			firebaseAnalytics.setUserProperty(property.eventName, value);
		}
	}

	@Override
	public final void logEventWithParams(String event, Map<String, String> paramsMap) {
		if (firebaseAnalytics != null) {
			Bundle bundle = new Bundle();
			for (Map.Entry<String, String> param : paramsMap.entrySet()) {
				bundle.putString(param.getKey(), param.getValue());
			}
			// Each parameter is sent as a string, and spaces in the event name become underscores.
			firebaseAnalytics.logEvent(event.replaceAll(" ", "_"), bundle);
		}
	}

	@Override
	public final void logScreen(String screenName) {
		// Sets the screen name with "&cd" first, because the screen-view hit picks up the
		// tracker's current values.
		this.tracker.set("&cd", screenName);
		this.tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public final static class GoogleAnalyticsSinkBuilder {
		public Tracker tracker;
		public FirebaseAnalytics firebaseAnalytics;

		/**
		 * A field left unset stays null, which gives a sink that skips that backend.
		 */
		public final GoogleAnalyticsSink build(){
			return new GoogleAnalyticsSink(tracker, firebaseAnalytics);
		}
	}
}
