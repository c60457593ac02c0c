// Stand-in for the engine's streamed music (libGDX Music): written from the game's calls; it plays nothing.
package com.badlogic.gdx.b;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A music track from an existing file that keeps its playing, looping and volume state. */
public class a {
    public boolean playing, looping;
    public float volume = 1;

    /** A missing file throws, as the engine does. */
    public a(com.badlogic.gdx.c.a file) {
        if (!file.e())
            throw new GdxRuntimeException("Error loading audio file: " + file);
    }

    /** Plays. */
    public void a() {
        playing = true;
    }

    /** Pauses. */
    public void b() {
        playing = false;
    }

    /** Stops. */
    public void d() {
        playing = false;
    }

    public void a(boolean looping) {
        this.looping = looping;
    }

    public void a(float volume) {
        this.volume = volume;
    }
}
