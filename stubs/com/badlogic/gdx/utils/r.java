// Stand-in for the engine's pool under its short name (libGDX Pool): written from the game's calls.
package com.badlogic.gdx.utils;

/** Holds the poolable interface under its short names. */
public final class r {
	private r() {
	}

	/** An object that is reset ({@link #E_()}) when freed to a pool. */
	public interface a extends Pool.Poolable {
		void E_();

		@Override
		default void reset() {
			E_();
		}
	}
}
