// Stand-in for the engine's growable array (libGDX Array): written from the game's calls.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Ordered, resizable array; {@code size} elements of {@code items} are in use. */
public class Array<T> implements Iterable<T> {
	private T[] items;
	public int size;
	private final Class<?> type;

	public Array() {
		this(16);
	}

	public Array(int capacity) {
		this(true, capacity);
	}

	/** The order flag is kept only for the callers: removal always keeps the order. */
	public Array(boolean ordered, int capacity) {
		this(Object.class, capacity);
	}

	/** Typed array: {@link #toArray()} returns an array of this element type. */
	public Array(Class<?> type) {
		this(type, 16);
	}

	@SuppressWarnings("unchecked")
	private Array(Class<?> type, int capacity) {
		this.type = type;
		items = (T[]) java.lang.reflect.Array.newInstance(type, Math.max(capacity, 1));
	}

	public Array(T[] array) {
		this(array.getClass().getComponentType(), array.length);
		System.arraycopy(array, 0, items, 0, array.length);
		size = array.length;
	}

	public void add(T value) {
		if (size == items.length) items = Arrays.copyOf(items, size * 2 + 1);
		items[size++] = value;
	}

	public void addAll(Array<? extends T> array) {
		for (int i = 0; i < array.size; i++) add(array.items[i]);
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return items[index];
	}

	public void set(int index, T value) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		items[index] = value;
	}

	/** Whether the array holds the value, compared by == when identity is set, else by equals. */
	public boolean contains(Object value, boolean identity) {
		return indexOf(value, identity) >= 0;
	}

	private int indexOf(Object value, boolean identity) {
		for (int i = 0; i < size; i++)
			if (identity || value == null ? items[i] == value : value.equals(items[i])) return i;
		return -1;
	}

	public T removeIndex(int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, size - index - 1);
		items[--size] = null;
		return value;
	}

	public boolean removeValue(Object value, boolean identity) {
		int index = indexOf(value, identity);
		if (index < 0) return false;
		removeIndex(index);
		return true;
	}

	/** Removes and returns the last element. */
	public T pop() {
		if (size == 0) throw new IllegalStateException("Array is empty.");
		return removeIndex(size - 1);
	}

	public void clear() {
		Arrays.fill(items, 0, size, null);
		size = 0;
	}

	/** The elements in a new array of the element type given at construction. */
	@SuppressWarnings("unchecked")
	public T[] toArray() {
		T[] result = (T[]) java.lang.reflect.Array.newInstance(type, size);
		System.arraycopy(items, 0, result, 0, size);
		return result;
	}

	/** Iterates over the elements in order; the iterator's remove removes the last returned one. */
	@Override
	public Iterator<T> iterator() {
		// A new iterator each call, so nesting works; libGDX reuses two and throws when nested
		// deeper.
		return new Iterator<T>() {
			int next;

			@Override
			public boolean hasNext() {
				return next < size;
			}

			@Override
			public T next() {
				if (next >= size) throw new NoSuchElementException();
				return items[next++];
			}

			@Override
			public void remove() {
				removeIndex(--next);
			}
		};
	}

	@Override
	public String toString() {
		java.lang.StringBuilder text = new java.lang.StringBuilder("[");
		for (int i = 0; i < size; i++) text.append(i > 0 ? ", " : "").append(items[i]);
		return text.append(']').toString();
	}
}
