/*
 * Drives push notifications through the Android components the manifest declares. Robolectric
 * builds the messaging handler while the game is closed, the notification it posts is read back
 * from the NotificationManager shadow, and its content intent starts a new GameActivity. The
 * server's request log holds the show and enter reports, each checked with request, which waits
 * for the report.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtara.bubbles.ServerTestBase;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.galtara.receivers.NotificationAlarmReceiver;
import com.google.firebase.messaging.RemoteMessage;
import com.selvanor.main.GameActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** A push message shows a notification and reports it; the game started from it reports the entry. */
public class NotificationTest extends ServerTestBase {

    private static final String REPORT = "POST analytics.example/notifications-analytics-data?game_package=underground.bubble.miner&data_type=";

    /** The message arrives while the game is closed; the player opens the game from the notification. */
    @Test
    public void pushShowsNotificationThatOpensTheGame() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        // Checks that the manifest routes Firebase's messaging action to this handler, since the
        // test then calls the handler directly.
        assertEquals(FirebaseMessagingHandler.class.getName(), activity.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // Closing the game first means the message is handled with no game running.
        endGame();
        Robolectric.setupService(FirebaseMessagingHandler.class).onMessageReceived(
                new RemoteMessage(Map.of("notification", "", "title", "Gold rush", "body", "New mines & levels")));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Gold rush", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New mines & levels", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // In the report text, spaces become underscores and & becomes %26, so "New mines & levels"
        // is sent as New_mines_%26_levels.
        request(server, REPORT + "show_notification&title=Gold_rush&content=New_mines_%26_levels&ver=0.1");
        // The new controller and activity replace the test's fields, so later helpers act on the
        // game opened from the notification.
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        activity = controller.get();
        runUntil(MainMenuScreen.class, 10);
        request(server, REPORT + "enter_notification&title=Gold_rush&content=New_mines_%26_levels&ver=0.1");
    }

    /** Android delivers the alarm to the receiver declared in the manifest, which logs it. */
    @Test
    public void alarmReceiverLogsTheNotification() {
        // An explicit intent, so Robolectric delivers it straight to the receiver class.
        activity.sendBroadcast(new Intent(activity, NotificationAlarmReceiver.class));
        run(0.1);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("content_type=Notifications") && log.msg.contains("item_id=Show test")));
    }
}
