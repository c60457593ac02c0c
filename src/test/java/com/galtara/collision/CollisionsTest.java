package com.galtara.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shot's contact rule: circles overlap only when closer than their radii together. */
public class CollisionsTest {

  @Test
  public void circlesOverlapOnlyWhenCloserThanTheirRadii() {
    // Distance 19 is less than 10 + 10, so they overlap.
    assertTrue(Collisions.circlesOverlap(0, 0, 10, 19, 0, 10));
    // At exactly 20 they do not overlap: the rule is strict.
    assertFalse(Collisions.circlesOverlap(0, 0, 10, 20, 0, 10));
    // Distance sqrt(450) is about 21.2, beyond 20.
    assertFalse(Collisions.circlesOverlap(0, 0, 10, 15, 15, 10));
    // Squared, not rooted: 3² + 4² = 25.
    assertEquals(25f, Collisions.squaredDistance(1, 1, 4, 5), 0f);
  }
}
