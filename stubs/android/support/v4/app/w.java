// Stand-in for the Android support library's NotificationCompat (short names as the game calls them): hands on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** NotificationCompat. */
public final class w {
    private w() {}

    /** NotificationCompat.Builder. */
    public static final class d {
        private static final String CHANNEL = "default";
        private final Context context;
        private final Notification.Builder builder;
        /** contentIntent, read by b(). */
        public PendingIntent d;

        public d(Context context) {
            this.context = context;
            builder = new Notification.Builder(context);
        }

        /** setSmallIcon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle. */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Taken as setAutoCancel(true): the notification goes away when tapped. */
        public d a() {
            builder.setAutoCancel(true);
            return this;
        }

        /** build; from Android 8 on, in a default channel. */
        public Notification b() {
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId(CHANNEL);
            }
            return builder.setContentIntent(d).build();
        }
    }
}
