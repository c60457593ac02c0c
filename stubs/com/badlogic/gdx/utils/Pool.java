// Stand-in for the engine's object pool (libGDX Pool): written from the game's calls.
package com.badlogic.gdx.utils;

/** Keeps freed objects for reuse, up to a maximum; makes new ones with {@link #newObject()}. */
public abstract class Pool<T> {
	private final int max;
	private final Array<T> freeObjects;

	public Pool() {
		this(16, Integer.MAX_VALUE);
	}

	public Pool(int initialCapacity, int max) {
		this.max = max;
		freeObjects = new Array<>(initialCapacity);
	}

	protected abstract T newObject();

	/** A freed object if one is kept, else a new one. */
	public T obtain() {
		return freeObjects.size == 0 ? newObject() : freeObjects.pop();
	}

	/** Keeps the object for reuse (while under the maximum), resetting it if it is {@link Poolable}. */
	public void free(T object) {
		if (object == null) throw new IllegalArgumentException("object cannot be null.");
		if (freeObjects.size < max) freeObjects.add(object);
		if (object instanceof Poolable) ((Poolable) object).reset();
	}

	/** An object that is reset when freed to a pool. */
	public interface Poolable {
		void reset();
	}
}
