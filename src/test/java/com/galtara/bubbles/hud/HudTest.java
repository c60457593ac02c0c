/*
 * Drives a level through the GameTestBase helpers (tap, post, run, find) and reads private HUD
 * state by reflection. The added helper snapshots a group's children, posts an event, steps frames
 * and diffs the lists, so an assertion sees only the actors that one event brought in. The tests
 * check that the warning line stays on top as the lose and win screens arrive, that the classic
 * panel's counter reaches a posted score, that a win under blocked ads waits for frames, and that
 * a stray ad failure leaves one level-end event per replay tap.
 */
package com.galtara.bubbles.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.modes.GameScreen;
import com.galtara.util.events.AdClosedEvent;
import com.galtara.util.events.AdFailedEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.LevelEndEvent;
import com.galtara.util.events.ScoreChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The HUD in a level: the warning line kept above the end screens, the score, the level end panel. */
public class HudTest extends GameTestBase {

    /**
     * Reads the group's private children list by reflection, untyped because callers only compare
     * and index the actors.
     */
    private static List<?> children(Object group) {
        return (List<?>) field(group, "children");
    }

    /**
     * In scene2d the last child is drawn over the others, so the tests use it to check what sits
     * on top; an empty group would throw.
     */
    private static Object last(Object group) {
        List<?> children = children(group);
        return children.get(children.size() - 1);
    }

    /** The actors that the event, posted and given a few frames, adds to the group. */
    private static List<?> added(Object group, Class<? extends EventFactory> event) {
        // Copied before posting, so the snapshot keeps the children as they were before the event.
        List<Object> before = new ArrayList<>(children(group));
        post(EventFactory.obtain(event));
        // A tenth of a second of frames lets the listeners react; an actor added later than that
        // is not reported.
        run(0.1);
        List<Object> after = new ArrayList<>(children(group));
        // Drops every actor present before, leaving only those the event added; an actor the event
        // removed does not show up at all.
        after.removeAll(before);
        return after;
    }

    @Test
    public void warningLineStaysAboveTheLoseAndWinScreens() {
        tap(find("main/classic-btn"));
        runUntil(GameScreen.class, 3);
        run(0.5);
        Actor line = find("misc/warning-line");
        // Exact match, zero tolerance: the line must sit at the configured classic height.
        assertEquals(GameConfig.classicWarningLineY, line.y, 0);
        // The end screens are looked for among the line's siblings in this overlay.
        WarningOverlay overlay = (WarningOverlay) line.parent;

        // This event brings in the lose screen, exactly one new actor.
        List<?> lost = added(overlay, BubbleStatsEvent.class);
        assertEquals(1, lost.size());
        assertSame(line, last(overlay));
        // The lose screen must also sit below the overlay's left border, so the border stays drawn
        // over it.
        assertTrue(children(overlay).indexOf(lost.get(0)) < children(overlay).indexOf(overlay.leftBorder));

        List<?> won = added(overlay, BubbleIndexEvent.class);
        // The win event alone adds nothing; the win screen is only added once AdClosedEvent ends
        // the ad round.
        assertTrue("the win screen waits for the ad round", won.isEmpty());
        List<?> shown = added(overlay, AdClosedEvent.class);
        assertEquals(1, shown.size());
        assertSame(line, last(overlay));
    }

    @Test
    public void classicPanelCountsUpToTheScore() {
        tap(find("main/classic-btn"));
        runUntil(GameScreen.class, 3);
        NewGamePanel panel = (NewGamePanel) find(NewGamePanel.class::isInstance);
        ScoreChangedEvent scored = EventFactory.obtain(ScoreChangedEvent.class);
        scored.score = 120;
        post(scored);
        // Two seconds of frames let the counter count up to the posted 120.
        run(2);
        // The counter must still be found on the stage after counting.
        assertSame(panel.counter, find(actor -> actor == panel.counter));
        assertEquals("120", panel.counter.text.toString());
    }

    /** With ads blocked the win is shown by the frames, never from a thread of its own. */
    @Test
    public void blockedAdsWinShowsThroughTheFrames() throws InterruptedException {
        playArcadeLevel(1);
        LevelEndPanel panel = (LevelEndPanel) find(LevelEndPanel.class::isInstance);
        // Restored in the finally block, so later tests run with ads unblocked even if an
        // assertion fails.
        setStatic(GameEventListener.class, "adsBlocked", true);
        try {
            post(won(1));
            // Real time passes with no frames run; a win shown from another thread would make the
            // button visible here.
            Thread.sleep(600);
            assertFalse("no frame ran", panel.nextButton.visible);
            run(0.5);
            assertTrue(panel.nextButton.visible);
        } finally {
            setStatic(GameEventListener.class, "adsBlocked", false);
        }
    }

    /** An ad failure with no ad on show, as a network's failed reload reports it, leaves one restart per tap. */
    @Test
    @SuppressWarnings("unchecked")
    public void lateAdFailureLeavesOneRestartPerTap() {
        playArcadeLevel(1);
        List<Object> posted = new ArrayList<>();
        ((EventBus<EventFactory>) field(screen(), "events")).add(posted::add);
        // An ad failure posted while no ad is on show.
        post(EventFactory.obtain(AdFailedEvent.class));
        run(0.1);
        tap(find("misc/replay-level-btn"));
        // Exactly one LevelEndEvent: the replay tap gives one, and the ad failure must not add
        // another.
        assertEquals(1, posted.stream().filter(LevelEndEvent.class::isInstance).count());
    }
}
