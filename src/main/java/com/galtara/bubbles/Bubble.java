/*
 * Holds bubble data and the static helpers that move it. A BubbleState pairs mutable Position and
 * Velocity objects with a Type, the color Group derived from that type, an optional GridCell and
 * an elapsed value. createBubble builds a free-moving state with no cell; createGridBubble builds
 * one sitting at a HexGrid cell center with zero velocity. advance moves a bubble by its velocity,
 * steerTowardCell pulls it toward its cell center before advancing, and the snap methods place it
 * between its cell and a cell further down the rows, then stop it. The cell-based helpers read
 * ball.cell, which only the grid constructor sets.
 */
package com.galtara.bubbles;

import com.galtara.math.Vectors.Position;
import com.galtara.math.Vectors.Velocity;

public final class Bubble {
  /**
   * Data describing bubble in a grid.
   */
  public static final class GridCell {
    public int column;
    public int row;

    public GridCell(int column, int row) {
      this.column = column;
      this.row = row;
    }
  }

  /**
   * Data describing the current state of a bubble.
   */
  public static final class BubbleState {
    public Position position;
    public Velocity velocity;
    public GridCell cell;
    public Bubble.Type type;
    public Bubble.Group group;
    public float elapsed;

    public BubbleState(Position position, Velocity velocity, GridCell cell,
        Type type) {
      this.position = position;
      this.velocity = velocity;
      this.cell = cell;
      this.type = type;
      // group is null for BOMB and STONE, because toGroup has no case for them.
      this.group = toGroup(type);
    }

    /**
     * Leaves cell null, so the steer and snap helpers can't be used until a cell is assigned.
     */
    public BubbleState(Position position, Velocity velocity, Type type) {
      this.position = position;
      this.velocity = velocity;
      this.type = type;
      this.group = toGroup(type);
    }
  }

  /**
   * Possible bubble types.
   */
  public enum Type {
    RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, BROWN, BOMB, STONE;
  }

  /**
   * Bubble types that have a color group.
   */
  public enum Group {
    RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, BROWN;

    /**
     * Cached so that fromIndex and count don't copy the fresh array that values() returns on each
     * call.
     */
    private static final Group[] allValues = values();

    /**
     * idx must be in 0..count()-1, or the array access throws.
     */
    public static Group fromIndex(int idx) {
      return allValues[idx];
    }

    public static int count() {
      return allValues.length;
    }
  }

  /**
   * Maps each color Type to the Group of the same name. BOMB and STONE fall to the empty default
   * and yield null.
   */
  public static Group toGroup(Type type) {
    Group g = null;
    switch (type) {
      case RED:
        g = Group.RED;
        break;
      case GREEN:
        g = Group.GREEN;
        break;
      case BLUE:
        g = Group.BLUE;
        break;
      case CYAN:
        g = Group.CYAN;
        break;
      case MAGENTA:
        g = Group.MAGENTA;
        break;
      case YELLOW:
        g = Group.YELLOW;
        break;
      case BROWN:
        g = Group.BROWN;
        break;
      case ORANGE:
        g = Group.ORANGE;
        break;
      default:
    }
    return g;
  }

  /**
   * Inverse of toGroup: null input returns null, and every Group has a matching Type.
   */
  public static Type toType(Group group) {
    Type t = null;
    if (group == null) {
      return null;
    }
    switch (group) {
      case RED:
        t = Type.RED;
        break;
      case GREEN:
        t = Type.GREEN;
        break;
      case BLUE:
        t = Type.BLUE;
        break;
      case CYAN:
        t = Type.CYAN;
        break;
      case MAGENTA:
        t = Type.MAGENTA;
        break;
      case YELLOW:
        t = Type.YELLOW;
        break;
      case ORANGE:
        t = Type.ORANGE;
        break;
      case BROWN:
        t = Type.BROWN;
        break;
      default:
    }
    return t;
  }

  /**
   * One explicit step: velocity (10, -5) over time 0.5 moves the position by (5, -2.5).
   */
  public static void advance(BubbleState ball, float time) {
    Position position = ball.position;
    Velocity velocity = ball.velocity;
    position.x += velocity.x * time;
    position.y += velocity.y * time;
  }

  /** Moves particle towards the cell. */
  public static void steerTowardCell(BubbleState ball, HexGrid<BubbleState> grid, float strength,
      float damping, float time) {
    GridCell cell = ball.cell;
    float targX = grid.columnCenterX(cell.column, cell.row);
    float targY = grid.rowCenterY(cell.row);
    Position position = ball.position;
    Velocity velocity = ball.velocity;
    // The pull grows with the distance to the cell center and with the time step. Damping then
    // scales the whole velocity, and only then does the position move. Example: 20 units short in
    // x, strength 4 and time 0.1 add 8, so velocity.x goes from 10 to 18, and damping 0.9 leaves
    // 16.2.
    velocity.x += strength * (targX - position.x) * time;
    velocity.y += strength * (targY - position.y) * time;
    velocity.x *= damping;
    velocity.y *= damping;
    advance(ball, time);
  }

  /**
   * Interpolates the particle's position between its assigned cell and the cell one row
   * further, and stops it.
   */
  public static void snapToCell(BubbleState ball, HexGrid<BubbleState> grid, float factor) {
    GridCell cell = ball.cell;
    Velocity velocity = ball.velocity;
    setLerpedPosition(
        ball,
        grid.columnCenterX(cell.column, cell.row),
        grid.rowCenterY(cell.row),
        grid.columnCenterX(cell.column, cell.row + 1),
        grid.rowCenterY(cell.row + 1),
        factor);
    // With velocity zeroed, a later advance call leaves the bubble where the snap put it.
    velocity.x = 0;
    velocity.y = 0;
  }

  /**
   * Interpolates the particle's position between its assigned cell and the cell
   * {@code verticalSpanningLevel} rows further, and stops it.
   */
  public static void snapToCellSpan(BubbleState ball, HexGrid<BubbleState> grid,
      int verticalSpanningLevel,
      float factor) {
    GridCell cell = ball.cell;
    Velocity velocity = ball.velocity;
    // Same as snapToCell with the row offset taken from verticalSpanningLevel; a level of 1 gives
    // the same position.
    setLerpedPosition(
        ball,
        grid.columnCenterX(cell.column, cell.row),
        grid.rowCenterY(cell.row),
        grid.columnCenterX(cell.column, cell.row + verticalSpanningLevel),
        grid.rowCenterY(cell.row + verticalSpanningLevel),
        factor);
    velocity.x = 0;
    velocity.y = 0;
  }

  private static void setLerpedPosition(BubbleState ball, float sourceX, float sourceY,
      float targetX, float targetY, float factor) {
    // Linear interpolation: source 100, target 140 and factor 0.25 give 110. Factor 0 stays on the
    // source, 1 reaches the target, and values outside 0..1 go past either end.
    ball.position.x = (targetX - sourceX) * factor + sourceX;
    ball.position.y = (targetY - sourceY) * factor + sourceY;
  }

  /**
   * Cell stays null, so bubbles built here work with advance but not with the cell helpers.
   */
  public static BubbleState createBubble(Type type, float posX, float poxY, float velX,
      float velY) {
    Position position = new Position(posX, poxY);
    Velocity velocity = new Velocity(velX, velY);
    return new BubbleState(position, velocity, type);
  }

  /**
   * The grid is only read for center coordinates, so any element type works.
   */
  public static BubbleState createGridBubble(HexGrid<?> grid, Type type, int column, int row) {
    Position position =
        new Position(grid.columnCenterX(column, row), grid.rowCenterY(row));
    Velocity velocity = new Velocity(0, 0);
    GridCell cell = new GridCell(column, row);
    return new BubbleState(position, velocity, cell, type);
  }
}
