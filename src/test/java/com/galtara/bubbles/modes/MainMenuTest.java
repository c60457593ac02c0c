/*
 * Drives the main menu through taps and back presses under Robolectric, reading the activities
 * started on the shadow activity to check the share and rate intents. The rate and settings
 * buttons hang on GameConfig statics, so those tests set a flag and rebuild the menu, and
 * resetFlags clears both after each test so later tests get the default menu. The settings test
 * also checks that toggles land in AppPrefs, that the menu's own audio icon follows, and that the
 * popup reopens with the saved values.
 */
package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.games.ClassicGameMode;

import org.junit.After;
import org.junit.Test;

/** The main menu's buttons, the flagged rate and settings buttons, and the exit screen. */
public class MainMenuTest extends GameTestBase {

    /**
     * Runs after each test, so a flag set here never leaks into later tests.
     */
    @After
    public void resetFlags() {
        GameConfig.showRate = false;
        GameConfig.settingsEnabled = false;
    }

    /** Builds the menu again, as the game does when it returns to it, so it reads the flags set since. */
    private void rebuildMenu() {
        // A fresh MainMenuScreen reads the flags as it is built.
        BubbleGame.instance.setScreen(new MainMenuScreen());
        run(0.2);
    }

    /** Whether a visible actor on the screen on show draws the region. */
    private static boolean shows(String region) {
        // find fails with an AssertionError when no visible actor draws the region, which is read
        // as absent; any other AssertionError from find reads the same way.
        try {
            find(region);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void modeButtonsOpenTheirScreensAndBackReturns() {
        tap(find("main/play-btn"));
        runUntil(PuzzleMode.class, 2);
        back();
        runUntil(MainMenuScreen.class, 2);
        tap(find("main/classic-btn"));
        // The classic button opens a GameScreen whose mode is exactly ClassicGameMode, not a
        // subclass.
        assertEquals(ClassicGameMode.class, runUntil(GameScreen.class, 3).getGameMode().getClass());
    }

    @Test
    public void shareFromTheMenuAndTheExitScreenOpensTheChooser() {
        tap(find("social/share-btn"));
        assertSharing();
        // Back from the menu leads to the exit screen, which has its own share button.
        back();
        runUntil(ExitScreen.class, 2);
        tap(find("social/share-btn"));
        assertSharing();
    }

    private void assertSharing() {
        // getNextStartedActivity takes the next recorded intent off the shadow's queue, so each
        // call to assertSharing consumes one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent it offers under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the app's store page address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=underground.bubble.miner"));
    }

    @Test
    public void rateButtonShowsOnlyWithItsFlagAndOpensTheStorePage() {
        // Hidden while the flag is at its default, false.
        assertFalse(shows("main/rate-btn"));
        GameConfig.showRate = true;
        rebuildMenu();
        tap(find("main/rate-btn"));
        // The rate tap starts a VIEW intent whose data is the store page.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=underground.bubble.miner", view.getDataString());
    }

    @Test
    public void settingsToggleSoundAndColourBlindAndCloseByXOrBack() {
        assertFalse(shows("settings-menu/gear"));
        GameConfig.settingsEnabled = true;
        rebuildMenu();
        tap(find("settings-menu/gear"));
        // With the popup open, a tap on the play button must not leave the menu.
        tap(find("main/play-btn"));
        assertTrue("the popup's backdrop takes the taps", screen() instanceof MainMenuScreen);
        tap(find("settings-menu/sound_on_btn"));
        // Sound is stored off in AppPrefs as soon as the toggle is tapped.
        assertFalse(AppPrefs.isSoundOn());
        assertTrue(shows("settings-menu/sound_off_btn"));
        assertTrue("the menu's own icon follows", shows("main/audio-off-btn"));
        tap(find("settings-menu/colorblind_st_off"));
        assertTrue(AppPrefs.isColorBlind());
        assertTrue(shows("settings-menu/colorblind_st_on"));
        tap(find("settings-menu/x_btn"));
        assertFalse(shows("settings-menu/popup-big"));

        // Reopening shows sound off, read back from the saved settings.
        tap(find("settings-menu/gear"));
        assertTrue("opens with the saved settings", shows("settings-menu/sound_off_btn"));
        // The first back closes the popup and keeps the menu; only the second back reaches the
        // exit screen.
        back();
        assertFalse(shows("settings-menu/popup-big"));
        assertTrue(screen() instanceof MainMenuScreen);
        back();
        runUntil(ExitScreen.class, 2);
    }

    @Test
    public void exitScreenNoReturnsAndYesLeaves() {
        back();
        runUntil(ExitScreen.class, 2);
        tap(find("exit/no-btn"));
        runUntil(MainMenuScreen.class, 2);
        // Choosing no returns to the menu and leaves the activity running; yes finishes it.
        assertFalse(activity.isFinishing());
        back();
        runUntil(ExitScreen.class, 2);
        tap(find("exit/yes-btn"));
        assertTrue(activity.isFinishing());
    }
}
