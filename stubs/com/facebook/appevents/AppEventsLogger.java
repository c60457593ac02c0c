// Stand-in for the Facebook SDK's AppEventsLogger (short name as the game calls it): logs the app activation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/** App events, logged. */
public final class AppEventsLogger {
    private AppEventsLogger() {}

    /** activateApp. */
    public static void a(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
