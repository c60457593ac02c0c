// Stand-in for the Facebook SDK's AppEventsLogger: logs the app activation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/** App events, logged. */
public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
