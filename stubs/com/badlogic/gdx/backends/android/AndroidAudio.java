// Stand-in for the engine's Android audio (libGDX AndroidAudio): written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** Holds the Android sound pool, which the game reads by reflection to loop a sound of its own. */
public class AndroidAudio implements com.badlogic.gdx.Audio {
    private final SoundPool soundPool;

    AndroidAudio(int maxStreams) {
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }
}
