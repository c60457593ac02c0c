package com.galtara.bubbles;

/**
 * Share buttons: opens the platform's share sheet through the listener the platform installs on
 * {@link EventBus}.
 */
public final class ShareHelper {

    public static void share() {
        EventBus.dispatch();
    }

    public static void shareGame() {
        // Does exactly what share does.
        share();
    }
}
