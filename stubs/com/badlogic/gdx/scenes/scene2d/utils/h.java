// Stand-in for the engine's texture region drawable (libGDX TextureRegionDrawable): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.m;

/** A drawable showing a texture region. */
public class h implements c {
    private m region;

    public h(m region) {
        this.region = region;
    }

    /** Sets the region. */
    public void a(m region) {
        this.region = region;
    }

    @Override
    public float getMinWidth() {
        return region.q;
    }

    @Override
    public float getMinHeight() {
        return region.r;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height) {
        batch.a(region, x, y, width, height);
    }
}
