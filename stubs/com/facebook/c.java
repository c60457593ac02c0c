// Stand-in for the Facebook SDK's FacebookSdk (short names as the game calls them): logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

/** SDK set-up calls, logged. */
public final class c {
    private c() {}

    /** setApplicationId. */
    public static void a(String applicationId) {
        Log.i("FacebookSdk", "setApplicationId " + applicationId);
    }

    /** sdkInitialize. */
    public static void a(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
