// Stand-in for the engine's scene2d skin (libGDX Skin): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** The skin: the game uses only its atlas, the one beside its json file under the same base name. */
public class Skin {
    public final TextureAtlas atlas;

    public Skin(TextureAtlas atlas) {
        this.atlas = atlas;
    }
}
