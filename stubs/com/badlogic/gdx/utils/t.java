// Stand-in for the engine's pool registry under its short name (libGDX Pools): written from the game's calls.
package com.badlogic.gdx.utils;

/** The pool registry under its short name. */
public final class t extends Pools {
	private t() {
	}

	/** Same as {@link Pools#a(Class)}. */
	public static <T> Pool<T> b(Class<T> type) {
		return a(type);
	}
}
