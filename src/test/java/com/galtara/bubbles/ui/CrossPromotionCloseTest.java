package com.galtara.bubbles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.galtara.bubbles.ServerTestBase;
import com.galtara.bubbles.modes.PuzzleMode;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.services.CrossPromotionService;

import org.junit.Test;

/** The cross-promotion popup shown at app resume is closed by its x button, without opening the store. */
public class CrossPromotionCloseTest extends ServerTestBase {

    /** The game fetches its cross-promotion config at start, from the server. */
    @Test
    public void xClosesThePopupAndTheMenuTakesTapsAgain() {
        // The config has to arrive from the server before a resume can show the popup.
        waitFor("the ad", () -> CrossPromotionService.pickAdFor("none") != null);
        controller.pause().resume();
        run(0.5);
        // A single resume stacks exactly one popup.
        assertEquals(1, PopupManager.getInstance().stack.size);
        // App pause dismisses it; the resume shows a new one.
        controller.pause();
        assertEquals(0, PopupManager.getInstance().stack.size);
        controller.resume();
        run(0.5);
        // Closes the second popup, the one shown after the dismissal.
        tap(find("x-btn"));
        assertEquals(0, PopupManager.getInstance().stack.size);
        // No activity started, so the store was not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The menu must take taps again once the popup is gone.
        tap(find("main/play-btn"));
        runUntil(PuzzleMode.class, 2);
    }
}
