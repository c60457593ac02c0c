/*
 * Plays sound effects for bubble and game events delivered through onEvent. A shot, a parked shot,
 * each single pop, a win and a loss each trigger one sound. A batch death plays nothing and only
 * resets a timer that act(float) advances every frame.
 */
package com.galtara.bubbles.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.util.MathUtil;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

public class BubblesSoundPlayer extends Actor implements EventListener<EventFactory> {
	
	int unusedCount = 0;
	/**
	 * batchTimer restarts at 1000 on every batch death and grows by the frame time in act(float).
	 */
	float batchTimer = 1000;
	float idleTime = 0f;
	
	@Override
	public void onEvent(EventFactory event) {

		// Types are told apart by their enum class, so an event whose type is neither enum plays
		// nothing.
		if (event.getType() instanceof BubblesEventType) {
			switch ((BubblesEventType) event.getType()) {
			
			case SHOOT:
				SoundPlayer.play("sounds/cannon_pop.wav");
				break;
			case SHOT_PARK:
				SoundPlayer.play("sounds/bub_park.wav");
				break;
			case INDIVIDUAL_DIE:
				// Each pop draws a new random factor between 0.5 and 1.5.
				SoundPlayer.playRandomPop(MathUtil.randomFloatBetween(0.5f, 1.5f));
				break;
			case BATCH_DEATH_START:
				batchTimer = 1000f;
				break;

			default:
				break;
			}
		} else if (event.getType() instanceof GameEventType) {
			switch ((GameEventType) event.getType()) {
			case WIN_GAME: {
				SoundPlayer.play("sounds/win.wav");
				break;
			}
			case LOSE_GAME: {
				SoundPlayer.play("sounds/lose.wav");
				break;
			}
			default:
				break;
			}
		}
	}
	
	@Override
	public final void act(float delta) {
		batchTimer += delta;
	};
}
