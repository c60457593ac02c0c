/*
 * Distance tests in the plane, done on squared values so no square root is taken.
 */
package com.galtara.collision;

public final class Collisions {

  public static boolean circlesOverlap(float x1, float y1, float r1, float x2, float y2, float r2) {
    float dx = x2 - x1;
    float dy = y2 - y1;
    // Strict comparison: circles that only touch don't count as overlapping.
    return dx * dx + dy * dy < (r1 + r2) * (r1 + r2);
  }

  public static float squaredDistance(float x1, float y1, float x2, float y2) {
    float dx = x2 - x1;
    float dy = y2 - y1;
    return dx * dx + dy * dy;
  }
}
