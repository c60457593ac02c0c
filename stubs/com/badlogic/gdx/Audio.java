// Stand-in for the engine's audio (libGDX Audio): written from the game's calls.
package com.badlogic.gdx;

/** The platform's audio, implemented by the backend (the game reads its {@code soundPool} field by reflection). */
public interface Audio {
}
