package com.galtara.bubbles.games;

import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.GameScreen;

/**
 * Plays a bubble mode through taps on its field: reads the mode's grid, picks a free cell in
 * sight of the cannon and taps on the line from the cannon toward it.
 */
public abstract class FieldTestBase extends GameTestBase {

    protected GameMode mode;

    /** The mode's grid, cannon, loaded colour and state, read from its fields (here a Puzzle mode's). */
    @SuppressWarnings("unchecked")
    protected HexGrid<BubbleState> grid() {
        return (HexGrid<BubbleState>) field(mode, "grid");
    }

    protected Vector2 cannon() {
        return new Vector2(GameLayout.width / 2, (Float) field(mode, "ceilingY"));
    }

    protected Bubble.Group colour() {
        return Bubble.toGroup((Bubble.Type) field(mode, "currentBubble"));
    }

    protected GameMode.State state() {
        return (GameMode.State) field(mode, "state");
    }

    /** Waits for the game screen and keeps its mode. */
    protected GameMode startMode() {
        // Kept so the grid, state and cannon readers use the mode now on screen.
        return mode = runUntil(GameScreen.class, 3).getGameMode();
    }

    /** Shoots until the state is reached, for at most the number of shots given. */
    protected void playUntil(GameMode.State end, boolean pop, int shots) {
        for (int i = 0; i < shots && state() != end; i++)
            if (!shoot(pop))
                run(1);
        if (state() != end)
            throw new AssertionError("still " + state() + " after " + shots + " shots");
    }

    /**
     * Shoots at the free cell in sight that joins the most of the shot's colour (or, not popping,
     * the fewest), preferring cells where the shot stops and low ones; false if no cell is in sight.
     */
    protected boolean shoot(boolean pop) {
        HexGrid<BubbleState> grid = grid();
        Vector2 from = cannon();
        float best = -1, x = 0, y = 0;
        for (int r = 0; r < grid.rows; r++)
            for (int c = 0; c < grid.columnsInRow(r); c++) {
                float cx = grid.columnCenterX(c, r), cy = grid.rowCenterY(r);
                int sight = grid.getCell(c, r) == null ? sight(grid, c, r, from, cx, cy) : 0;
                if (sight == 0)
                    continue;
                int same = sameColour(grid, c, r, colour(), new boolean[grid.columns][grid.rows]);
                // Popping, joining two or more scores 1000 + 50 per bubble (three joined give
                // 1150); not popping, none joined scores 1000, one scores 500, and two would
                // complete three and score 0.
                int gain = pop ? (same >= 2 ? 1000 + same * 50 : 0) : (same == 0 ? 1000 : same == 1 ? 500 : 0);
                // Sight weighs 5000 per step, more than the gain for fewer than 80 joined, so a
                // stopping cell wins; the row breaks ties toward lower cells.
                float score = sight * 5000 + gain + r;
                if (score > best) {
                    best = score;
                    x = cx;
                    y = cy;
                }
            }
        if (best < 0)
            return false;
        // The tap lies at most 200 px from the cannon along the line; a cell 500 px away gives
        // step 0.4.
        float length = (float) Math.hypot(x - from.x, y - from.y), step = Math.min(200, length) / length;
        tap(mode, from.x + (x - from.x) * step, from.y + (y - from.y) * step);
        // 1.2 seconds let the shot fly and settle before the grid is read again.
        run(1.2);
        return true;
    }

    /** 0 for a free cell out of sight, 1 when the path to it is clear, 2 when a shot going on also stops there. */
    private static int sight(HexGrid<BubbleState> grid, int col, int row, Vector2 from, float x, float y) {
        float size = grid.cellSize;
        // A cell whose rise is less than half its sideways distance is out of sight; 100 px across
        // needs 50 px up.
        if (from.y - y < Math.abs(from.x - x) / 2)
            return 0;
        // A top-row cell always stops a shot.
        boolean stops = row == 0;
        float length = (float) Math.hypot(x - from.x, y - from.y);
        // One cell size past the target along the shot's line, to see what a shot going on would
        // meet.
        float onX = x + (x - from.x) / length * size, onY = y + (y - from.y) / length * size;
        for (int r = 0; r < grid.rows; r++)
            for (int c = 0; c < grid.columns; c++) {
                if (grid.getCell(c, r) == null)
                    continue;
                float bx = grid.columnCenterX(c, r), by = grid.rowCenterY(r);
                // Bubbles within 1.1 cells of the target are its neighbours.
                boolean near = Math.hypot(bx - x, by - y) < size * 1.1f;
                // A neighbour within 0.55 of a cell of the continuing line would stop the shot in
                // this cell.
                if (near && distance(bx, by, x, y, onX, onY) < size * 0.55f)
                    stops = true;
                // Any other bubble within 0.8 of a cell of the path blocks it; neighbours are
                // exempt, since the shot stops beside them.
                if (!near && distance(bx, by, from.x, from.y, x, y) < size * 0.8f)
                    return 0;
            }
        return stops ? 2 : 1;
    }

    /** Counts the bubbles of the colour joined to the cell. */
    private static int sameColour(HexGrid<BubbleState> grid, int col, int row, Bubble.Group colour, boolean[][] seen) {
        int count = 0;
        // seen marks every counted cell, so each counts once and the recursion ends.
        for (int i = 0; i < 6; i++) {
            int c = HexGrid.neighborX(col, row, i), r = HexGrid.neighborY(row, i);
            BubbleState next = grid.getCell(c, r);
            if (next != null && next.group == colour && !seen[c][r]) {
                seen[c][r] = true;
                count += 1 + sameColour(grid, c, r, colour, seen);
            }
        }
        return count;
    }

    /** Distance of a point from a segment. */
    private static float distance(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax, dy = by - ay;
        // The projection is clamped to 0..1, so the nearest point stays on the segment.
        float t = Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)));
        return (float) Math.hypot(px - ax - t * dx, py - ay - t * dy);
    }
}
