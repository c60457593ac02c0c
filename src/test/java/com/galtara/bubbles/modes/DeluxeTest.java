package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.bubbles.games.FieldTestBase;
import com.galtara.bubbles.games.GameMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 7: Deluxe, switched on by its flag: a level played from its picker, and the picker reading the progress back. */
public class DeluxeTest extends FieldTestBase {

    @Before
    @Override
    public void startGame() {
        GameConfig.showBanner = true;
        super.startGame();
    }

    @After
    public void resetFlag() {
        GameConfig.showBanner = false;
    }

    private void openPicker() {
        run(0.1);
        tap(find("main/blaster-btn"));
        runUntil(DeluxeLevelMode.class, 2);
        run(0.1);
    }

    @Test
    public void wonLevelShowsAsClearedInThePicker() {
        openPicker();
        tap(find("levels/level-new-btn"));
        startMode();
        playUntil(GameMode.State.WON, true, 40);
        run(1);
        back();
        run(1);
        back();
        runUntil(MainMenuScreen.class, 2);
        openPicker();
        find("levels/level-complete-btn");
        tap(find("levels/level-new-btn"));
        startMode();
        assertEquals(2, ((BaseBubbleMode) mode).getLimit());
    }
}
