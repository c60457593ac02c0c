// Stand-in for the engine's scene2d image under its short name (libGDX Image): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The image under its short name: the game's buttons, titles and overlays. */
public class c extends Image {
    public c(Texture texture) {
        super(new TextureRegion(texture));
    }

    public c(TextureRegion region) {
        super(region);
    }

    public c(com.badlogic.gdx.scenes.scene2d.utils.c drawable) {
        super(drawable);
    }

    /** The image of a named region of the skin's atlas. */
    public c(e skin, String name) {
        super(skin.atlas.findRegion(name));
    }
}
