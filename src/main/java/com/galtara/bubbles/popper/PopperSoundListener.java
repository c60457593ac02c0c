/*
 * Adds popper sounds on top of the base bubble sound player: a jingle when the target is reached
 * and a suspense track at a dead end. The suspense track plays once, then stays silent until a new
 * game or an undo clears its flag.
 */
package com.galtara.bubbles.popper;

import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.listeners.BubblesSoundPlayer;
import com.galtara.popper.events.PopperEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.GameEventType;

/**
 * simple sound listener routes events to sound effects
 */
public final class PopperSoundListener extends BubblesSoundPlayer {
    /**
     * Keeps repeated REACH_DEAD_END events from restarting the track; only START_GAME and UNDO
     * reset it.
     */
    boolean suspenseActive = false;

    @Override
    public void onEvent(EventFactory event) {
        // The base player handles each event first, then the popper-specific cases below.
        super.onEvent(event);

        if (event.getType() instanceof GameEventType) {
            switch ((GameEventType) event.getType()) {
                case START_GAME : {
                    suspenseActive = false;
                    break;
                }
            }
        }

        if (event.getType() instanceof PopperEventType) {
            switch ((PopperEventType) event.getType()) {
                case UNDO : {
                    suspenseActive = false;
                    break;
                }

                case REACH_TARGET : {
                    SoundPlayer.play("sounds/target_reached.wav");
                    break;
                }
                
                case REACH_DEAD_END : {
                    if (!suspenseActive) {
                        SoundPlayer.play("sounds/suspense.mp3");
                        suspenseActive = true;
                    }

                    break;
                }

            }
        }
    }
}
