package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.LevelStore;
import com.galtara.bubbles.games.PiggyFloatingCamGame;
import com.galtara.bubbles.hud.ScorePanel;
import com.galtara.piggy.bubs.Bubble;
import com.galtara.piggy.bubs.ColorBubble;
import com.galtara.piggyengine.BubGroup;
import com.galtara.piggyengine.BaseBubble;
import com.galtara.piggyengine.BubbleField;
import com.galtara.piggyengine.Shot;

import org.junit.Test;

/**
 * The floating-camera mode, switched on by its flag (read as the assets load), played through taps, and its HUD.
 */
public class FloatingCamTest extends GameTestBase {

    /**
     * Set by openLevel; the field readers below all read it, so each test opens a level first.
     */
    private PiggyFloatingCamGame game;

    @Override
    protected String flag() {
        return "floatingCamEnabled";
    }

    /** Opens the next level of the mode from the main menu and gives it a second. */
    private PiggyFloatingCamGame openLevel() {
        openNewLevel("main/floating-btn", PiggyFloatingCamMode.class);
        game = (PiggyFloatingCamGame) runUntil(FloatingCamGameScreen.class, 2).getGameMode();
        run(1);
        return game;
    }

    /** The text the HUD's score panel shows in its label. */
    private static String hud(String label) {
        // The label is read by its field name, so renaming that field breaks this lookup only when
        // the test runs.
        return ((Label) field(find(ScorePanel.class::isInstance), label)).text.toString();
    }

    private Shot cannon() {
        return (Shot) field(game, "cannon");
    }

    private BubbleField grid() {
        return (BubbleField) field(game, "grid");
    }

    private int shotsLeft() {
        return (Integer) field(game, "shotsLeft");
    }

    private int score() {
        return (Integer) field(game, "score");
    }

    private Object state() {
        return field(game, "playState");
    }

    /** Shoots toward the point given and lets the shot land. */
    private void shoot(float x, float y) {
        int shots = shotsLeft();
        // The tap uses up a shot at once, before the shot lands.
        tap(game, x, y);
        assertEquals(shots - 1, shotsLeft());
        run(2);
        // After two seconds no shot is in flight, so the shot has landed.
        assertEquals(null, field(game, "shotBubble"));
    }

    @Test
    public void shotFromTheMenusLevelLandsAndCountsOnTheHudThenBackReturnsToThePicker() {
        openLevel();
        assertEquals(PiggyFloatingCamGame.State.ONGOING, state());
        assertEquals(String.valueOf(shotsLeft()), hud("movesLabel"));
        assertEquals("0", hud("scoreLabel"));
        // A tap on the next bubble swaps it with the loaded one.
        Object loaded = cannon().hitBubble, next = cannon().attachedBubble;
        tap(game, cannon().startX + 70, cannon().startY + 70);
        assertEquals(next, cannon().hitBubble);
        assertEquals(loaded, cannon().attachedBubble);
        // Exactly one swap sound is played for the swap.
        assertEquals(1, sound("sounds/swap.mp3").plays);
        int bubbles = grid().count;
        shoot(cannon().startX, cannon().startY - 300);
        // The count changes either way: it goes up when the shot sticks and down when it pops a
        // group.
        assertTrue(grid().count != bubbles);
        run(1);
        assertEquals(String.valueOf(shotsLeft()), hud("movesLabel"));
        assertEquals(String.valueOf(score()), hud("scoreLabel"));
        back();
        runUntil(PiggyFloatingCamMode.class, 2);
    }

    @Test
    public void overlappingBubblesArePushedApartUntilTheyTouch() {
        BaseBubble a = new ColorBubble(Bubble.Type.RED), b = new ColorBubble(Bubble.Type.BLUE);
        // Centres 10 apart with radius 20 overlap by 30: at elasticity 0.5 each takes half of it.
        b.posX = 10;
        assertTrue(BaseBubble.resolveCollision(a, b, 20, 0.5f));
        // Afterwards the centres are 40 apart, twice the radius of 20, so the bubbles just touch.
        assertEquals(-15, a.posX, 0.01);
        assertEquals(25, b.posX, 0.01);
    }

    /** The cell, column and row, of the first bubble of the type on the field. */
    private int[] cell(Bubble.Type type) {
        // Rows are scanned outermost, so the match in the lowest-numbered row wins; null when the
        // type is absent, which makes shootAt throw.
        for (int row = 0; row < grid().grid.rows; row++)
            for (int col = 0; col < grid().grid.cols; col++) {
                BaseBubble b = grid().getBubble(col, row);
                if (b != null && b.getGroupType() == type.ordinal())
                    return new int[] {col, row};
            }
        return null;
    }

    /** Shoots straight at the bubble of the type. */
    private void shootAt(Bubble.Type type) {
        int[] cell = cell(type);
        // Aims at the cell's position as the grid itself computes it.
        shoot(grid().cellX(cell[0], cell[1]), grid().rowX(cell[1]));
    }

    @Test
    public void shippedPacksPlusMineAndRowClearingBubblesWorkThenOutOfShotsLosesAndReplayRestarts() {
        // The fourth level of the shipped pack is the first to place special bubbles.
        LevelStore.LevelData reached = new LevelStore.LevelData();
        // Saving 3 as reached opens the fourth level, because the stored number counts levels won.
        reached.level = 3;
        LevelStore.saveLevel(GameName.FLOATING_CAM.getFullName(), reached);
        openLevel();
        int bubbles = grid().count, shots = shotsLeft();

        // The loaded bubble is the level's red: the red plus bubble pops with the reds and gives the shot back.
        shootAt(Bubble.Type.RED_PLUS);
        assertEquals(0, grid().countOf(BubGroup.RED));
        // The shot count is back to where it was before this shot.
        assertEquals(shots, shotsLeft());
        assertTrue(score() > 0);

        // The mine blows up its own cell and its six neighbours; the shot is shredded.
        int[] mine = cell(Bubble.Type.MINE);
        // The mine's own cell plus whichever of its six neighbours are occupied; a cell on an edge
        // has fewer neighbours.
        int blasted = 1, count = grid().count;
        for (int i = 0; i < 6; i++)
            if (grid().getNeighbor(mine[0], mine[1], i) != null)
                blasted++;
        shootAt(Bubble.Type.MINE);
        assertEquals(count - blasted, grid().count);
        assertEquals(null, grid().getBubble(mine[0], mine[1]));
        for (int i = 0; i < 6; i++)
            assertEquals(null, grid().getNeighbor(mine[0], mine[1], i));

        // The row-clearing bubble takes its whole row.
        int row = cell(Bubble.Type.ROW_CLEARING)[1];
        count = grid().count;
        int inRow = grid().rowCounts[row];
        shootAt(Bubble.Type.ROW_CLEARING);
        assertEquals(0, grid().rowCounts[row]);
        assertEquals(count - inRow, grid().count);

        // Every shot into the vent is shredded, until none are left.
        count = grid().count;
        // Each shoot asserts that exactly one shot was used, so the loop always ends at zero
        // shots.
        while (shotsLeft() > 0)
            shootAt(Bubble.Type.VENT);
        // The count is unchanged: the vent took every shot and added nothing.
        assertEquals(count, grid().count);
        assertEquals(PiggyFloatingCamGame.State.LOST, state());
        // Lets the lost screen show its replay button.
        run(1);
        tap(find("misc/replay-level-btn"));
        // Replay restores the shots and the bubbles recorded when the level opened.
        assertEquals(shots, shotsLeft());
        assertEquals(bubbles, grid().count);
        assertEquals(PiggyFloatingCamGame.State.ONGOING, state());
    }
}
