// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: serves the defaults the game sets.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Remote config: values are the defaults per namespace; a fetch finds nothing new. */
public final class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The settings in force; the game writes them under {@code configLock}. */
    public final Settings configSettings = new Settings();
    public final ReadWriteLock configLock = new ReentrantReadWriteLock();
    private final Map<String, Map<String, Object>> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {}

    /** Settings in force. */
    public static final class Settings {
        public boolean developerModeEnabled;
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void onSettingsChanged() {
        Log.i(TAG, "developer mode " + configSettings.developerModeEnabled);
    }

    public synchronized void setDefaults(Map<String, Object> values, String namespace) {
        defaults.computeIfAbsent(namespace, k -> new HashMap<>()).putAll(values);
    }

    /** The default as a number, 0 when it is missing or not a number. */
    public long getLong(String key, String namespace) {
        try {
            return Long.parseLong(getString(key, namespace));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The default as text, "" when it is missing. */
    public synchronized String getString(String key, String namespace) {
        Object value = defaults.getOrDefault(namespace, Map.of()).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Completes at once with no new values. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Log.i(TAG, "fetch: no new values");
        return new Task<>();
    }

    /** Nothing was fetched, so nothing changes. */
    public boolean activateFetched() {
        return false;
    }
}
