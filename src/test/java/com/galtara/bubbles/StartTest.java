package com.galtara.bubbles;

import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.modes.ArcadeMode;
import com.galtara.bubbles.modes.MainMenuScreen;

import org.junit.Test;

/** Android starts the game, the splash loads every queued asset and the main menu shows. */
public class StartTest extends GameTestBase {

    @Test
    public void splashGivesWayToTheMainMenu() {
        assertTrue(screen() instanceof MainMenuScreen);
        // update() returns true only once the manager's queue is done, so every queued asset has
        // loaded.
        assertTrue(Assets.assetManager.update());
        tap(find("main/arcade-btn"));
        runUntil(ArcadeMode.class, 2);
    }
}
