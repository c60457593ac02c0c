// Stand-in for the engine's streamed music (libGDX Music): written from the game's calls; it plays nothing.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** A music track from an existing file that keeps its playing, looping and volume state. */
public class Music {
    public boolean playing, looping;
    public float volume = 1;

    /** A missing file throws, as the engine does. */
    public Music(com.badlogic.gdx.files.FileHandle file) {
        if (!file.exists())
            throw new GdxRuntimeException("Error loading audio file: " + file);
    }

    /** Plays. */
    public void play() {
        playing = true;
    }

    /** Pauses. */
    public void pause() {
        playing = false;
    }

    /** Stops. */
    public void stop() {
        playing = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
