/*
 * Checks session tracking kept in the app preferences by driving the controller's pause and
 * resume: the session counter, the engaged time stored at pause, and the time returned by
 * SessionTracker.getEngagedTime. A long absence is faked by moving the tracker's private pause
 * times back through reflection, and the private lifecycle listener list is read after pausing
 * with popups open.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.galtara.bubbles.popups.TagPopup;

import java.lang.reflect.Field;

import org.junit.Test;

/** Sessions are counted, engaged time adds up between resume and pause, pause spans are left out. */
public class SessionTrackerTest extends GameTestBase {

    @Test
    public void pauseSpansAreLeftOutOfTheEngagedTime() throws InterruptedException {
        // The last resume time bounds the stored engaged time from above: it can hold no more than
        // has passed since then.
        long resumed = AppPrefs.prefs().getLong("LAST_RESUME_TIME_KEY", 0L);
        int sessions = AppPrefs.prefs().getInteger("SESSION_COUNTER_KEY", 0);
        assertTrue(sessions > 0);
        controller.pause();
        long engaged = AppPrefs.prefs().getLong("CAMULATIVE_ENGAGMENT_KEY", 0L);
        assertTrue(engaged >= 0 && engaged <= System.currentTimeMillis() - resumed);
        // The 400 ms sleep is the pause span; the check below leaves 100 ms of slack, requiring
        // the time since resume to exceed the engaged time by at least 300 ms.
        Thread.sleep(400);
        controller.resume();
        long sinceStart = System.currentTimeMillis() - resumed;
        long engagedTime = SessionTracker.getEngagedTime(0);
        assertTrue(engagedTime >= 0 && sinceStart - engagedTime >= 300);
        // A short pause keeps the same session, so the counter is unchanged.
        assertEquals(sessions, AppPrefs.prefs().getInteger("SESSION_COUNTER_KEY", 0));
    }

    /** Thirty minutes away start a new session, whose engaged time counts from its own start. */
    @Test
    public void longPauseStartsANewSession() throws ReflectiveOperationException {
        int sessions = AppPrefs.prefs().getInteger("SESSION_COUNTER_KEY", 0);
        controller.pause();
        SessionTracker tracker = SessionTracker.instance;
        // 31 minutes, just past the thirty the doc comment gives for a new session.
        long away = 31 * 60 * 1000L;
        shift(tracker, "pauseStart", -away);
        Array<?> spans = (Array<?>) field(tracker, "pauseSpans");
        // The newest pause span's start is moved back by the same amount, so the span and the
        // tracker agree on how long the pause lasted.
        shift(spans.get(spans.size - 1), "start", -away);
        controller.resume();
        assertEquals(sessions + 1, AppPrefs.prefs().getInteger("SESSION_COUNTER_KEY", 0));
        long engagedTime = SessionTracker.getEngagedTime(0);
        // Under a minute shows the count restarted with the new session rather than carrying the
        // earlier session's time.
        assertTrue("engaged " + engagedTime, engagedTime >= 0 && engagedTime < 60_000);
    }

    /** Every listener hears the pause, though a popup's listener leaves the list during its own call. */
    @Test
    public void pauseReachesEveryListenerWhilePopupsLeave() {
        MainMenuScreen menu = (MainMenuScreen) screen();
        new TagPopup(menu, "none");
        new TagPopup(menu, "none");
        controller.pause();
        // The listeners are read after the pause; a name starting with TagPopup's also matches its
        // nested and anonymous classes, so any popup listener still listed fails the test.
        for (Object listener : (Array<?>) field(BubbleGame.instance, "lifecycleListeners"))
            assertFalse(listener.getClass().getName().startsWith(TagPopup.class.getName()));
    }

    /**
     * Adds to a private long field by reflection; getDeclaredField looks only at the object's own
     * class, so the field must be declared there and not inherited.
     */
    private static void shift(Object owner, String name, long by) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(owner, field.getLong(owner) + by);
    }
}
