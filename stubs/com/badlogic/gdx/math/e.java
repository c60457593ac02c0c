// Stand-in for the engine's math helpers (libGDX MathUtils): written from the game's calls.
package com.badlogic.gdx.math;

/** Float helpers. */
public final class e {
	private e() {
	}

	/** Whether the value is within a millionth of zero. */
	public static boolean g(float value) {
		return Math.abs(value) <= 0.000001f;
	}
}
