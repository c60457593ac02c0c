// Stand-in for the engine's sound effect (libGDX Sound): written from the game's calls; it plays nothing.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A sound from an existing file that counts its plays and keeps the volume last set. */
public class Sound {
    public int plays;
    public float volume = 1;

    /** A missing file throws, as the engine does. */
    public Sound(com.badlogic.gdx.files.FileHandle file) {
        if (!file.exists())
            throw new GdxRuntimeException("Error loading audio file: " + file);
    }

    /** Plays once and returns the id of this playing. */
    public synchronized long play() {
        return ++plays;
    }

    /** Sets the volume of a playing (the game also passes pitches through this call). */
    public void setVolume(long id, float volume) {
        // Ignores the id; libGDX changes only that playing.
        this.volume = volume;
    }
}
