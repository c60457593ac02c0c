package com.galtara.services;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;

public final class SoundLooper implements MusicLooperHolder.MusicLooper {
    private int loopSoundId = 0;
    private SoundPool soundPool = null;

    public SoundLooper() {
        try {
            Field f = Gdx.c.getClass().getDeclaredField("soundPool");
            f.setAccessible(true);
            this.soundPool =(android.media.SoundPool)f.get(Gdx.c);
            try (android.content.res.AssetFileDescriptor fd = ((com.badlogic.gdx.backends.android.g)Gdx.e.b("sounds/looping.wav"))
                .h()) {
                loopSoundId = soundPool.load(fd, 10);
            }

        } catch (Exception e) {
            Gdx.a.a("SOUND_LOOPER","Failed loading loop sound");
        }
    }

    @Override
    public void start() {
        if(soundPool != null) {
            soundPool.play(loopSoundId, 0f, 0f, 10, -1, 1.0f);
        }
    }

}
