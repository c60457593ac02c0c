// Stand-in for the engine's interpolation curves (libGDX Interpolation): written from the game's calls.
package com.badlogic.gdx.math;

/** Maps the progress of an action, 0 to 1, to the fraction of the change applied. */
public abstract class Interpolation {
	/** Linear: the fraction is the progress. */
	public static final Interpolation linear = new Interpolation() {
		@Override
		public float apply(float progress) {
			return progress;
		}
	};

	/** Smooth: slow at both ends. */
	public static final Interpolation smooth = new Interpolation() {
		@Override
		public float apply(float p) {
			return p * p * (3 - 2 * p);
		}
	};

	public abstract float apply(float progress);

	/** Swings back by the given amount before moving on (ease-in with overshoot). */
	public static class SwingIn extends Interpolation {
		private final float scale;

		public SwingIn(float scale) {
			this.scale = scale;
		}

		@Override
		public float apply(float p) {
			return p * p * ((scale + 1) * p - scale);
		}
	}

	/** Overshoots by the given amount and settles back (ease-out with overshoot). */
	public static class SwingOut extends Interpolation {
		private final float scale;

		public SwingOut(float scale) {
			this.scale = scale;
		}

		@Override
		public float apply(float p) {
			p--;
			return p * p * ((scale + 1) * p + scale) + 1;
		}
	}
}
