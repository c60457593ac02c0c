/*
 * Gates ads with two fixed intervals. A short ad may show once shortIntervalMs of wall-clock time
 * has passed since the last short ad, and a long ad once engaged time since the last long ad
 * reaches longIntervalMs. Both also require the classic game, the latest game-state event at or
 * above minAdsLevel, or an exit event when exits are allowed. Timestamps live in app preferences,
 * and for non-classic games onEvent must have delivered a GameStateEvent before either check runs.
 */
package com.galtara.bubbles.interstitial;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.SessionTracker;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.GameStateEvent;

import java.util.Date;

public final class FixedIntervalAdPolicy implements AdPolicy {

    private GameStateEvent gameEvent;

    private int shortIntervalMs;

    private int longIntervalMs;

    private int minAdsLevel;

    private boolean exitGameAllowed;

    private GameName gameName;

    public FixedIntervalAdPolicy(GameName gameName, int shortIntervalMs, int longIntervalMs, int minAdsLevel, boolean exitGameAllowed) {
        this.shortIntervalMs = shortIntervalMs;
        this.longIntervalMs = longIntervalMs;
        this.minAdsLevel = minAdsLevel;
        this.exitGameAllowed = exitGameAllowed;
        this.gameName = gameName;
    }

    @Override
    public final void onEvent(EventFactory gameEvent) {
        if (gameEvent instanceof GameStateEvent) {
            this.gameEvent = (GameStateEvent) gameEvent;
        }
    }

    @Override
    public final boolean canShowShort() {
        // CLASSIC short-circuits, so gameEvent is not read for it. With no stored timestamp the
        // default is 0, so the gap is the whole current epoch time and the first short ad passes.
        return (gameName == GameName.CLASSIC
                || (gameEvent.getLevel() >= minAdsLevel
                || (exitGameAllowed && gameEvent.getType() == GameEventType.EXIT_GAME)))
                && new Date().getTime() - AppPrefs.prefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0l) >= shortIntervalMs;
    }

    @Override
    public final boolean canShowLong() {
        // The long interval is measured in engaged time from SessionTracker rather than wall-clock
        // time.
        return (gameName == GameName.CLASSIC
                || (gameEvent.getLevel() >= minAdsLevel
                || (exitGameAllowed && gameEvent.getType() == GameEventType.EXIT_GAME)))
                && SessionTracker.getEngagedTime(AppPrefs.prefs().getLong("LAST_SHOWED_LONG_INT_KEY", 0l)) >= longIntervalMs;
    }

    @Override
    public final void recordShortShown() {
        Date date = new Date();
        AppPrefs.prefs().putLong("LAST_SHOWED_SHORT_INT_KEY", date.getTime()).flush();
    }

    @Override
    public final void recordLongAndShortShown() {
        Date date = new Date();
        // Both stamps are set, so a long ad also restarts the short interval.
        AppPrefs.prefs().putLong("LAST_SHOWED_LONG_INT_KEY", date.getTime()).flush();
        AppPrefs.prefs().putLong("LAST_SHOWED_SHORT_INT_KEY", new Date().getTime()).flush();
    }

    @Override
    public final void setGameName(GameName gameName) {
        this.gameName = gameName;
    }

}
