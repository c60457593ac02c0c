// Stand-in for the Android support library's NotificationCompat: hands on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Support library notification helpers. */
public final class NotificationCompat {
    private NotificationCompat() {}

    /** Builds a notification. */
    public static final class Builder {
        private static final String CHANNEL = "default";
        private final Context context;
        private final Notification.Builder builder;
        /** The content intent, read by build(). */
        public PendingIntent mContentIntent;

        public Builder(Context context) {
            this.context = context;
            builder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** With true, the notification goes away when tapped. */
        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** From Android 8 on, in a default channel. */
        public Notification build() {
            // From Android 8 this stub creates and uses a "default" channel; the support library's
            // build() creates none.
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId(CHANNEL);
            }
            return builder.setContentIntent(mContentIntent).build();
        }
    }
}
