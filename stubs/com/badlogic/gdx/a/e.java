// Stand-in for the engine's asset manager (libGDX AssetManager): written from the game's calls.
package com.badlogic.gdx.a;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Queues internal files by type and loads one per {@link #a()} call: textures, atlases, skins
 * (with the atlas of the same base name), sounds, music and the strings bundle.
 */
public class e {
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private final Map<String, Object> loaded = new ConcurrentHashMap<>();

    /** Queues a file to load as the given type. */
    public void b(String name, Class<?> type) {
        a(name, type, null);
    }

    /** Queues a texture with its filters. */
    public void a(String name, Class<?> type, com.badlogic.gdx.a.a.p.b parameters) {
        queue.add(new Object[] {name, type, parameters});
    }

    /** Loads the next queued file; true once nothing is left. A file that fails to load throws. */
    public boolean a() {
        Object[] next = queue.poll();
        if (next != null) {
            String name = (String) next[0];
            loaded.put(name, load(name, (Class<?>) next[1], (com.badlogic.gdx.a.a.p.b) next[2]));
        }
        return queue.isEmpty();
    }

    private static Object load(String name, Class<?> type, com.badlogic.gdx.a.a.p.b parameters) {
        com.badlogic.gdx.c.a file = com.badlogic.gdx.e.e.b(name);
        if (type == Texture.class) {
            Texture texture = new Texture(file);
            if (parameters != null)
                texture.b(parameters.f, parameters.g);
            return texture;
        }
        if (type == l.class)
            return new l(file);
        if (type == com.badlogic.gdx.scenes.scene2d.ui.e.class) {
            if (!file.e())
                throw new GdxRuntimeException("Couldn't load skin file: " + file);
            return new com.badlogic.gdx.scenes.scene2d.ui.e(
                    new l(com.badlogic.gdx.e.e.b(name.substring(0, name.lastIndexOf('.')) + ".atlas")));
        }
        if (type == com.badlogic.gdx.b.b.class)
            return new com.badlogic.gdx.b.b(file);
        if (type == com.badlogic.gdx.b.a.class)
            return new com.badlogic.gdx.b.a(file);
        if (type == com.badlogic.gdx.utils.h.class)
            return com.badlogic.gdx.utils.h.a(file);
        throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
    }

    /** A loaded asset; one not loaded throws. */
    @SuppressWarnings("unchecked")
    public <T> T a(String name) {
        Object asset = loaded.get(name);
        if (asset == null)
            throw new GdxRuntimeException("Asset not loaded: " + name);
        return (T) asset;
    }

    public <T> T a(String name, Class<T> type) {
        return type.cast(a(name));
    }

    /** Drops every asset and the queue. */
    public void c() {
        queue.clear();
        loaded.clear();
    }
}
