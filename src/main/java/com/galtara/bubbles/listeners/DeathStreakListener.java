/*
 * Counts batch deaths since the last parked shot or game start. When a batch ends with a streak of
 * three or more, it schedules a bonus sound through the libGDX Timer. Each task comes from a pool,
 * carries its own copy of the streak, and returns itself to the pool after it runs.
 */
package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

public final class DeathStreakListener implements EventListener {
	public DeathStreakListener() { }
	
	int streak = 0;
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (event.getType() instanceof GameEventType) {
			switch ((GameEventType)event.getType()) {
			case START_GAME:
				streak = 0;
				break;
			default:
				break;
			}
		}
		
		if (event.getType() instanceof BubblesEventType) {
			switch ((BubblesEventType)event.getType()) {
			case SHOT_PARK:
				streak = 0;
				break;
			case BATCH_DEATH_START:
				streak++;
				break;
			case BATCH_DEATH_END:
				if (streak >= 3) {
					StreakResetTask task = Pools.get(StreakResetTask.class).obtain();
					// The value is copied because the listener's counter can change before the
					// task runs.
					task.streak = streak;
					Timer.post(task);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private static class StreakResetTask extends Timer.Task implements Pool.Poolable {
		int streak = 0;
		@Override
		public void run() {
			if (streak >= 3)
				SoundPlayer.playBonus(streak-3);
			Pools.get(StreakResetTask.class).free(this);
		}

		@Override
		public final void reset() {
			streak = 0;
		}
	}
}
