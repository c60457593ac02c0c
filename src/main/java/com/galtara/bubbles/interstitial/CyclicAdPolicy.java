/*
 * Sequenced ad policy whose index wraps to the first interval after the last instead of staying
 * there: with three intervals, recorded shows move it 0, 1, 2, 0.
 */
package com.galtara.bubbles.interstitial;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameName;

import java.util.Date;

public final class CyclicAdPolicy extends SequencedAdPolicy {

    public CyclicAdPolicy(GameName gameName, long[] intervalsMs, int minAdsLevel, boolean exitGameAllowed) {
        super(gameName, intervalsMs, minAdsLevel, exitGameAllowed);
    }

    @Override
    public final void recordShortShown() {
        Date date = new Date();
        AppPrefs.prefs().putLong("LAST_SHOWED_SHORT_INT_KEY", date.getTime()).flush();
        index = (index+1) % intervals.length;
    }

}
