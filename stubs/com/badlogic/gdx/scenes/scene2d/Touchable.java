// Stand-in for the engine's scene2d Touchable (libGDX Touchable): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** Whether touches reach an actor: enabled, disabled, or only its children. */
public enum Touchable {
    enabled, disabled, childrenOnly
}
