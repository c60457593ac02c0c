// Stand-in for Google Analytics' HitBuilders: build the field maps a tracker sends.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Hit builders. */
public final class HitBuilders {
    private HitBuilders() {}

    /** Collects a hit's fields. */
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        public T set(String key, String value) {
            fields.put(key, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /** An event hit. */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
    }

    /** A screen view hit. */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }
}
