// Stand-in for the engine's texture region (libGDX TextureRegion): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** A rectangle of a texture: its place, its size ({@code regionWidth} wide, {@code regionHeight} high) and its flips. */
public class TextureRegion {
    Texture texture;
    int x, y;
    public int regionWidth, regionHeight;
    boolean flipX, flipY;

    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        regionWidth = width;
        regionHeight = height;
    }

    public TextureRegion(TextureRegion other) {
        this(other.texture, other.x, other.y, other.regionWidth, other.regionHeight);
        flipX = other.flipX;
        flipY = other.flipY;
    }

    /** Cuts the texture into tiles row by row. */
    public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
        TextureRegion[][] tiles = new TextureRegion[texture.getHeight() / tileHeight][texture.getWidth() / tileWidth];
        for (int row = 0; row < tiles.length; row++)
            for (int col = 0; col < tiles[row].length; col++)
                tiles[row][col] = new TextureRegion(texture, col * tileWidth, row * tileHeight, tileWidth, tileHeight);
        return tiles;
    }

    public void flip(boolean x, boolean y) {
        flipX ^= x;
        flipY ^= y;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }
}
