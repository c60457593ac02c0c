/*
 * Short-ad policy that walks an array of intervals. canShowShort compares wall-clock time since
 * the last short ad against the interval at index, and each recorded short ad advances index one
 * step, holding at the last entry. A gap of more than 30 minutes sends index back to the first
 * interval. Long ads are never allowed, and recording them does nothing. Subclasses share index
 * and change how it advances.
 */
package com.galtara.bubbles.interstitial;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameName;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.GameStateEvent;

import java.util.Date;

public class SequencedAdPolicy implements AdPolicy {

    protected GameStateEvent gameEvent;

    /**
     * Position in intervals; it stays within bounds only if intervals is non-empty.
     */
    protected int index = 0;

    protected GameName gameName;

    protected long[] intervals;

    protected int minAdsLevel;

    protected boolean exitGameAllowed;

    public SequencedAdPolicy(GameName gameName, long[] intervalsMs, int minAdsLevel, boolean exitGameAllowed) {
        this.gameName = gameName;
        this.intervals = intervalsMs;
        this.minAdsLevel = minAdsLevel;
        this.exitGameAllowed = exitGameAllowed;
    }

    @Override
    public final void onEvent(EventFactory gameEvent) {
        if (gameEvent instanceof GameStateEvent) {
            this.gameEvent = (GameStateEvent) gameEvent;
        }
    }

    @Override
    public final boolean canShowShort() {
        boolean showShort = false;
        if (gameName == GameName.CLASSIC
                || (gameEvent.getLevel() >= minAdsLevel
                || (exitGameAllowed && gameEvent.getType() == GameEventType.EXIT_GAME))) {
            //If more than 30 minutes have passed since the last short ad, go to first interval
            if (new Date().getTime() - AppPrefs.prefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0l) > (30 * 60 * 1000)) {
                index = 0;
            }
            // Example with intervals {60000, 120000}: at index 1 with the last ad 90 s ago, 90000
            // < 120000, so no ad is shown. After 31 minutes the index first resets to 0 and the ad
            // passes.
            if (new Date().getTime() - AppPrefs.prefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0l) >= intervals[index]) {
                showShort = true;
            }
        }
        return showShort;
    }

    @Override
    public final boolean canShowLong() {
        return false;
    }

    @Override
    public void recordShortShown() {
        Date date = new Date();
        AppPrefs.prefs().putLong("LAST_SHOWED_SHORT_INT_KEY", date.getTime()).flush();
        // Holds at the last index, so with three intervals the sequence is 0, 1, 2, 2.
        if (index < intervals.length-1) {
            index++;
        }
    }

    @Override
    public final void recordLongAndShortShown() {
    }

    @Override
    public final void setGameName(GameName gameName) {
        this.gameName = gameName;
    }

}
