// Stand-in for the engine's preferences (libGDX Preferences): written from the game's calls.
package com.badlogic.gdx;

import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Named key-value settings kept in Android's SharedPreferences. Puts are seen by later gets at once
 * and are written to the SharedPreferences when flushed ({@link #flush()}, committed).
 */
public class Preferences {
	private static final Map<SharedPreferences, Preferences> open = new WeakHashMap<>();

	private final SharedPreferences shared;
	/** Puts and removes (null) not yet flushed. */
	private final Map<String, Object> pending = new HashMap<>();

	Preferences(SharedPreferences shared) {
		this.shared = shared;
	}

	/** The one preferences object over these SharedPreferences (what the backend returns for a name). */
	public static synchronized Preferences obtain(SharedPreferences shared) {
		return open.computeIfAbsent(shared, Preferences::new);
	}

	private synchronized Object value(String key) {
		// Unflushed puts are read back here; libGDX's Android preferences read only the
		// SharedPreferences, so gets miss them.
		return pending.containsKey(key) ? pending.get(key) : shared.getAll().get(key);
	}

	private synchronized Preferences put(String key, Object value) {
		pending.put(key, value);
		return this;
	}

	/** Writes the puts and removes since the last flush. */
	public synchronized void flush() {
		SharedPreferences.Editor editor = shared.edit();
		for (Map.Entry<String, Object> entry : pending.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if (value == null) editor.remove(key);
			else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
			else if (value instanceof Integer) editor.putInt(key, (Integer) value);
			else if (value instanceof Long) editor.putLong(key, (Long) value);
			else if (value instanceof Float) editor.putFloat(key, (Float) value);
			else editor.putString(key, (String) value);
		}
		editor.commit();
		pending.clear();
	}

	public Preferences putBoolean(String key, boolean value) {
		return put(key, value);
	}

	public Preferences putInteger(String key, int value) {
		return put(key, value);
	}

	public Preferences putLong(String key, long value) {
		return put(key, value);
	}

	public Preferences putFloat(String key, float value) {
		return put(key, value);
	}

	public Preferences putString(String key, String value) {
		return put(key, value);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object value = value(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public int getInteger(String key, int defaultValue) {
		Object value = value(key);
		// Any stored number converts here; on Android libGDX throws ClassCastException if the key
		// holds another type.
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	/** The integer under the key, or 0. */
	public int getInteger(String key) {
		return getInteger(key, 0);
	}

	public long getLong(String key, long defaultValue) {
		Object value = value(key);
		return value instanceof Number ? ((Number) value).longValue() : defaultValue;
	}

	/** The long under the key, or 0. */
	public long getLong(String key) {
		return getLong(key, 0L);
	}

	/** The float under the key, or 0. */
	public float getFloat(String key) {
		Object value = value(key);
		return value instanceof Number ? ((Number) value).floatValue() : 0;
	}

	public String getString(String key, String defaultValue) {
		Object value = value(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	/** The string under the key, or "". */
	public String getString(String key) {
		return getString(key, "");
	}

	/** Whether the key holds a value. */
	public boolean contains(String key) {
		return value(key) != null;
	}

	/** Removes the key. */
	public void remove(String key) {
		put(key, null);
	}
}
