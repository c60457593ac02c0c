package com.galtara.bubbles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.collision.Collisions;
import com.galtara.math.Vectors;
import com.galtara.util.MathUtil;

import java.util.Random;

/**
 * Helper functions on the bubble grid that group, move, pop and drop
 * bubbles.
 */
public final class BubbleGridUtils {

    private static Random random = new Random();

    /** Work vectors, to prevent every-frame GC. */
    private static Vector2 tmpVector = new Vector2();

    /** Reused collections for updating and group lookups. */
    private Array<Bubble.BubbleState> bubbles = new Array<Bubble.BubbleState>(6);
    private Array<Bubble.Group> groups = new Array<Bubble.Group>(Bubble.Group.class);

    /**
     * Return a group at random, from the groups currently in grid
     * @param groups on grid
     * @return a random group, or null if there is none
     */
    public static Bubble.Group randomGroup(Array<Bubble.Group> groups) {
        return groups.size > 0 ? groups.get(random.nextInt(groups.size)) : null;
    }

    /**
     * Computes and returns a list of the groups/types in the grid.
     *
     * @param grid with underlying group ids
     * @return groups present on the grid
     */
    public final Array<Bubble.Group> findGroups(HexGrid<Bubble.BubbleState> grid) {
        // One flag per group ordinal, so the result is in ordinal order with no duplicates.
        boolean[] typeExists = new boolean[Bubble.Group.count()];
        groups.clear();
        for (int y = 0; y < grid.rows; y++) {
            for (int x = 0; x < grid.columns; x++) {
                Bubble.BubbleState cell = grid.getCell(x, y);
                if (cell != null && cell.group != null) {
                    typeExists[cell.group.ordinal()] = true;
                }
            }
        }
        for (int i = 0; i < Bubble.Group.count(); i++) {
            if (typeExists[i]) {
                groups.add(Bubble.Group.fromIndex(i));
            }
        }
        return groups;
    }

    /**
     * Computes and returns a list of the groups/types in the grid, plus the
     * two given groups if they are not null.
     *
     * @param grid with underlying group ids
     * @param a group
     * @param b group
     * @return groups on the grid and the given groups
     */
    public final Array<Bubble.Group> findGroupsNear(HexGrid<Bubble.BubbleState> grid, Bubble.Group a, Bubble.Group b) {
        Array<Bubble.Group> groups = findGroups(grid);
        // Null groups are skipped, and a group already present is not added twice.
        if (!groups.contains(a, false) && a != null) {
            groups.add(a);
        }
        if (!groups.contains(b, false) && b != null) {
            groups.add(b);
        }
        return groups;
    }

    public static void fillRandomly(HexGrid<Bubble.BubbleState> grid, int maxRow, Bubble.Group[] groups) {
        // Rows past the grid height are ignored; each cell gets a uniformly random group from the
        // array, which must not be empty.
        for (int y = 0; y < Math.min(maxRow, grid.rows); y++) {
            for (int x = 0; x < grid.columnsInRow(y); x++) {
                grid.setCell(x, y,
                        Bubble.createGridBubble(grid,
                                Bubble.toType(groups[random.nextInt(groups.length)]), x, y));
            }
        }
    }

    public static int countBubbles(HexGrid<Bubble.BubbleState> grid) {
        int count = 0;
        for (int y = 0; y < grid.rows; y++) {
            for (int x = 0; x < grid.columns; x++) {
                Bubble.BubbleState cell = grid.getCell(x, y);
                if (cell != null && cell.group != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the row above the first fully empty row, so -1 if row 0 is empty, or the last row if
     * none is empty.
     */
    public static int getLastRow(HexGrid<Bubble.BubbleState> grid) {
        int count = 0;
        for (int y = 0; y < grid.rows; y++) {
            for (int x = 0; x < grid.columns; x++) {
                Bubble.BubbleState cell = grid.getCell(x, y);
                if (cell != null) {
                    count++;
                }
            }
            // Only a row with no cells at all stops the scan; cells with a null group still count
            // as filled.
            if (count == 0) {
                return y - 1;
            }
            count = 0;
        }
        return grid.rows - 1;
    }

    public static Array<Bubble.Group> findGroupsIn(Array<Bubble.BubbleState> grid) {
        boolean[] typeExists = new boolean[Bubble.Group.count()];
        Array<Bubble.Group> groups = new Array<Bubble.Group>(Bubble.Group.class);
        for (int i = 0; i < grid.size; i++) {
            Bubble.BubbleState s = grid.get(i);
            if (s != null && s.group != null) {
                typeExists[s.group.ordinal()] = true;
            }
        }
        for (int i = 0; i < Bubble.Group.count(); i++) {
            if (typeExists[i]) {
                groups.add(Bubble.Group.fromIndex(i));
            }
        }
        return groups;
    }

    /**
     * Pushes the bubble and each of the others apart if they overlap.
     *
     * @param pushShare share of the push applied to the first bubble, the rest goes to the other one
     * @param pushStrength scale of the whole push
     */
    private static void separateOverlaps(Bubble.BubbleState a, Array<Bubble.BubbleState> others, float radius,
                                         float pushShare, float pushStrength) {
        for (Bubble.BubbleState b : others) {
            // Push the bubbles out of each-other, if they collide.
            Vectors.Position pA = a.position;
            Vectors.Position pB = b.position;
            Vector2 push = tmpVector;
            {
                float x1 = pA.x;
                float y1 = pA.y;
                float x2 = pB.x;
                float y2 = pB.y;
                float dX = x2 - x1;
                float dY = y2 - y1;
                float r = radius + radius;
                float sqDistanceToB = dX * dX + dY * dY;
                // Only overlapping pairs get a push, equal to the overlap along the line between
                // centres; distances 30 with r 40 give delta 1/3.
                if (sqDistanceToB < r * r) {
                    // A distance of zero, when the centres coincide, makes delta infinite.
                    float distanceToB = (float) Math.sqrt(sqDistanceToB);
                    float delta = (r - distanceToB) / distanceToB;
                    push.set(dX * delta, dY * delta);
                }
                else {
                    push.set(0, 0);
                }
            }

            // The first bubble moves away from the other and the other moves by the remaining
            // share, both scaled by pushStrength.
            pA.x -= push.x * pushStrength * pushShare;
            pA.y -= push.y * pushStrength * pushShare;
            pB.x += push.x * pushStrength * (1.0f - pushShare);
            pB.y += push.y * pushStrength * (1.0f - pushShare);
        }
    }

    private static HexGrid.Coord findNearestFreeCell(HexGrid<Bubble.BubbleState> grid, float x1, float y1) {
        int gridX = grid.columnAt(x1, y1);
        int gridY = grid.rowFromY(y1);
        float closestDist = Float.MAX_VALUE;
        int closestI = -1;
        int closestJ = -1;
        // Upper bounds are exclusive, so the window is 4 by 4 cells, offset towards lower indices.
        for (int j = gridY - 2; j < gridY + 2; j++) {
            for (int i = gridX - 2; i < gridX + 2; i++) {
                if (grid.isValidCell(i, j) && grid.getCell(i, j) == null) {
                    float x = grid.columnCenterX(i, j);
                    float y = grid.rowCenterY(j);
                    float dist = Collisions.squaredDistance(x1, y1, x, y);
                    if (dist < closestDist) {
                        closestDist = dist;
                        closestI = i;
                        closestJ = j;
                    }
                }
            }
        }
        // Returns (-1, -1) if neither window holds a free valid cell.
        if (closestI == -1 && closestJ == -1) {
            // No free cell close by, search a wider area.
            for (int j = gridY - 3; j < gridY + 3; j++) {
                for (int i = gridX - 3; i < gridX + 3; i++) {
                    if (grid.isValidCell(i, j) && grid.getCell(i, j) == null) {
                        float x = grid.columnCenterX(i, j);
                        float y = grid.rowCenterY(j);
                        float dist = Collisions.squaredDistance(x1, y1, x, y);
                        if (dist < closestDist) {
                            closestDist = dist;
                            closestI = i;
                            closestJ = j;
                        }
                    }
                }
            }
        }
        return new HexGrid.Coord(closestI, closestJ);
    }

    /**
     * Tests if a bubble at the given position collides with any other
     * bubble on the grid.
     *
     * It will only check the closest bubble cells for speed.
     *
     * @param grid the current bubble grid
     * @param x coordinate to check at
     * @param y coordinate to check at
     * @param radius of bubble drawn at x and y
     * @return true if drawn bubble would collide with some other bubble on grid
     */
    public static boolean isCollidingAt(float x, float y, float radius, HexGrid<Bubble.BubbleState> grid) {
        int x1 = grid.columnAt(x, y);
        int y1 = grid.rowFromY(y);
        float otherRadius = grid.getScaledCellSize() / 2.0f;
        // An empty cell checks its six neighbours; an occupied cell checks only itself, since the
        // shot already overlaps it.
        if (grid.getCell(x1, y1) == null) {
            // Check the bubbles in all adjacent cells.
            for (int i = 0; i < 6; i++) {
                int nx = HexGrid.neighborX(x1, y1, i);
                int ny = HexGrid.neighborY(y1, i);
                if (grid.getCell(nx, ny) != null) {
                    float ox = grid.columnCenterX(nx, ny);
                    float oy = grid.rowCenterY(ny);
                    if (Collisions.circlesOverlap(x, y, radius, ox, oy, otherRadius)) {
                        return true;
                    }
                }
            }

            // It does not overlap with any neighbor.
            return false;
        }
        else {
            // The cell itself is occupied, test against that bubble.
            float initialOx = grid.columnCenterX(x1, y1);
            float initialOy = grid.rowCenterY(y1);
            return Collisions.circlesOverlap(x, y, radius, initialOx, initialOy, otherRadius);
        }
    }

    /**
     * Returns a landing cell that is located in the cell that is closest to the
     * bubble impulse and not colliding with any another bubble on the grid.
     *
     * @param shotBubble shot bubble
     * @param grid bubble grid
     * @param radiusActivationFactor scale of the bubble radius used for the collision test
     * @return target cell, or null if the shot has not landed yet
     */
    public static HexGrid.Coord computeLandingCell(Bubble.BubbleState shotBubble, HexGrid<Bubble.BubbleState> grid, float radiusActivationFactor) {
        Array<Bubble.BubbleState> surroundingBubbles = new Array<Bubble.BubbleState>(6);
        Vectors.Position p = shotBubble.position;
        Vectors.Velocity velocity = shotBubble.velocity;

        // Bounce off the side walls, slow down at the top and keep the shot inside the grid.
        float radius = grid.getScaledCellSize() / 2.0f;
        // Reached the top edge, tested before p.y is clamped below.
        boolean isLanded = p.y < radius;
        velocity.x *= MathUtil.isInRange(p.x, radius, grid.getWidthPx() - radius) ? 1.0f : -1.0f;
        // Damps vertical speed to a fifth on reaching the top.
        velocity.y *= p.y > radius ? 1.0f : 0.2f;
        p.x = MathUtil.clamp(p.x, radius, grid.getWidthPx() - radius);
        p.y = (p.y > radius ? p.y : radius);
        surroundingBubbles.clear();
        {
            float x = p.x;
            float y = p.y;
            int gx = grid.columnAt(x, y);
            int gy = grid.rowFromY(y);
            grid.collectNeighbors(surroundingBubbles, gx, gy);
            if (grid.getCell(gx, gy) != null) {
                surroundingBubbles.add(grid.getCell(gx, gy));
            }
        }

        // If bubble collides with existing bubble in wider area than basic collision detection, push it out of colliding bubbles.
        if (isCollidingAt(shotBubble.position.x, shotBubble.position.y, grid.getScaledCellSize() / 2.0f * radiusActivationFactor, grid)) {
            // This is visited if shot bubble is overlapping with existing bubble cell.
            separateOverlaps(shotBubble, surroundingBubbles, radius, 0.5f, 1.0f);
            return findNearestFreeCell(grid, p.x, p.y);
        }
        else if (isLanded) {
            // The shot has reached the top.
            return findNearestFreeCell(grid, p.x, p.y);
        }
        else {
            // Check for collisions along the way, and stop there.
            boolean isBallColliding = false;
            for (Bubble.BubbleState s : surroundingBubbles) {
                Vectors.Position p1 = shotBubble.position;
                Vectors.Position p2 = s.position;
                if (Collisions.circlesOverlap(p1.x, p1.y, radius, p2.x, p2.y, radius)) {
                    isBallColliding = true;
                    break;
                }
            }
            if (isBallColliding) {
                // Push the shot bubble back out of the bubbles it touches.
                separateOverlaps(shotBubble, surroundingBubbles, radius, 0, 0.5f);
            }
            // Null means still in flight.
            return null;
        }
    }

    /**
     * Updates all bubbles on the grid so that they do not overlap.
     *
     * @param grid collection of bubbles to apply this system over
     */
    public final void updateBubbles(HexGrid<Bubble.BubbleState> grid) {
        bubbles.clear();
        float radius = grid.getScaledCellSize() / 2.0f;
        for (int j = 0; j < grid.rows; j++) {
            for (int i = 0; i < grid.columns; i++) {
                Bubble.BubbleState cell = grid.getCell(i, j);
                if (cell != null) {
                    // Cleared per cell, so each bubble only separates from its own neighbours.
                    bubbles.clear();
                    grid.collectNeighbors(bubbles, i, j);
                    separateOverlaps(cell, bubbles, radius, 0.5f, 0.5f);
                }
            }
        }
    }

    /**
     * Pops bubbles of same class as the given cell on the grid.
     *
     * @param popped receives the removed bubbles
     * @param grid grid that bubbles are on
     * @param gx x coordinate of grid cell to start removing
     * @param gy y coordinate of grid cell to start removing
     * @return number of removed bubbles, or 0 if fewer than three matched
     */
    public static int popMatching(final Array<Bubble.BubbleState> popped, FloodFill<Bubble.BubbleState> floodFill, HexGrid<Bubble.BubbleState> grid, int gx, int gy, final Bubble.Group group) {
        // Only pop connected groups of at least three bubbles.
        int countAdjacent = floodFill.fill(grid, gx, gy, true, new FloodFill.Filter() {
            @Override
            public boolean accept(Object value) {
                Bubble.BubbleState state = (Bubble.BubbleState) value;
                return state != null && state.group == group;
            }
        });
        if (countAdjacent >= 3) {
            boolean[][] visited = floodFill.visited;
            for (int j = 0; j < grid.rows; j++) {
                for (int i = 0; i < grid.columns; i++) {
                    if (visited[i][j]) {
                        popped.add(grid.getCell(i, j));
                        grid.setCell(i, j, null);
                    }
                }
            }
        }
        return countAdjacent >= 3 ? countAdjacent : 0;
    }

    /**
     * Drops bubbles that are not connected to the top row anymore.
     *
     * @param dropped receives the dropped bubbles
     * @param grid bubbles
     * @return number of dropped bubbles
     */
    public static int dropDetached(final Array<Bubble.BubbleState> dropped, FloodFill<Bubble.BubbleState> floodFill, HexGrid<Bubble.BubbleState> grid) {
        FloodFill.Filter filter = new FloodFill.Filter() {
            @Override
            public boolean accept(Object value) {
                return value != null;
            }
        };
        // Cleared once before all fills, so visited marks every cell reachable from any top-row
        // cell.
        floodFill.clearVisited();
        // Fill from top with connected cells
        for (int i = 0; i < grid.columns; i++) {
            floodFill.fill(grid, i, 0, false, filter);
        }
        // Drop all unvisited ones
        int count = 0;
        boolean[][] visited = floodFill.visited;
        for (int j = 0; j < grid.rows; j++) {
            for (int i = 0; i < grid.columns; i++) {
                Bubble.BubbleState cell = grid.getCell(i, j);
                // Cells that no fill reached are detached and fall.
                if (!visited[i][j] && cell != null) {
                    grid.setCell(i, j, null);
                    dropped.add(cell);
                    // Random direction and elapsed time for the falling bubble.
                    float theta = MathUtil.randomFloatBetween(0, (float) Math.PI * 2.0f);
                    cell.velocity.x = (float) Math.cos(theta) * 100.0f;
                    cell.velocity.y = (float) Math.sin(theta) * 100.0f;
                    cell.elapsed = MathUtil.randomFloatBetween(500, 750);
                    count++;
                }
            }
        }
        return count;
    }

    public static AimState aimStateFor(AimState currentState, float dy, float failHeight, boolean hasNewBubble) {
        // A new bubble above the fail height gives INSIDE; without one, OUTSIDE only if aiming was
        // already active.
        if (dy > failHeight && (hasNewBubble || currentState != AimState.NONE)) {
            return hasNewBubble ? AimState.INSIDE : AimState.OUTSIDE;
        }
        else {
            return AimState.NONE;
        }
    }

    public static boolean isOverflowing(HexGrid<Bubble.BubbleState> grid, float overflowLimit) {
        // Bottom edge of the last filled row; when row 0 is empty, getLastRow gives -1.
        float yOfLast = grid.rowCenterY(getLastRow(grid)) + grid.getScaledCellSize() / 2.0f;
        return yOfLast > overflowLimit;
    }
}
