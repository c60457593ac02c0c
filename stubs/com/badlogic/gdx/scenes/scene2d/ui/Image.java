// Stand-in for the engine's scene2d image (libGDX Image): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** An actor showing a drawable, sized to it when made. */
public class Image extends com.badlogic.gdx.scenes.scene2d.Actor {
    /** The drawable. */
    public Drawable drawable;

    public Image(Texture texture) {
        this(new TextureRegion(texture));
    }

    public Image(TextureRegion region) {
        this(new TextureRegionDrawable(region));
    }

    public Image(Drawable drawable) {
        this.drawable = drawable;
        setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /** The image of a named region of the skin's atlas. */
    public Image(Skin skin, String name) {
        this(skin.atlas.findRegion(name));
    }

    /** Sets the drawable. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ignores parentAlpha and colour, which libGDX's Image applies to the batch.
        drawable.draw(batch, x, y, getWidth(), getHeight());
    }
}
