/*
 * Pins down the angle clamp behind the aim and the aspect fit behind the letterboxing, each with
 * hand-worked numbers.
 */
package com.galtara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/** The math the aim and the letterboxing rest on. */
public class MathUtilTest {

    @Test
    public void aimIsHeldWithinTheAngleOnItsOwnSide() {
        Vector2 up = new Vector2(0, 1);
        // (1,0) lies 90° from up, so the clamp turns it onto the 45° limit on its right-hand side
        // and keeps its length of 1, giving (0.7071, 0.7071); (-2,0) keeps its length of 2 at 30°
        // on the left, giving (-1, 1.732).
        Vector2 right = MathUtil.clampVectorAngle(new Vector2(1, 0), up, 45);
        assertEquals(0.7071f, right.x, 1e-3f);
        assertEquals(0.7071f, right.y, 1e-3f);
        Vector2 left = MathUtil.clampVectorAngle(new Vector2(-2, 0), up, 30);
        assertEquals(-1f, left.x, 1e-3f);
        assertEquals(1.732f, left.y, 1e-3f);
        Vector2 inside = new Vector2(0.1f, 1);
        assertSame(inside, MathUtil.clampVectorAngle(inside, up, 45));
        assertEquals(0f, MathUtil.angleFromUp(0, -1), 1e-3f);
        assertEquals(-90f, MathUtil.angleFromUp(1, 0), 1e-3f);
    }

    @Test
    public void fitAspectKeepsTheShapeInsideTheTarget() {
        Rectangle wide = new Rectangle(0, 0, 4, 3);
        // A 4:3 shape in a 10×5 target is bound by height, so it is 5 × 4/3 = 6.667 wide; in a
        // 10×20 target it is bound by width, so it is 10 × 3/4 = 7.5 high.
        MathUtil.fitAspect(wide, new Rectangle(0, 0, 10, 5));
        assertEquals(6.667f, wide.width, 1e-3f);
        assertEquals(5f, wide.height, 1e-3f);
        Rectangle tall = new Rectangle(0, 0, 4, 3);
        MathUtil.fitAspect(tall, new Rectangle(0, 0, 10, 20));
        assertEquals(10f, tall.width, 1e-3f);
        assertEquals(7.5f, tall.height, 1e-3f);
    }
}
