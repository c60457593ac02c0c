// Stand-in for the engine's texture (libGDX Texture): written from the game's calls; nothing reaches a GPU.
package com.badlogic.gdx.graphics;

/** An image known by its size; filters and wraps change nothing, as drawing is plain. */
public class Texture {
    public enum TextureFilter { Nearest, Linear }

    public enum TextureWrap { Repeat }

    /** The asset manager that would reload managed textures after a lost GL context. */
    static com.badlogic.gdx.assets.AssetManager assetManager;

    private final int width, height;

    /** Reads the image file; a missing or unreadable file throws, as the engine does. */
    public Texture(com.badlogic.gdx.files.FileHandle file) {
        // Reads every file as PNG or JPEG; libGDX reads .cim files as CIM.
        this(com.badlogic.gdx.graphics.PixmapIO.readCIM(file));
    }

    public Texture(Pixmap pixmap) {
        width = pixmap.width;
        height = pixmap.height;
    }

    public static void setAssetManager(com.badlogic.gdx.assets.AssetManager manager) {
        assetManager = manager;
    }

    /** Width in pixels. */
    public int getWidth() {
        return width;
    }

    /** Height in pixels. */
    public int getHeight() {
        return height;
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
    }

    public void setWrap(TextureWrap u, TextureWrap v) {
    }

    /** Releases the image; nothing is held. */
    public void dispose() {
    }
}
