// Stand-in for Firebase Crash Reporting's FirebaseCrash (also under its short names): logs breadcrumbs and reports.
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

    /** log. */
    public static void a(String message) {
        log(message);
    }

    /** report. */
    public static void a(Throwable t) {
        report(t);
    }
}
