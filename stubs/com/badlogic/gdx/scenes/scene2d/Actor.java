// Stand-in for the engine's scene2d actor under its real name (libGDX Actor): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** The actor under its real name: the game adds these where its short name {@link b} is expected. */
public class Actor extends b {
}
