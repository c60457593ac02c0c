package com.galtara.bubbles.logic.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameTestBase;
import com.galtara.services.PurchaseService;
import com.galtara.util.events.AdClosedEvent;
import com.galtara.util.events.AdRequestEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** After a won level the ad policy decides on an interstitial, which is shown and closed, then paced. */
public class GameEventListenerTest extends GameTestBase {

    /**
     * Every event the screen's bus posts once playLevel has hooked it, in order; request() reads
     * the last request from this list.
     */
    private final List<Object> posted = new ArrayList<>();

    @Test
    public void wonLevelShowsAnInterstitialThenThePolicyWaits() {
        playLevel(3);
        win(3);
        assertEquals(1, interstitials());
        assertTrue(posted.stream().anyMatch(event -> event instanceof AdClosedEvent));
        // The policy writes the show time under this key, so a time within ten seconds of now
        // proves it was written by this win and not left by an earlier run.
        long shown = AppPrefs.prefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0L);
        assertTrue(System.currentTimeMillis() - shown < 10_000);
        // A second win straight after is paced: the count stays at 1, while the new request still
        // carries level 3.
        win(3);
        assertEquals(1, interstitials());
        assertEquals(3, request().level);
    }

    /** No interstitial below the policy's first level, nor after the ad-free purchase. */
    @Test
    public void earlyLevelsAndAdFreeShowNone() {
        playLevel(1);
        win(1);
        assertEquals(1, request().level);
        AppPrefs.prefs().putBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, true).flush();
        win(1);
        // With the ad-free key set, the request carries level -1.
        assertEquals(-1, request().level);
        assertEquals(0, interstitials());
    }

    /** Opens the arcade level and listens to its bus; as in a new process, no ad has timed out yet. */
    @SuppressWarnings("unchecked")
    private void playLevel(int level) {
        // The flag is static, so a value left by an earlier test would otherwise carry over into
        // this one.
        GameEventListener.adsBlocked = false;
        playArcadeLevel(level);
        ((EventBus<EventFactory>) field(screen(), "events")).add(posted::add);
    }

    /** The last request posted with no ad to show. */
    private AdRequestEvent request() {
        // The reduce keeps the last match; get() fails the test when no request was posted at all.
        return (AdRequestEvent) posted.stream().filter(AdRequestEvent.class::isInstance).reduce((first, last) -> last).get();
    }
}
