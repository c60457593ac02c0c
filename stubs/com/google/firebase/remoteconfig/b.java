// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings and its Builder (short names as the game calls them).
package com.google.firebase.remoteconfig;

/** Remote config settings; a is developer mode. */
public final class b {
    public final boolean a;

    public b(a builder, byte unused) {
        this.a = builder.a;
    }

    /** The settings builder; a is developer mode. */
    public static final class a {
        public boolean a;
    }
}
