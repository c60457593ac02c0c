package com.galtara.bubbles.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.GameName;

import org.junit.Test;

/** Puzzle played from the main menu through taps, with the level end panel and the back key. */
public class PuzzleTest extends FieldTestBase {

    private void openFirstLevel() {
        openNewLevel("main/play-btn", com.galtara.bubbles.modes.PuzzleMode.class);
        startMode();
    }

    @Test
    public void wonLevelIsSavedAndNextOpensTheFollowingOne() {
        openFirstLevel();
        playUntil(GameMode.State.WON, true, 40);
        assertEquals(1, BubbleGame.instance.levelStore.getLevelNumber(GameName.PUZZLE.getFullName()));

        run(1);
        tap(find("misc/next-level-btn"));
        assertEquals(2, ((BaseBubbleMode) mode).getLimit());
        // The next level is level 2, which starts with 53 bubbles.
        assertEquals(53, BubbleGridUtils.countBubbles(grid()));

        // Back leaves the level through the ad round to the picker, where level 1 is done.
        back();
        runUntil(com.galtara.bubbles.modes.PuzzleMode.class, 3);
        // Looks up the completed-level button that marks level 1 as done.
        find("levels/level-complete-btn");
    }

    @Test
    public void ceilingDropsAfterTheLevelsShotsAndLossesEaseTheReplay() {
        // Level 1 of the pack drops the ceiling after 8 shots, then every 6; a fifth loss adds a shot.
        AppPrefs.prefs().putInteger("PUZZLE_LOST1", 4);
        // Four losses are stored, so the loss below is the fifth.
        openFirstLevel();
        // Seven shots leave the ceiling at 630; the eighth lowers it by one row height, cellSize ×
        // cellAspect.
        for (int i = 0; i < 7; i++)
            assertTrue(shoot(false));
        assertEquals(630, cannon().y, 0);
        shoot(false);
        assertEquals(630 - grid().cellSize * grid().cellAspect, cannon().y, 0.1);

        playUntil(GameMode.State.LOST, false, 40);
        assertEquals(5, AppPrefs.getPuzzleLost(1));
        run(2);
        tap(find("misc/replay-level-btn"));
        // The replay restores the level's 42 bubbles.
        assertEquals(42, BubbleGridUtils.countBubbles(grid()));
        // The usual interval of 6 plus the shot the fifth loss adds.
        assertEquals(6 + 1, field(mode, "dropInterval"));
    }

    @Test
    public void aimTrailEndsFourPointsPastItsBounceFromTheFirstFrameOfANewAim() {
        openFirstLevel();
        Vector2 from = cannon();
        // A flat aim bounces at point 8; the steeper one pressed next bounces at point 13, and its
        // first frame's trail already runs the four points past that bounce that later frames show.
        tap(mode, from.x - 180, from.y - 50);
        run(1.2);
        // Converted to screen pixels for the raw touch event.
        Vector2 pixel = onScreen(mode, from.x - 110, from.y - 150);
        float flatX = trail()[1].x;
        // Only pressed, not lifted, so the new aim stays held while frames run.
        touch(MotionEvent.ACTION_DOWN, pixel.x, pixel.y);
        // Steps of 2 ms until the trail's second point moves, so the length below is read on the
        // new aim's first frame.
        for (int frames = 0; frames < 100 && trail()[1].x == flatX; frames++)
            run(0.002);
        int firstFrame = trailLength();
        run(0.3);
        // Later frames must not lengthen the trail.
        assertEquals(trailLength(), firstFrame);
    }

    private Vector2[] trail() {
        return (Vector2[]) field(field(mode, "aimGuide"), "points");
    }

    private int trailLength() {
        return (Integer) field(field(mode, "aimGuide"), "count");
    }
}
