// Stand-in for the engine's sound effect (libGDX Sound): written from the game's calls; it plays nothing.
package com.badlogic.gdx.b;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A sound from an existing file that counts its plays and keeps the volume last set. */
public class b {
    public int plays;
    public float volume = 1;

    /** A missing file throws, as the engine does. */
    public b(com.badlogic.gdx.c.a file) {
        if (!file.e())
            throw new GdxRuntimeException("Error loading audio file: " + file);
    }

    /** Plays once and returns the id of this playing. */
    public synchronized long a() {
        return ++plays;
    }

    /** Sets the volume of a playing (the game also passes pitches through this call). */
    public void a(long id, float volume) {
        this.volume = volume;
    }
}
