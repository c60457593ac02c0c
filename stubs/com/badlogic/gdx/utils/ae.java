// Stand-in for the engine's timer under its short name (libGDX Timer): written from the game's calls.
package com.badlogic.gdx.utils;

/** The timer under its short name, with the schedules the game uses. */
public class ae extends Timer {
	/** Runs the task once after the delay. */
	public a a(a task, float delaySeconds) {
		scheduleTask(task, delaySeconds);
		return task;
	}

	/** Runs the task on the frame thread as soon as possible. */
	public static a a(a task) {
		schedule(task, 0, 0, 0);
		return task;
	}

	/** Runs the task every 0.1 seconds, the given number of times (a fade's ticks). */
	public static a a(a task, int ticks) {
		schedule(task, 0.1f, 0.1f, Math.max(ticks - 1, 0));
		return task;
	}

	/** Runs the task every second until cancelled (the debug frame counter). */
	public static a b(a task) {
		schedule(task, 1, 1, -1);
		return task;
	}

	/** A task under its short name. */
	public abstract static class a extends Task {
		/** Same as {@link #cancel()}. */
		public void b() {
			cancel();
		}
	}
}
