// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (short names as the game calls them): serves the defaults the game sets.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Remote config: values are the defaults per namespace; a fetch finds nothing new. */
public final class a {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final a INSTANCE = new a();

    /** The settings in force; the game writes them under lock d. */
    public final Settings c = new Settings();
    public final ReadWriteLock d = new ReentrantReadWriteLock();
    private final Map<String, Map<String, Object>> defaults = new HashMap<>();

    private a() {}

    /** Settings in force; d is developer mode. */
    public static final class Settings {
        public boolean d;
    }

    /** getInstance. */
    public static a a() {
        return INSTANCE;
    }

    /** Settings changed. */
    public void c() {
        Log.i(TAG, "developer mode " + c.d);
    }

    /** setDefaults. */
    public synchronized void a(Map<String, Object> values, String namespace) {
        defaults.computeIfAbsent(namespace, k -> new HashMap<>()).putAll(values);
    }

    /** getLong: the default as a number, 0 when it is missing or not a number. */
    public long a(String key, String namespace) {
        try {
            return Long.parseLong(b(key, namespace));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** getString: the default as text, "" when it is missing. */
    public synchronized String b(String key, String namespace) {
        Object value = defaults.getOrDefault(namespace, Map.of()).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** fetch: completes at once with no new values. */
    public Task<Void> a(long cacheExpirationSeconds) {
        Log.i(TAG, "fetch: no new values");
        return new Task<>();
    }

    /** activateFetched: nothing was fetched, so nothing changes. */
    public boolean b() {
        return false;
    }
}
