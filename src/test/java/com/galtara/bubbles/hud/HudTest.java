package com.galtara.bubbles.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.b;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.modes.GameScreen;
import com.galtara.bubbles.modes.FloatingCamTestBase;
import com.galtara.util.events.AdClosedEvent;
import com.galtara.util.events.EventFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 10: the HUD in a level: the moves and score counters, and the warning line kept above the end screens. */
public class HudTest extends FloatingCamTestBase {

    private static List<?> children(Object group) {
        return (List<?>) field(group, "children");
    }

    private static Object last(Object group) {
        List<?> children = children(group);
        return children.get(children.size() - 1);
    }

    /** The actors that the event, posted and given a few frames, adds to the group. */
    private static List<?> added(Object group, Class<? extends EventFactory> event) {
        List<Object> before = new ArrayList<>(children(group));
        post(EventFactory.obtain(event));
        run(0.1);
        List<Object> after = new ArrayList<>(children(group));
        after.removeAll(before);
        return after;
    }

    @Test
    public void warningLineStaysAboveTheLoseAndWinScreens() {
        tap(find("main/classic-btn"));
        runUntil(GameScreen.class, 3);
        run(0.5);
        b line = find("misc/warning-line");
        assertEquals(GameConfig.fallTop, line.j, 0);
        WarningOverlay overlay = (WarningOverlay) line.a_4;

        List<?> lost = added(overlay, BubbleStatsEvent.class);
        assertEquals(1, lost.size());
        assertSame(line, last(overlay));
        assertTrue(children(overlay).indexOf(lost.get(0)) < children(overlay).indexOf(overlay.leftBorder));

        List<?> won = added(overlay, BubbleIndexEvent.class);
        assertTrue("the win screen waits for the ad round", won.isEmpty());
        List<?> shown = added(overlay, AdClosedEvent.class);
        assertEquals(1, shown.size());
        assertSame(line, last(overlay));
    }

    /** The first actor of the type on the stage on show. */
    private static <T> T find(Class<T> type) {
        return type.cast(find(field(stage(), "root"), type));
    }

    private static Object find(Object actor, Class<?> type) {
        if (type.isInstance(actor))
            return actor;
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.e)
            for (Object child : children(actor)) {
                Object found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String text(ScorePanel panel, String label) {
        return ((d) field(panel, label)).t_4.toString();
    }

    @Test
    public void movesAndScoreCountTowardTheGamesValues() {
        GameMode game = openLevel();
        ScorePanel panel = find(ScorePanel.class);
        assertEquals(String.valueOf(field(game, "shotsLeft")), text(panel, "movesLabel"));
        assertEquals("0", text(panel, "scoreLabel"));
        Object cannon = field(game, "cannon");
        tap(game, (Float) field(cannon, "startX"), (Float) field(cannon, "startY") - 300);
        run(3);
        assertEquals(29, field(game, "shotsLeft"));
        assertEquals("29", text(panel, "movesLabel"));
        assertEquals(String.valueOf(field(game, "score")), text(panel, "scoreLabel"));
    }
}
