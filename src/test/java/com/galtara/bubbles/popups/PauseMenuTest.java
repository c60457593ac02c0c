package com.galtara.bubbles.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.modes.ArcadeMode;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.GameScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The pause menu (GameConfig.pauseMenuEnabled) pauses the level; resume, restart, exit and sound lie on the layout
 * and do what they say.
 */
public class PauseMenuTest extends GameTestBase {

    /** The field's height when the level started. */
    private float start;

    /**
     * The field's start height is read before any time runs; the restart test compares against it.
     * Half a second then passes, so the field has moved before back opens the menu.
     */
    @Before
    public void openLevelAndPause() {
        GameConfig.pauseMenuEnabled = true;
        playArcadeLevel(1);
        start = fieldY();
        run(0.5);
        back();
        run(0.5);
    }

    /**
     * GameConfig's flags are static and outlive the test, so both are reset here or they would
     * carry into later tests.
     */
    @After
    public void resetFlags() {
        GameConfig.pauseMenuEnabled = false;
        GameConfig.showPauseAudio = false;
    }

    /** The arcade field's height, which closes in while the level runs. */
    private static float fieldY() {
        // The Float cast is unboxed on return, so a null gridY throws NullPointerException.
        return (Float) field(((GameScreen) screen()).getGameMode(), "gridY");
    }

    /** Taps the middle of the menu's button, which must lie on the layout. */
    private void tapOnLayout(String region) {
        Actor button = find(region);
        // The button's bottom-left and top-right corners in stage coordinates. The whole rectangle
        // must fall within 0..GameLayout.width and 0..GameLayout.height.
        Vector2 low = toStage(button, 0, 0), high = toStage(button, button.getWidth(), button.getHeight());
        assertTrue(region + " lies on the layout",
                low.x >= 0 && low.y >= 0 && high.x <= GameLayout.width && high.y <= GameLayout.height);
        tap(button);
    }

    /** Whether the field stands still for half a second. */
    private static boolean paused() {
        // Exact float equality: any movement at all counts as running.
        float y = fieldY();
        // This advances the game by half a second, so each call to paused() also moves a running
        // level on.
        run(0.5);
        return y == fieldY();
    }

    @Test
    public void resumeGoesOnAndBackClosesTheMenuToo() {
        assertTrue(paused());
        tapOnLayout("pause/resume-btn");
        // Half a second passes after the tap before the level is checked.
        run(0.5);
        assertFalse(paused());
        // Resume leaves no popup on the stack.
        assertTrue(PopupManager.getInstance().stack.size == 0);

        // In the running level, back opens the menu again and the second back closes it. The
        // screen stays GameScreen.
        back();
        assertTrue(paused());
        back();
        assertFalse("back closed the menu, not the level", paused());
        assertTrue(screen() instanceof GameScreen);
    }

    @Test
    public void restartStartsTheLevelAgainAndExitLeavesForThePicker() {
        tapOnLayout("pause/restart-btn");
        // After restart, the field must be within 8 units of its height at the first start.
        assertEquals(start, fieldY(), 8);
        assertFalse(paused());

        // Back reopens the menu in the restarted level; half a second passes before exit is
        // tapped.
        back();
        run(0.5);
        tapOnLayout("pause/exit-btn");
        // Exit must reach the ArcadeMode screen within 3 seconds.
        runUntil(ArcadeMode.class, 3);
    }

    @Test
    public void soundButtonWithItsFlagFlipsTheSavedSetting() {
        // Closes the menu from setup. The flag is set before back opens a new menu.
        back();
        GameConfig.showPauseAudio = true;
        back();
        run(0.5);
        // Tapping audio-on turns sound off, and the button then shown is audio-off.
        tapOnLayout("main/audio-on-btn");
        assertFalse(AppPrefs.isSoundOn());
        tapOnLayout("main/audio-off-btn");
        assertTrue(AppPrefs.isSoundOn());
        // The menu stays open through both toggles.
        assertNotEquals(0, PopupManager.getInstance().stack.size);
    }
}
