/*
 * Draws a texture region as a size-by-size square centered on (x, y). Example: size 10 at x 50
 * starts drawing at 45.
 */
package com.galtara.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RegionDrawer {

    public static void draw(Batch batch, float x, float y, float size, TextureRegion region) {
        batch.draw(region, x - size / 2f, y - size / 2f, size, size);
    }
}
