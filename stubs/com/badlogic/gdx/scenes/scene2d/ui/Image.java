// Stand-in for the engine's scene2d image (libGDX Image): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.c;
import com.badlogic.gdx.scenes.scene2d.utils.h;

/** An actor showing a drawable, sized to it when made. */
public class Image extends com.badlogic.gdx.scenes.scene2d.b {
    /** The drawable. */
    public c t;

    public Image(TextureRegion region) {
        this(new h(region instanceof TextureRegion ? (TextureRegion) region : new TextureRegion(region)));
    }

    public Image(c drawable) {
        t = drawable;
        b(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /** Sets the drawable. */
    public void a(c drawable) {
        t = drawable;
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        t.draw(batch, i_3, j, f(), g());
    }
}
