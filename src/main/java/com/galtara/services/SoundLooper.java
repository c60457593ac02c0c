/*
 * Loops a bundled sound through the SoundPool that the libGDX Android audio backend holds
 * privately. The constructor reaches that pool by reflection and loads sounds/looping.wav into it.
 * start plays the loaded sound at zero volume on both channels, repeating without end.
 */
package com.galtara.services;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;

public final class SoundLooper implements MusicLooperHolder.MusicLooper {
    private int loopSoundId = 0;
    private SoundPool soundPool = null;

    public SoundLooper() {
        try {
            // Reads the private soundPool field by name. Any failure in this block leaves
            // soundPool null or the sound ID at 0, and the error is only logged.
            Field f = Gdx.audio.getClass().getDeclaredField("soundPool");
            f.setAccessible(true);
            this.soundPool =(android.media.SoundPool)f.get(Gdx.audio);
            try (android.content.res.AssetFileDescriptor fd = ((com.badlogic.gdx.backends.android.AndroidFileHandle)Gdx.files.internal("sounds/looping.wav"))
                .getAssetFileDescriptor()) {
                // The asset descriptor is closed by try-with-resources after load returns. The
                // priority passed here is 10.
                loopSoundId = soundPool.load(fd, 10);
            }

        } catch (Exception e) {
            Gdx.app.log("SOUND_LOOPER","Failed loading loop sound");
        }
    }

    @Override
    public void start() {
        if(soundPool != null) {
            // A loop count of -1 repeats indefinitely. Left and right volume are 0, priority is 10
            // and the rate is normal at 1.0.
            soundPool.play(loopSoundId, 0f, 0f, 10, -1, 1.0f);
        }
    }

}
