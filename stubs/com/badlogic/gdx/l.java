// Stand-in for the engine's screen under its short name (libGDX Screen): written from the game's calls.
package com.badlogic.gdx;

/** The screen under its short name. */
public interface l extends Screen {
}
