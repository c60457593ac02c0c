// Stand-in for the engine's growable array under its short name (libGDX Array): written from the game's calls.
package com.badlogic.gdx.utils;

/** The array under its short name. */
public class a_2<T> extends Array<T> {
	public a_2() {
	}

	public a_2(int capacity) {
		super(capacity);
	}

	public a_2(Class<?> type) {
		super(type);
	}

	public a_2(T[] array) {
		super(array);
	}
}
