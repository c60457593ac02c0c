// Stand-in for Google Analytics' Tracker: logs each hit with the fields set on it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Keeps fields set on it and logs each hit sent. */
public final class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        Log.i("GoogleAnalytics", "send " + all);
    }
}
