/*
 * Stores one value of type T per cell in a columns-by-rows array indexed [column][row]. getCell
 * and setCell check bounds: outside the grid they return null or ignore the write. Odd rows are
 * shifted half a cell to the right and rows are cellSize * cellAspect apart, and columnAt,
 * columnCenterX and the neighbor methods all pick their offsets from row parity. offsetOddRows
 * only changes columnsInRow, isValidCell and getWidthPx.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

/** Hexagonal cell grid with neighbor queries. */
public final class HexGrid<T> {
    
	private T[][] cells;
    
    public float cellSize;
    
    public int columns, rows;
    
    public boolean offsetOddRows;
    
    public float cellAspect;
    
    public float cellScale;

    /**
     * Index i pairs offsetX[i] with offsetY[i]. Indices 0 and 1 reach row - 1, 2 and 3 the same
     * row, and 4 and 5 row + 1. Even rows reach columns col - 1 and col, odd rows col and col + 1.
     */
    private static final int[] evenOffsetX = new int[]{ -1, 0, -1, 1, -1, 0 };
    private static final int[] evenOffsetY = new int[]{ -1, -1, 0, 0, 1, 1 };
    private static final int[] oddOffsetX = new int[]{ 0, 1, -1, 1, 0, 1 };
    private static final int[] oddOffsetY = new int[]{ -1, -1, 0, 0, 1, 1 };

    public HexGrid() {
        // √3 × 0.55 ≈ 0.953, so rows sit about 0.95 cell sizes apart. This constructor leaves the
        // cell array null.
        this.cellAspect = (float)Math.sqrt(3.0D) * 0.55F;
    }

    public HexGrid(int columns, int rows, float cellSize, float cellScale, float cellAspect) {
        this.offsetOddRows = true;
        this.columns = columns;
        this.rows = rows;
        this.cells = (T[][]) new Object[this.columns][this.rows];
        this.cellSize = cellSize;
        this.cellScale = cellScale;
        this.cellAspect = cellAspect;
    }

    public HexGrid(boolean offsetRows, int columns, int rows, float cellSize) {
        this.offsetOddRows = offsetRows;
        this.columns = columns;
        this.rows = rows;
        this.cells = (T[][]) new Object[this.columns][this.rows];
        this.cellSize = cellSize;
        this.cellScale = 1.0F;
        this.cellAspect = (float)Math.sqrt(3.0D) * 0.55F;
    }

    public final void shiftRows(int shift) {
        // A shift outside 0 to rows is ignored. Copying runs from the last row back toward row 0,
        // so each source row is read before it is overwritten: with 5 rows and shift 2, rows 0–2
        // move to 2–4, then rows 0 and 1 are emptied.
        if (shift >= 0 && shift <= this.rows) {
            for (int r = this.rows - 1; r >= shift; --r) {
                for (int c = 0; c < this.columns; ++c) {
                    this.cells[c][r] = this.cells[c][r - shift];
                }
            }
            for (int r = 0; r < shift; ++r) {
                for (int c = 0; c < this.columns; ++c) {
                    this.cells[c][r] = null;
                }
            }
        }
    }

    public final float getScaledCellSize() {
        return this.cellSize * this.cellScale;
    }

    private static int parityOf(int val) {
    	// Java's % keeps the dividend's sign, so -3 % 2 is -1. Adding 2 gives negative odd rows
    	// parity 1, like positive odd rows.
    	int residue = val % 2;
        if (residue < 0) residue += 2;
        return residue;
    }

    public final int columnsInRow(int val) {
        return this.offsetOddRows && parityOf(val) == 1 ? this.columns - 1 : this.columns;
    }

    public final float getWidthPx() {
        return this.offsetOddRows ? (float)this.columns * this.cellSize : ((float)this.columns + 0.5F) * this.cellSize;
    }

    public final T getCell(int x, int y) {
        return x >= 0 && y >= 0 && x <= this.columns - 1 && y <= this.rows - 1 ? this.cells[x][y] : null;
    }

    public final void setCell(int x, int y, T value) {
        if (x >= 0 && y >= 0 && x <= this.columns - 1 && y <= this.rows - 1) {
            this.cells[x][y] = value;
        }
    }

    public final void clearCells() {
        for (int r = 0; r < this.rows; ++r) {
            for (int c = 0; c < this.columns; ++c) {
                this.cells[c][r] = null;
            }
        }
    }

    public final boolean isValidCell(int col, int row) {
        // Unlike getCell, this uses columnsInRow, so with offsetOddRows the last column of an odd
        // row is invalid here although getCell still reads it.
        return col >= 0 && col < this.columnsInRow(row) && row >= 0 && row < this.rows;
    }
    
    private float rowOffset(float rowIndex) {
        return this.cellSize * 0.5F * (float)parityOf((int)rowIndex);
    }
    
    public final int rowFromY(float yCoord) {
        return (int)Math.floor((double)(yCoord / (this.cellSize * this.cellAspect)));
    }
    
    public final int columnAt(float xCoord, float yCoord) {
        float off = this.rowOffset((float)this.rowFromY(yCoord));
        // With cellSize 40 and aspect 0.95, y = 50 falls in row 1, an odd row shifted by 20, so x
        // = 50 gives floor(30 / 40) = column 0.
        return (int)Math.floor((double)((xCoord - off) / this.cellSize));
    }
    
    public final float rowCenterY(float row) {
        return this.cellSize * row * this.cellAspect + this.cellSize / 2.0F;
    }
    
    public final float columnCenterX(float col, float row) {
        float xOff = this.rowOffset(row);
        return this.cellSize * col + this.cellSize / 2.0F + xOff;
    }

    public static int neighborX(int col, int row, int neighborIdx) {
        return parityOf(row) == 0 ? evenOffsetX[neighborIdx] + col : oddOffsetX[neighborIdx] + col;
    }

    public static int neighborY(int row, int neighborIdx) {
        return parityOf(row) == 0 ? evenOffsetY[neighborIdx] + row : oddOffsetY[neighborIdx] + row;
    }

    public final T getNeighbor(int col, int row, int neighborIdx) {
        return parityOf(row) == 0 ? this.getCell(col + evenOffsetX[neighborIdx], row + evenOffsetY[neighborIdx]) :
                this.getCell(col + oddOffsetX[neighborIdx], row + oddOffsetY[neighborIdx]);
    }
    
    public final void collectNeighbors(Array<T> result, int col, int row) {
        for (int i = 0; i < 6; ++i) {
        	T neighbor = this.getNeighbor(col, row, i);
            // Empty and off-grid neighbours both come back null and are skipped. result is
            // appended to, not cleared.
            if (neighbor != null) {
            	result.add(neighbor);
            }
        }
    }

    public static final class Coord {
    	
        public int col, rowIndex;
        
        public Coord(int c, int r) {
            this.col = c;
            this.rowIndex = r;
        }
    }

}
