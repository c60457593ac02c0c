/*
 * Static float helpers for range checks, clamping, trigonometry and angles, matrix mapping and
 * aspect fitting. The random helpers all draw from one shared Random.
 */
package com.galtara.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public final class MathUtil {

    private static Random random = new Random();

    // Returns true if (min <= value <= max)
    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public static float cos(float a) {
        return (float) Math.cos(a);
    }

    public static float sin(float a) {
        return (float) Math.sin(a);
    }

    // Makes an approximate Gaussian distribution from the sum of
    // three uniform (linear) randoms, centered on 2.0.
    public static float randomGaussian() {
        // Each term lies in [-1, 1), so the sum lies in [-3, 3). Doubling and shifting by 2 gives
        // a result in [-4, 8) with mean 2.
        return (random.nextFloat() * 2f - 1f + (random.nextFloat() * 2f - 1f) + (random.nextFloat() * 2f - 1f)) * 2f
                + 2f;
    }

    public static float randomFloat() {
        return random.nextFloat();
    }

    // Returns a random number in a range, with linear
    // probability distribution
    public static float randomFloatBetween(float min, float max) {
        return randomFloat() * (max - min) + min;
    }

    // Returns randomly either -1.0f or +1.0f
    public static float randomSign() {
        // randomInt can be negative, and then % 2 gives -1 for odd values. Only even values yield
        // +1, and both signs stay about equally likely.
        return (randomInt() % 2 == 0f) ? 1f : -1f;
    }

    public static float clamp01(float v) {
        return clamp(v, 0, 1);
    }

    // Returns a clamped value n so that
    // (min <= n <= max)
    public static float clamp(float inValue, float min, float max) {
        float outValue = inValue;
        if (outValue < min) {
            outValue = min;
        } else if (outValue > max) {
            outValue = max;
        }

        return outValue;
    }

    // Does n % 2, taking care to return positive remainder in the case of
    // negative n
    public static int modTwo(int n) {
        int m = n % 2;
        // Example: n = -3 gives m = -1, which is adjusted to 1.
        return (m < 0) ? m + 2 : m;
    }

    // Returns a random integer
    public static int randomInt() {
        return random.nextInt();
    }

    // Returns a random integer between 0 and n
    public static int randomIntUpTo(int n) {
        // The n + 1 bound makes n itself reachable. n must be at least 0, because nextInt throws
        // for a non-positive bound.
        return random.nextInt(n + 1);
    }

    // Returns a random integer between min and max
    public static int randomIntBetween(int minValue, int maxValue) {
        // Both ends are inclusive. Example: 3 to 5 gives 3 + nextInt(3), so 3, 4 or 5.
        return minValue + random.nextInt(maxValue - minValue + 1);
    }

    private static float angleOf(float otherX, float otherY) {
        // Converts the atan2 result from radians to degrees, giving a range of -180 to 180.
        return (float) Math.atan2(otherY, otherX) / (float) Math.PI * 180;
    }

    public static float angleFromUp(float otherX, float otherY) {
        // angleOf(0, -1) is -90, so the result is -90 minus the vector's own angle. Example: (1,
        // 0) gives -90, and (0, -1) gives 0.
        return angleOf(0, -1) - angleOf(otherX, otherY);
    }

    public static Vector2 clampVectorAngle(Vector2 actualVector, Vector2 baseVector, float maxAngle) {
        Vector2 actualVectorNorm = actualVector.cpy().nor();
        Vector2 baseVectorNorm = baseVector.cpy().nor();
        float actualAngle = (float) (Math.acos(actualVectorNorm.dot(baseVectorNorm)) / Math.PI * 180); // angle with 180 at most!

        if (actualAngle > maxAngle) {
            Vector2 cross = new Vector2(-baseVectorNorm.y, baseVectorNorm.x);
            // cross is the base direction turned 90 degrees counterclockwise. The sign of its dot
            // product with actualVector tells which side of the base direction actualVector lies
            // on.
            float direction = cross.dot(actualVector); // > 0 if in left side, else on right side

            Vector2 vector;
            if(direction > 0) {
                // cross is reused to hold a copy of actualVector, which is rotated back by the
                // excess toward the base and keeps its length. Example: 30 degrees against a max
                // of 20 rotates it 10 degrees toward the base.
                cross.set(actualVector.x, actualVector.y);
                vector = cross.rotate(maxAngle - actualAngle);
            }
            else {
                cross.set(actualVector.x, actualVector.y);
                vector = cross.rotate(actualAngle - maxAngle);
            }
            return vector;
        } else {
            // Within the limit the same instance is returned, not a copy.
            return actualVector;
        }
    }

    public static void setMatrixMapping(Matrix4 matrix, float sourceWidth, float sourceHeight,
                                        float targetStartX, float targetStartY, float targetEndX, float targetEndY)
    {
        // Maps source x 0 to sourceWidth, and y 0 to sourceHeight, linearly onto the target
        // rectangle. Example: width 100 onto target x 50 to 250 gives coefX 2 and offset 50, so
        // source x 10 lands at 70.
        float coefX = (targetEndX - targetStartX) / (sourceWidth - 0); 
        float coefY = (targetEndY - targetStartY) / (sourceHeight - 0);

        float interX = targetStartX - coefX * 0;
        float interY = targetStartY - coefY * 0;

        // Resetting to identity first stops earlier transforms from accumulating. Translating and
        // then scaling means points are scaled before they are offset.
        matrix.idt();

        matrix.translate(interX, interY, 0);
        matrix.scale(coefX, coefY, 1);
    }


    public static void fitAspect(Rectangle sourceRect, Rectangle targetRect) {
        float desiredAspect = sourceRect.width / sourceRect.height;

        float targetAspect = targetRect.width / targetRect.height;

        // Resizes sourceRect in place to the largest size with its own aspect that fits
        // targetRect; its position is untouched. Example: a 4:3 source in a 200 by 100 target has
        // 1.33 below 2, so it becomes 133.3 by 100.
        if (desiredAspect < targetAspect) {
            sourceRect.width = desiredAspect * targetRect.height;
            sourceRect.height = targetRect.height;
        } else {
            sourceRect.width = targetRect.width;
            sourceRect.height = targetRect.width / desiredAspect;
        }
    }

    public static float scaleFactor(float value) {
        // Maps 0 to 0.2 and 1 to 1.0 linearly.
        return  0.8f * value + 0.2f;
    }

    public static float distanceSquared(float ax, float ay, float bx, float by) {
        float xdiff = bx - ax;
        float ydiff = by - ay;
        // Skipping the square root makes distance comparisons cheaper.
        return  xdiff*xdiff + ydiff*ydiff;
    }

    public static float sineWave01(float t) {
        // The 1.5π phase starts the wave at its minimum, with a period of 1: t = 0 gives 0, and t
        // = 0.5 gives 1.
        return (float) (1 + Math.sin(1.5f * Math.PI + 2 * Math.PI * t)) * 0.5f;
    }


}
