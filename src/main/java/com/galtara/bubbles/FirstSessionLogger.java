/*
 * During the first session, records the order in which each game mode is first started, and logs
 * that order once when the app pauses. Class loading decides whether the session qualifies, maps
 * each start property to one of five slots and registers the pause callback; init() only triggers
 * that loading. recordStartProperty fills the slots. The callback sends them and stores a
 * preference flag that stops further recording and logging.
 */
package com.galtara.bubbles;

import com.galtara.services.Analytics;
import com.galtara.services.PauseHandlerHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Records the order in which game modes are started during the first session and logs it once. */
public final class FirstSessionLogger {
    
    /**
     * Evaluated once at class load, so it reflects the session count and flag as they are when
     * init() or any other first use runs.
     */
    private static boolean firstSessionPending = 
    		AppPrefs.getSessionCount() == 1 && !AppPrefs.prefs().contains("FirstSessionMainMenuLogger");
    
    /**
     * A slot stays "0" until its mode starts and then holds its 1-based rank, so starting arcade
     * then puzzle gives [2, 1, 0, 0, 0].
     */
    private static String[] sessionValues = { "0", "0", "0", "0", "0" };
    private static int nextValueIndex = 0;
    private static final Map<Analytics.UserProperty, Integer> propertyIndexes = new HashMap<>();

    static {
        propertyIndexes.put(Analytics.UserProperty.START_PUZZLE, 0);
        propertyIndexes.put(Analytics.UserProperty.START_ARCADE, 1);
        propertyIndexes.put(Analytics.UserProperty.START_CLASSIC, 2);
        propertyIndexes.put(Analytics.UserProperty.START_BLASTER, 3);
        propertyIndexes.put(Analytics.UserProperty.START_POPPER, 4);
        if (firstSessionPending) {
            Callable<Void> handlePause = new Callable<Void>() {
                @Override
                public final Void call() {
                    // Checked again, so the event is sent only once even if pause fires more than
                    // once.
                    if (!AppPrefs.prefs().contains("FirstSessionMainMenuLogger")) {
                        Analytics.logSelectContent("FirstSession", Arrays.toString(sessionValues));
                        AppPrefs.prefs().putBoolean("FirstSessionMainMenuLogger", true);
                    }
                    return null;
                }
            };
            
            // A mock handler is installed when none exists, so register is never called on null.
            if (PauseHandlerHolder.handler == null) {
                PauseHandlerHolder.handler = new PauseHandlerHolder.MockPauseHandler();
            }
            PauseHandlerHolder.handler.register("FirstSessionMainMenuLogger", handlePause);
        }
    }

    /** Forces class initialization. */
    public static void init() {}

    public static void recordStartProperty(Analytics.UserProperty property) {
        if (!AppPrefs.prefs().contains("FirstSessionMainMenuLogger")) {
            // Only the five mapped properties are accepted; any other gets null from the map and
            // throws when unboxed. Starting the same mode again keeps its first rank.
            int index = propertyIndexes.get(property);
            if (sessionValues[index].equals("0")) {
                nextValueIndex++;
                sessionValues[index] = Integer.toString(nextValueIndex);
            }
        }
    }

}
