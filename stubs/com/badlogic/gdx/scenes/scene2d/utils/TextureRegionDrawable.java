// Stand-in for the engine's texture region drawable (libGDX TextureRegionDrawable): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A drawable showing a texture region. */
public class TextureRegionDrawable implements Drawable {
    private TextureRegion region;

    public TextureRegionDrawable(TextureRegion region) {
        this.region = region;
    }

    /** Sets the region. */
    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    @Override
    public float getMinWidth() {
        return region.regionWidth;
    }

    @Override
    public float getMinHeight() {
        return region.regionHeight;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height) {
        batch.draw(region, x, y, width, height);
    }
}
