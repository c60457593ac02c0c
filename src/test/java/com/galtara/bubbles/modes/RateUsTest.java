package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.games.ClassicGameMode;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.bubbles.games.GameMode;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** After a won Classic game a player who has not rated gets the rate-us screen: rate opens the store, later goes on. */
public class RateUsTest extends GameTestBase {

    /** Leaves a Classic game to resume whose board holds two red bubbles, with a red one loaded. */
    private static void saveTwoRedsClassicGame() {
        ClassicGameMode.SavedState saved = new ClassicGameMode.SavedState();
        // The win's log entry must name this set-up, EASY with LARGE.
        saved.setup = ClassicParamTable.paramsFor(ClassicParamTable.Difficulty.EASY, ClassicParamTable.Size.LARGE,
                ClassicParamTable.DeviceSize.NORMAL);
        saved.grid = new HexGrid<>(false, 10, 60, 480 / 10.5f);
        // Row 0, columns 4 and 5; the shot aims at the midpoint of their centres.
        saved.grid.setCell(4, 0, Bubble.Group.RED);
        saved.grid.setCell(5, 0, Bubble.Group.RED);
        saved.currentBubble = saved.nextBubble = Bubble.Group.RED;
        saved.shotsLeft = 6;
        saved.state = GameMode.State.ONGOING;
        ClassicGameMode.savedState = saved;
    }

    /**
     * Wins a Classic game whose board holds two red bubbles by shooting a red one between them (the won game
     * is no longer saved, and the win is logged with its set-up), then, once the interstitial round after the win is
     * over, asks for a new game.
     */
    private void winClassicAndAskForANewGame() {
        saveTwoRedsClassicGame();
        tap(find("main/classic-btn"));
        ClassicGameMode game = (ClassicGameMode) runUntil(GameScreen.class, 3).getGameMode();
        float x = (game.grid.columnCenterX(4, 0) + game.grid.columnCenterX(5, 0)) / 2, y = game.grid.rowCenterY(0);
        float fromX = game.grid.getWidthPx() / 2, fromY = 630, step = 200 / (float) Math.hypot(x - fromX, y - fromY);
        tap(game, fromX + (x - fromX) * step, fromY + (y - fromY) * step);
        // The first wait covers the shot and the win; the second one covers the interstitial round
        // that follows.
        run(1.5);
        assertEquals(GameMode.State.WON, game.playState);
        // A won game leaves nothing to resume.
        assertNull(ClassicGameMode.savedState);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("logEvent Classic_Won Bundle") && log.msg.contains("Difficulty=EASY, BubSize=LARGE")));
        run(1.5);
        tap(find("misc/new-game-btn"));
    }

    @Test
    public void laterGoesOnToTheNewGameScreen() {
        winClassicAndAskForANewGame();
        runUntil(RateUsScreen.class, 2);
        back();
        // Back is ignored on the rate screen; only its buttons leave it.
        assertTrue("back stays", screen() instanceof RateUsScreen);
        tap(find("rate/later-btn"));
        runUntil(ClassicNewGameScreen.class, 2);
        assertFalse(AppPrefs.isRated());
        // Later starts no activity and leaves the game unrated.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreAndIsNotAskedAgain() {
        winClassicAndAskForANewGame();
        runUntil(RateUsScreen.class, 2);
        tap(find("rate/rate-us-btn"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=underground.bubble.miner", view.getDataString());
        runUntil(ClassicNewGameScreen.class, 2);
        assertTrue(AppPrefs.isRated());

        // Back through the game to the menu, then win again: once rated, the win goes straight to
        // the new-game screen.
        back();
        runUntil(GameScreen.class, 2);
        back();
        runUntil(MainMenuScreen.class, 3);
        winClassicAndAskForANewGame();
        runUntil(ClassicNewGameScreen.class, 2);
    }
}
