/*
 * Holds the GameActivity it is constructed with in a package-visible field and adds nothing else
 * to the listener interface.
 */
package com.galtara.services;

import com.selvanor.main.GameActivity;

public final class GameActivityHolder implements CacheDurations.DurationListener {
    protected GameActivity activity = null;

    public GameActivityHolder(GameActivity loadedActivity) {
        this.activity = loadedActivity;
    }
}
