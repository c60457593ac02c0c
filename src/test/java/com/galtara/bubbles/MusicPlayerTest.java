package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The background music fades in, is muted while the app is paused and fades back on resume. */
public class MusicPlayerTest extends GameTestBase {

    /**
     * A new process has no music player yet. An earlier test's fade, still ticking on the stand-in timer after its
     * game was disposed, can have made one for that game. (With no game run before, there is none to drop, and the
     * class must not load before the game: it reads the preferences.)
     */
    @Before
    @Override
    public void startGame() {
        // Gdx.app is null only while no game has run yet; testing it first keeps MusicPlayer from
        // loading before the game.
        if (com.badlogic.gdx.Gdx.app != null)
            setStatic(MusicPlayer.class, "instance", null);
        super.startGame();
    }

    @Test
    public void musicFadesInStopsOnPauseAndFadesBackOnResume() {
        com.badlogic.gdx.audio.Music music = (com.badlogic.gdx.audio.Music) Assets.assetManager.get("music/background.mp3");
        assertTrue(music.playing && music.looping);
        // After 2.5 seconds the fade-in has reached full volume.
        run(2.5);
        assertEquals(1, music.volume, 0.001);
        controller.pause();
        assertFalse(music.playing);
        assertEquals(0, music.volume, 0.001);
        controller.resume();
        // Half a second after resuming, the fade is partway, so the volume lies strictly between 0
        // and 1.
        run(0.5);
        assertTrue(music.playing);
        assertTrue(music.volume > 0 && music.volume < 1);
        // One more second brings it back to full, so the fade is longer than half a second and at
        // most one and a half.
        run(1);
        assertEquals(1, music.volume, 0.001);
    }
}
