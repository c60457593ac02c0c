// Stand-in for the engine's scene2d action under its real name (libGDX Action): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** The action under its real name; the engine's actions are these, and its members are those of {@link a_2}. */
public abstract class Action extends a_2 {
}
