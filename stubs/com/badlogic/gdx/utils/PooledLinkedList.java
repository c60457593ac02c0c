// Stand-in for the engine's pooled linked list (libGDX PooledLinkedList): written from the game's calls.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** A list walked with a cursor: {@link #a()} rewinds, {@link #b()} steps, {@link #c()} removes the last stepped. */
public class PooledLinkedList<T> {
	private final ArrayList<T> items;
	private int cursor;

	public PooledLinkedList(int maxPoolSize) {
		items = new ArrayList<>(maxPoolSize);
	}

	/** Adds the value at the end. */
	public void a(T value) {
		items.add(value);
	}

	/** Puts the cursor before the first element. */
	public void a() {
		cursor = 0;
	}

	/** The next element, or null at the end. */
	public T b() {
		return cursor < items.size() ? items.get(cursor++) : null;
	}

	/** Removes the element last returned by {@link #b()}. */
	public void c() {
		items.remove(--cursor);
	}
}
