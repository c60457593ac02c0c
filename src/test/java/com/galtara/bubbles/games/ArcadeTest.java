/*
 * Plays Arcade through FieldTestBase, pointing its grid and cannon readers at Arcade's private
 * bubbleGrid and its moving gridY. One test wins level 1 and moves on to level 2; the other starts
 * at level 2 by presetting ARCADE_LEVEL, measures how fast the field closes in, loses and replays.
 */
package com.galtara.bubbles.games;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.modes.ArcadeMode;

import org.junit.Test;

/** Arcade played from the main menu through taps while its field closes in. */
public class ArcadeTest extends FieldTestBase {

    @Override
    @SuppressWarnings("unchecked")
    protected HexGrid<BubbleState> grid() {
        return (HexGrid<BubbleState>) field(mode, "bubbleGrid");
    }

    @Override
    protected Vector2 cannon() {
        // Aim points start from the grid's middle at height gridY, so they follow the field as it
        // moves.
        return new Vector2(grid().getWidthPx() / 2, gridY());
    }

    private float gridY() {
        return (Float) field(mode, "gridY");
    }

    /** Opens the level the picker offers next. */
    private void openNextLevel() {
        openNewLevel("main/arcade-btn", ArcadeMode.class);
        startMode();
    }

    @Test
    public void wonLevelIsSavedAndNextOpensTheFollowingOne() {
        openNextLevel();
        playUntil(GameMode.State.WON, true, 40);
        assertEquals(1, BubbleGame.instance.levelStore.getLevelNumber(GameName.ARCADE.getFullName()));
        run(1);
        tap(find("misc/next-level-btn"));
        assertEquals(2, ((BaseBubbleMode) mode).getLimit());
        // 53 is level 2's starting bubble count, the same the replay test expects.
        assertEquals(53, BubbleGridUtils.countBubbles(grid()));
    }

    @Test
    public void fieldClosesInAtTheLevelsSpeedUntilLostAndReplayStartsAgain() {
        // A saved reached level of 1 makes the picker offer level 2.
        AppPrefs.prefs().putInteger("ARCADE_LEVEL", 1);
        openNextLevel();
        assertEquals(2, ((BaseBubbleMode) mode).getLimit());
        float start = gridY();
        run(2);
        // Level 2 of the pack closes in at 35 a second.
        assertEquals(2 * 35, start - gridY(), 1);
        playUntil(GameMode.State.LOST, false, 40);
        run(2);
        tap(find("misc/replay-level-btn"));
        assertEquals(GameMode.State.ONGOING, state());
        assertEquals(53, BubbleGridUtils.countBubbles(grid()));
        // The replay puts the field back near its starting height, within 10.
        assertEquals(start, gridY(), 10);
    }
}
