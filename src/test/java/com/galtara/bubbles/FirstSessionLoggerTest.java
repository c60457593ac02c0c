package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.modes.ArcadeMode;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.galtara.bubbles.modes.PuzzleMode;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The first session records the order in which the modes are first started; the deferred
 * work logs it once the app is left, not on a pause the player comes back from. The logger reads the session
 * once per process, so this test gets a sandbox of its own (a new process): its configuration differs.
 */
@Config(instrumentedPackages = "com.galtara.bubbles.FirstSessionLogger")
public class FirstSessionLoggerTest extends GameTestBase {

    @Test
    public void firstSessionModeOrderIsLoggedOnceWhenTheAppIsLeft() {
        // Arcade first, then puzzle: the order the first session records.
        tap(find("main/arcade-btn"));
        runUntil(ArcadeMode.class, 2);
        back();
        runUntil(MainMenuScreen.class, 2);
        tap(find("main/play-btn"));
        runUntil(PuzzleMode.class, 2);
        // A pause the player comes back from must not log.
        controller.pause().resume();
        assertEquals(0, firstSessionLogs());
        // The restart leaves the app, so the first session is logged once.
        restart();
        assertEquals(1, firstSessionLogs());
        // A later session logs nothing more.
        restart();
        assertEquals(1, firstSessionLogs());
    }

    private static long firstSessionLogs() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.contains("content_type=FirstSession, item_id=[2, 1, 0, 0, 0]")).count();
    }
}
