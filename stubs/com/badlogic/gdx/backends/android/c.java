// Stand-in for the engine's Android configuration (libGDX AndroidApplicationConfiguration): written from the game's calls.
package com.badlogic.gdx.backends.android;

/** Backend settings: {@code o} sound streams at once; {@code h} and {@code j} sensor use (no sensors are read). */
public class c {
    public int o = 16;
    public boolean h = true, j = true;
}
