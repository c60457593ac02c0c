// Stand-in for the engine's pooled linked list (libGDX PooledLinkedList): written from the game's calls.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** A list walked with a cursor: {@link #iter()} rewinds, {@link #next()} steps, {@link #remove()} removes the last stepped. */
public class PooledLinkedList<T> {
	private final ArrayList<T> items;
	private int cursor;

	public PooledLinkedList(int maxPoolSize) {
		items = new ArrayList<>(maxPoolSize);
	}

	/** Adds the value at the end. */
	public void add(T value) {
		items.add(value);
	}

	/** Puts the cursor before the first element. */
	public void iter() {
		cursor = 0;
	}

	/** The next element, or null at the end. */
	public T next() {
		return cursor < items.size() ? items.get(cursor++) : null;
	}

	/** Removes the element last returned by {@link #next()}. */
	public void remove() {
		items.remove(--cursor);
	}
}
