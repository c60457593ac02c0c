package com.galtara.bubbles.popper;

/**
 * Where the Popper board sits: the floor the columns rest on is at bottom + height, and height
 * indices are counted from the floor.
 */
public final class BoardLayout {
    public final float left, bottom, width, height, cellSize;

    public BoardLayout(float left, float bottom, float width, float height, float cellSize) {
        this.left = left;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.cellSize = cellSize;
    }

    /** The y of the floor the columns rest on. */
    public float getFloor() {
        // y grows downwards here, so the floor is the largest y of the board.
        return bottom + height;
    }

    /** The x centre of a screen column. */
    public float columnX(int column) {
        // Column 0 is centred half a cell from left.
        return left + (column + 0.5f) * cellSize;
    }

    /** The y centre of a height index, 0 resting on the floor. */
    public float rowY(int index) {
        // Example: bottom 100, height 500 and cellSize 50 put the floor at 600, index 0 at 575 and
        // index 1 at 525.
        return getFloor() - (index + 0.5f) * cellSize;
    }
}
