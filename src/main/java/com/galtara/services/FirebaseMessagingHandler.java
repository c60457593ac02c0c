/*
 * Turns incoming data messages into a local notification. A message must carry a "notification"
 * key plus a title and a body. Tapping the notification opens GameActivity with action
 * "Notification" and the title and body as extras. After posting, the handler makes sure an
 * AppInfo device-info provider is installed and reports a show_notification event. Exceptions are
 * logged and printed, not rethrown.
 */
package com.galtara.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.selvanor.main.GameActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galtara.bubbles.NotificationAnalytics;

import java.util.Map;

import underground.bubble.miner.R;

public class FirebaseMessagingHandler extends FirebaseMessagingService {

	@Override
	public final void onMessageReceived(RemoteMessage message) {
		// Messages with an empty data map are ignored here.
		if (message.getData().size() > 0) {
			Map<String, String> messageData = message.getData();
			if (messageData.containsKey("notification")) {
				try {
					// A message marked as a notification but lacking a title or body posts
					// nothing.
					if (messageData.containsKey("title") && messageData.containsKey("body")) {
						Tracker mTracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXXX-X");
						mTracker.set("&aid", "UA-XXXXXXXX-X");
						Intent notificationIntent = new Intent(getApplicationContext(), GameActivity.class);
						notificationIntent.setAction("Notification");

						notificationIntent.putExtra("notification.title", messageData.get("title"));
						notificationIntent.putExtra("notification.body", messageData.get("body"));

						// With request code 0 and FLAG_UPDATE_CURRENT, an existing matching
						// pending intent gets the latest title and body extras.
						PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

						NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
								.setSmallIcon(R.drawable.ic_launcher)
								.setContentTitle(messageData.get("title"))
								.setContentText(messageData.get("body"))
								.setAutoCancel(true);

						// The pending intent is assigned after building, before build() produces the
						// Notification.
						notification.mContentIntent = pIntent;

						Notification buildedNotification = notification.build();

						NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

						// The fixed id makes each new notification replace the previous one
						// instead of stacking.
						manager.notify(998988922, buildedNotification);

						// A null provider also fails instanceof and is replaced, so the analytics
						// call below runs with an AppInfo provider.
						if (!(DeviceInfoHolder.getProvider() instanceof AppInfo)) {
							DeviceInfoHolder.provider = new AppInfo();
						}
						NotificationAnalytics.sendEvent("show_notification",new NotificationAnalytics.Event(messageData.get("title"), messageData.get("body")));
					}
				} catch (Exception e) {
					// Failures while building or posting are reported here and swallowed, so the
					// service keeps running.
					com.badlogic.gdx.Gdx.app.error("FirebaseMessagingHandler", e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}
}
