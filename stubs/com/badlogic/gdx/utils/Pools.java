// Stand-in for the engine's pool registry (libGDX Pools): written from the game's calls.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/** One shared pool per class; the pool makes objects with the class's no-argument constructor. */
public class Pools {
	private static final Map<Class<?>, Pool<?>> pools = new HashMap<>();

	protected Pools() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> Pool<T> get(Class<T> type) {
		return (Pool<T>) pools.computeIfAbsent(type, key -> new Pool<T>(4, 100) {
			@Override
			protected T newObject() {
				try {
					Constructor<T> constructor = type.getDeclaredConstructor();
					constructor.setAccessible(true);
					return constructor.newInstance();
				} catch (ReflectiveOperationException e) {
					throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), e);
				}
			}
		});
	}
}
