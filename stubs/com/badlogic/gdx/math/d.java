// Stand-in for the engine's interpolation curves under their short name (libGDX Interpolation): written from the game's calls.
package com.badlogic.gdx.math;

/** The interpolation curves the pause menu eases with. */
public abstract class d extends Interpolation {
	/** Smooth: slow at both ends. */
	public static final Interpolation f = new Interpolation() {
		@Override
		public float apply(float p) {
			return p * p * (3 - 2 * p);
		}
	};

	/** Swings back by the given amount before moving on (ease-in with overshoot). */
	public static class n extends d {
		private final float scale;

		public n(float scale) {
			this.scale = scale;
		}

		@Override
		public float apply(float p) {
			return p * p * ((scale + 1) * p - scale);
		}
	}

	/** Overshoots by the given amount and settles back (ease-out with overshoot). */
	public static class o extends d {
		private final float scale;

		public o(float scale) {
			this.scale = scale;
		}

		@Override
		public float apply(float p) {
			p--;
			return p * p * ((scale + 1) * p + scale) + 1;
		}
	}
}
