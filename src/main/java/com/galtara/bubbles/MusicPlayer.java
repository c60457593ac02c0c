/*
 * Plays one looping music track at a time through a lazily created instance, which the static
 * methods create on demand and register with BubbleGame for lifecycle events. The level sent to
 * the track is volume times musicVolume, so fades and setVolume change volume while the global
 * music switch can scale them to silence. Fades raise volume step by step with a Timer task.
 * Pausing mutes and pauses the track; resuming restarts it silent and fades it back to its
 * previous level with a fade time of 1.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Timer;

public final class MusicPlayer implements com.badlogic.gdx.LifecycleListener {
    private static MusicPlayer instance;
    /**
     * Read from the MUSIC preference as 1 or 0 once, when the class loads, so later changes to
     * that preference don't reach it here.
     */
    private static float musicVolume = AppPrefs.prefs().getBoolean("MUSIC", true) ? 1 : 0;

    private Timer.Task fadeTask;
    private float volume = 1;
    private Music currentTrack = null;
    private boolean playing = false;

    private MusicPlayer() {
    }

    private static void ensureInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
            BubbleGame.instance.addListener(instance);
        }
    }

    public static void play(String id) {
        ensureInstance();
        instance.playImpl(id);
    }

    public static void refresh() {
        ensureInstance();
        instance.applyVolume();
    }

    public static void setVolume(float volume) {
        ensureInstance();
        instance.setVolumeImpl(volume);
    }

    public static void fadeIn() {
        ensureInstance();
        instance.fadeTo(1, 2);
    }

    private void applyVolume() {
        if (currentTrack != null) {
            currentTrack.setVolume(volume * musicVolume);
        }
    }

    private void setVolumeImpl(float aVolume) {
        // Cancelling first stops a running fade from overwriting the volume just set.
        if (fadeTask != null) {
            fadeTask.cancel();
        }
        this.volume = aVolume;
        applyVolume();
    }

    private void fadeTo(float newVolume, float fadeTime) {
        // Only upward fades are scheduled. For fadeIn from 0.5, each tick adds (1 - 0.5) / 2 * 0.1
        // = 0.025, and about 20 ticks run, ending at 1.
        if (newVolume > volume) {
            final float increasePerTick = (newVolume - volume) / fadeTime * 0.1F;
            if (fadeTask != null) {
                fadeTask.cancel();
            }

            final float targetVolume = newVolume;
            fadeTask = new Timer.Task() {
                @Override
                public void run() {
                    float updatedVolume = volume + increasePerTick;

                    // Clamping stops rounding from stepping past the target.
                    if (increasePerTick < 0 && updatedVolume < targetVolume
                            || increasePerTick > 0 && updatedVolume > targetVolume) {
                        updatedVolume = targetVolume;
                    }
                    volume = updatedVolume;
                    refresh();
                }
            };

            Timer.scheduleTicks(fadeTask, (int) Math.ceil(fadeTime / 0.1F));
        }
    }

    private void playImpl(String id) {
        Music thisTrack = (Music) Assets.assetManager.get(id);
        // Asking again for the track that is already playing doesn't restart it; only its volume
        // is reset below.
        if (this.currentTrack != thisTrack || !playing) {
            if (this.currentTrack != null) {
                currentTrack.stop();
            }
            volume = 1;
            playing = true;
            thisTrack.setLooping(true);
            thisTrack.play();
        }
        setVolume(1);
        this.currentTrack = thisTrack;
        refresh();
    }

    @Override
    public void pause() {
        if (currentTrack != null) {
            currentTrack.setVolume(0);
            currentTrack.pause();
        }
    }

    @Override
    public void resume() {
        if (currentTrack != null) {
            currentTrack.play();
            float oldVolume = volume;
            volume = 0;
            currentTrack.setVolume(volume);
            fadeTo(oldVolume, 1);
            currentTrack.setLooping(playing);
            currentTrack.play();
        }
    }

    @Override
    public void dispose() {
        ensureInstance();
        if (instance.currentTrack != null) {
            instance.currentTrack.stop();
            instance.currentTrack = null;
        }
        instance = null;
    }
}
