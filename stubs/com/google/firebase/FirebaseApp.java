// Stand-in for Firebase's FirebaseApp: the default app, always set up.
package com.google.firebase;

import android.content.Context;

import java.util.List;

/** The Firebase app. */
public class FirebaseApp {
    private static final List<FirebaseApp> APPS = List.of(new FirebaseApp());

    private FirebaseApp() {}

    public static List<FirebaseApp> getApps(Context context) {
        return APPS;
    }
}
