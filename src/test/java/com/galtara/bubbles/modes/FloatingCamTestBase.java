package com.galtara.bubbles.modes;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.games.GameMode;

import org.junit.After;
import org.junit.Before;

/** Starts the game with the floating-camera mode's flag set: the mode loads its levels only when the flag is on as the assets load. */
public abstract class FloatingCamTestBase extends GameTestBase {

    @Before
    @Override
    public void startGame() {
        GameConfig.resetProgress = true;
        super.startGame();
        run(0.1);
    }

    @After
    public void resetFlag() {
        GameConfig.resetProgress = false;
    }

    /** Opens a new level of the mode from the main menu and gives it a second. */
    protected GameMode openLevel() {
        tap(find("main/floating-btn"));
        runUntil(PiggyFloatingCamMode.class, 2);
        run(0.1);
        tap(find("levels/level-new-btn"));
        GameMode game = runUntil(FloatingCamGameScreen.class, 2).getGameMode();
        run(1);
        return game;
    }
}
