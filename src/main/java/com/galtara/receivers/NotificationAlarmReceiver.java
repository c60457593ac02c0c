/*
 * On any broadcast it receives, logs a "Notifications"/"Show test" select-content hit through an
 * analytics sink built with Firebase only.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.services.GoogleAnalyticsSink;

public class NotificationAlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// With no FirebaseApp initialized in this process, the receiver returns and logs nothing.
		if (FirebaseApp.getApps(context).isEmpty()) return;
		FirebaseAnalytics firebaseAnalytics =FirebaseAnalytics.getInstance(context);
		GoogleAnalyticsSink.GoogleAnalyticsSinkBuilder builder = new GoogleAnalyticsSink.GoogleAnalyticsSinkBuilder();
		// Only the Firebase half is set, so the sink's tracker stays null, and logSelectContent
		// does not use the tracker.
		builder.firebaseAnalytics = firebaseAnalytics;
		GoogleAnalyticsSink sink = builder.build();
		sink.logSelectContent("Notifications","Show test");
	}

}
