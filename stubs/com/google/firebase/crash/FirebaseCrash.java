// Stand-in for Firebase Crash Reporting's FirebaseCrash: logs breadcrumbs and reports.
package com.google.firebase.crash;

import android.util.Log;

/** Logs breadcrumbs and reported exceptions through android.util.Log. */
public final class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {}

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void report(Throwable t) {
        Log.w(TAG, "report", t);
    }
}
