// Stand-in for the Facebook SDK's FacebookSdk: logs what it is given.
package com.facebook;

import android.content.Context;
import android.util.Log;

/** SDK set-up calls, logged. */
public final class FacebookSdk {
    private FacebookSdk() {}

    public static void setApplicationId(String applicationId) {
        Log.i("FacebookSdk", "setApplicationId " + applicationId);
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
