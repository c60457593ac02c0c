// Stand-in for the engine's interpolation curves (libGDX Interpolation): written from the game's calls.
package com.badlogic.gdx.math;

/** Maps the progress of an action, 0 to 1, to the fraction of the change applied. */
public abstract class Interpolation {
	/** Linear: the fraction is the progress. */
	public static final Interpolation a = new Interpolation() {
		@Override
		public float apply(float progress) {
			return progress;
		}
	};

	public abstract float apply(float progress);
}
