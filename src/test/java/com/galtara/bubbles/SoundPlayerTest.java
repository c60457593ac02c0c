/*
 * Checks sound effects through each sound's play count, waiting on the counts since sounds play
 * off the test thread. One test plays Arcade level 1 and posts a popped die event by hand; the
 * other switches audio off on the main menu before opening Arcade.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.modes.ArcadeMode;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.util.events.EventFactory;

import java.util.Arrays;

import org.junit.Test;

/** Buttons, shots and pops play their sound effects, unless the sound is switched off. */
public class SoundPlayerTest extends GameTestBase {

    @Test
    public void buttonsShotsAndPopsPlayTheirSounds() {
        playArcadeLevel(1);
        // Opening the level through the menu presses two buttons.
        waitFor("the button sounds", () -> sound("sounds/button_press.wav").plays == 2);
        IndividualDieEvent pop = EventFactory.obtain(IndividualDieEvent.class);
        pop.bubbleType = Bubble.Type.RED;
        pop.popped = true;
        post(pop);
        // One popped red bubble plays exactly one of the pop sounds, whichever is picked.
        waitFor("a pop's sound", () -> Arrays.stream(SoundPlayer.popSounds).mapToInt(name -> sound(name).plays).sum() == 1);
        tap(240, 300);
        waitFor("the shot's sound", () -> sound("sounds/cannon_pop.wav").plays == 1);
    }

    @Test
    public void soundSwitchedOffKeepsButtonsSilent() throws InterruptedException {
        tap(find("main/audio-on-btn"));
        tap(find("main/arcade-btn"));
        runUntil(ArcadeMode.class, 2);
        // A short wait lets any queued sound play before the zero count is read.
        Thread.sleep(200);
        assertEquals(0, sound("sounds/button_press.wav").plays);
    }
}
