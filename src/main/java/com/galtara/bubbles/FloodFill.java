/*
 * Marks and counts the connected cells of a HexGrid that a Filter accepts, starting from one cell.
 * Each queued seed is widened left and right along its row. Then the rows above and below are
 * scanned across that run, widened by one column on the side the hex offset leans toward, and one
 * seed is queued for each run of visitable cells. The visited array outlives each call: passing
 * shouldClear false keeps earlier marks, so a later fill skips cells that are already claimed.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

/** Scanline flood fill over a hex grid; returns the number of newly visited cells. */
public final class FloodFill<T> {
    
    public final int width;
    public final int height;
    boolean[][] visited;
    private Array<Cell> openCells;

    public FloodFill(int c, int r) {
        this.openCells = new Array<>();
        this.width = c;
        this.height = r;
        this.visited = new boolean[this.width][this.height];
        this.clearVisited();
    }

    public final void clearVisited() {
        for (int r = 0; r < this.height; ++r) {
            for (int c = 0; c < this.width; ++c) {
                this.visited[c][r] = false;
            }
        }
    }

    private boolean canVisit(HexGrid<T> grid, int x, int y, FloodFill.Filter<T> filter) {
        return !this.visited[x][y] && (filter == null || filter.accept(grid.getCell(x, y)));
    }

    /**
     * A visited or rejected start cell returns 0 with nothing queued. Start coordinates must lie
     * inside width by height, or the visited lookup throws.
     */
    public final int fill(HexGrid<T> grid, int startX, int startY, boolean shouldClear, FloodFill.Filter<T> filter) {
        int count = 0;
        this.openCells.clear();
        if (shouldClear) {
            this.clearVisited();
        }
        if (this.canVisit(grid, startX, startY, filter)) {
            this.openCells.add(new Cell(startX, startY));
            while (this.openCells.size > 0) {
                // Seeds are taken from the front, so they are handled in the order they were
                // queued.
                Cell cell = this.openCells.removeIndex(0);
                int x = cell.column;
                int y = cell.row;
                int left = x - 1;
                int right = x;
                int added = 0;
                while (left >= 0 && this.canVisit(grid, left, y, filter)) {
                    this.visited[left][y] = true;
                    ++added;
                    --left;
                }
                // The left walk starts at x - 1 and the right walk at x, so the seed is counted
                // once, by the right walk. This step undoes the left walk's final overshoot.
                ++left;                
                while (right < this.width && this.canVisit(grid, right, y, filter)) {
                    this.visited[right][y] = true;
                    ++right;
                    ++added;
                }
                int prev = left;
                // This is the neighbour span for rows y - 1 and y + 1: a run over columns 3 to 5
                // checks columns 2 to 5 from an even row and 3 to 6 from an odd row, clamped to
                // the grid.
                int next = right - 1;
                // Hex rows overlap their neighbours by half a cell on alternating sides.
                if (y % 2 == 0) {
                    --prev;
                } else {
                    ++next;
                }
                if (prev < 0) {
                    prev = 0;
                }
                if (next > this.width - 1) {
                    next = this.width - 1;
                }
                boolean aboveRow = false, belowRow = false;
                for (int col = prev; col <= next; ++col) {
                    if (y > 0) {
                        if (this.canVisit(grid, col, y - 1, filter)) {
                            // Only the first cell of each contiguous visitable run is queued. A
                            // cell that cannot be visited resets the flag, so the next run gets
                            // its own seed.
                            if (!aboveRow) { this.openCells.add(new Cell(col, y - 1)); }
                            aboveRow = true;
                        } else {
                            aboveRow = false;
                        }
                    }
                    if (y < this.height - 1) {
                        if (this.canVisit(grid, col, y + 1, filter)) {
                            if (!belowRow) { this.openCells.add(new Cell(col, y + 1)); }
                            belowRow = true;
                        } else {
                            belowRow = false;
                        }
                    }
                }
                // Only cells marked during this call are counted; cells left visited by an earlier
                // call add nothing.
                count += added;
            }
        }
        return count;
    }

    private final class Cell {
    	
        int column, row;
        
        Cell(int c, int r) {
            this.column = c;
            this.row = r;
        }
    }

    public interface Filter<T> {
        boolean accept(T value);
    }

}
