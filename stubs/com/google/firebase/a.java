// Stand-in for Firebase's FirebaseApp under its short name.
package com.google.firebase;

import android.content.Context;

import java.util.List;

/** FirebaseApp's short name. */
public final class a extends FirebaseApp {
    private a() {}

    /** getApps. */
    public static List<FirebaseApp> a(Context context) {
        return getApps(context);
    }
}
