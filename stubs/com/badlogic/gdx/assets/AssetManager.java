// Stand-in for the engine's asset manager (libGDX AssetManager): written from the game's calls.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Queues internal files by type and loads one per {@link #update()} call: textures, atlases, skins
 * (with the atlas of the same base name), sounds, music and the strings bundle.
 */
public class AssetManager {
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private final Map<String, Object> loaded = new ConcurrentHashMap<>();

    /** Queues a file to load as the given type. */
    public void load(String name, Class<?> type) {
        load(name, type, null);
    }

    /** Queues a texture with its filters. */
    public void load(String name, Class<?> type, com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter parameters) {
        queue.add(new Object[] {name, type, parameters});
    }

    /** Loads the next queued file; true once nothing is left. A file that fails to load throws. */
    public boolean update() {
        // Loads one whole file per call, on the calling thread; libGDX loads partly in the
        // background, over several calls.
        Object[] next = queue.poll();
        if (next != null) {
            String name = (String) next[0];
            loaded.put(name, loadAsset(name, (Class<?>) next[1], (com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter) next[2]));
        }
        return queue.isEmpty();
    }

    private static Object loadAsset(String name, Class<?> type, com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter parameters) {
        com.badlogic.gdx.files.FileHandle file = com.badlogic.gdx.Gdx.files.internal(name);
        if (type == Texture.class) {
            Texture texture = new Texture(file);
            if (parameters != null)
                texture.setFilter(parameters.minFilter, parameters.magFilter);
            return texture;
        }
        if (type == TextureAtlas.class)
            return new TextureAtlas(file);
        if (type == com.badlogic.gdx.scenes.scene2d.ui.Skin.class) {
            if (!file.exists())
                throw new GdxRuntimeException("Couldn't load skin file: " + file);
            return new com.badlogic.gdx.scenes.scene2d.ui.Skin(
                    new TextureAtlas(com.badlogic.gdx.Gdx.files.internal(name.substring(0, name.lastIndexOf('.')) + ".atlas")));
        }
        if (type == com.badlogic.gdx.audio.Sound.class)
            return new com.badlogic.gdx.audio.Sound(file);
        if (type == com.badlogic.gdx.audio.Music.class)
            return new com.badlogic.gdx.audio.Music(file);
        if (type == com.badlogic.gdx.utils.I18NBundle.class)
            return com.badlogic.gdx.utils.I18NBundle.createBundle(file);
        throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
    }

    /** A loaded asset; one not loaded throws. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        Object asset = loaded.get(name);
        if (asset == null)
            throw new GdxRuntimeException("Asset not loaded: " + name);
        return (T) asset;
    }

    public <T> T get(String name, Class<T> type) {
        return type.cast(get(name));
    }

    /** Drops every asset and the queue. */
    public void clear() {
        // Drops without disposing; libGDX's clear() also disposes each loaded asset.
        queue.clear();
        loaded.clear();
    }
}
