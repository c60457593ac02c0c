package com.galtara.bubbles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.modes.PuzzleMode;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.services.CrossPromotionService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/** Issue 11: the cross-promotion popup shown at app resume is closed by its x button, without opening the store. */
public class CrossPromotionCloseTest extends GameTestBase {

    private StandInServer server;

    /** The game fetches its cross-promotion config at start, from the server. */
    @Before
    @Override
    public void startGame() {
        try {
            server = new StandInServer(Path.of("src/test/resources/server").toAbsolutePath(), 80);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.startGame();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void xClosesThePopupAndTheMenuTakesTapsAgain() {
        waitFor("the ad", () -> CrossPromotionService.pickAdFor("none") != null);
        controller.pause().resume();
        run(0.5);
        assertEquals(1, PopupManager.getInstance().stack.size);
        tap(find("x-btn"));
        assertEquals(0, PopupManager.getInstance().stack.size);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(find("main/play-btn"));
        runUntil(PuzzleMode.class, 2);
    }
}
