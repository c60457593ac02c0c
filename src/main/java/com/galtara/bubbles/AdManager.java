/*
 * Holds a single static instance that registers with BubbleGame as a lifecycle listener when it is
 * constructed, so PrefsHolder.fetch runs at start-up and again on resume. dispose only clears the
 * static reference, and the next create call then builds and registers a new instance.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.modes.LifecycleAdapter;
import com.galtara.services.PrefsHolder;

public final class AdManager extends LifecycleAdapter {
    /**
     * Each key is GameConfig.undergroundPrefix joined to a fixed name, so all five keys share that
     * prefix.
     */
    public static final String BANNER_ID = GameConfig.undergroundPrefix + "ADMOB_BANNER_ID";
    public static final String INTERSTITIAL_ID = GameConfig.undergroundPrefix + "ADMOB_INTERSTITIAL_ID";
    public static final String INTERSTITIAL_VIDEO_ID = GameConfig.undergroundPrefix + "ADMOB_INTERSTITIAL_VIDEO_ID";
    public static final String VUNGLE_VIDEO_ID_KEY = GameConfig.undergroundPrefix + "VUNGLE_VIDEO_ID_KEY_STRING";
    public static final String ANALYTICS_TRACKER_KEY = GameConfig.undergroundPrefix + "ANALYTICS_TRACKER_ID";

    private static AdManager instance;

    private AdManager() {
        // Remote config is fetched both on creation and on every resume.
        PrefsHolder.fetch();
        BubbleGame.instance.addListener(this);
    }

    public static void create() {
        if (instance == null) {
            instance = new AdManager();
        }
    }

    @Override
    public void resume() {
        // Recreates the instance if dispose cleared it, before fetching.
        create();
        PrefsHolder.fetch();
    }

    @Override
    public void dispose() {
        instance = null;
    }
}
