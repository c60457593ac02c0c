package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.ae;
import com.badlogic.gdx.utils.r;
import com.badlogic.gdx.utils.t;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

/**
 * Counts batch deaths since the last parked shot and plays a bonus sound once a batch ends with
 * three or more.
 */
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
				// A streak of 3 plays bonus 0, a streak of 5 plays bonus 2.
				if (streak >= 3) {
					StreakResetTask task = (StreakResetTask) t.b(StreakResetTask.class).d();
					task.streak = streak;
					ae.a(task);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private static class StreakResetTask extends ae.a implements r.a {
		int streak = 0;
		@Override
		public void run() {
			if (streak >= 3)
				SoundPlayer.playBonus(streak-3);
			// The task returns itself to its pool after running; the reset below clears the streak
			// for reuse.
			t.b(StreakResetTask.class).a(this);
		}

		@Override
		public final void E_() {
			streak = 0;
		}
	}
}
