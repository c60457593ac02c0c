// Stand-in for the engine's math helpers (libGDX MathUtils): written from the game's calls.
package com.badlogic.gdx.math;

/** Float helpers. */
public final class MathUtils {
	private MathUtils() {
	}

	/** Whether the value is within a millionth of zero. */
	public static boolean isZero(float value) {
		return Math.abs(value) <= 0.000001f;
	}
}
