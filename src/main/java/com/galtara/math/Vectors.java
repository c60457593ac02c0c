/*
 * Two mutable x, y pairs; Bubble's helpers change their fields in place instead of building new
 * objects.
 */
package com.galtara.math;

public final class Vectors {
  public static final class Position {
    public float x;
    public float y;

    public Position(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }

  public static final class Velocity {
    public float x;
    public float y;

    public Velocity(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }
}
