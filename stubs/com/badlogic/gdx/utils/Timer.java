// Stand-in for the engine's timer (libGDX Timer): written from the game's calls.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later on the frame thread: tasks are posted to the main Looper, where the backend runs
 * its frames, so they run between frames.
 */
public class Timer {
	private static Handler handler;

	private static synchronized Handler handler() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	/** Runs the task once after the delay. */
	public Task scheduleTask(Task task, float delaySeconds) {
		return schedule(task, delaySeconds, 0, 0);
	}

	/**
	 * Runs the task after the delay, then again every interval, repeatCount more times (-1: until
	 * cancelled). A task scheduled again is first cancelled.
	 */
	static Task schedule(Task task, float delaySeconds, float intervalSeconds, int repeatCount) {
		// Scheduling a task again cancels it first here; libGDX throws IllegalArgumentException
		// for a task already scheduled.
		task.cancel();
		task.intervalMillis = (long) (intervalSeconds * 1000);
		task.repeatsLeft = repeatCount;
		handler().postDelayed(task.tick, (long) (delaySeconds * 1000));
		return task;
	}

	/** Drops every task still to run, as the app's end does. */
	public static void stopAll() {
		handler().removeCallbacksAndMessages(null);
	}

	/** Runs the task on the frame thread as soon as possible. */
	public static Task post(Task task) {
		schedule(task, 0, 0, 0);
		return task;
	}

	/** Runs the task every 0.1 seconds, the given number of times (a fade's ticks). */
	public static Task scheduleTicks(Task task, int ticks) {
		schedule(task, 0.1f, 0.1f, Math.max(ticks - 1, 0));
		return task;
	}

	/** Runs the task every second until cancelled (the debug frame counter). */
	public static Task scheduleEverySecond(Task task) {
		schedule(task, 1, 1, -1);
		return task;
	}

	/** A task to run; cancel stops any run still to come. */
	public abstract static class Task implements Runnable {
		private long intervalMillis;
		private int repeatsLeft;
		final Runnable tick = () -> {
			if (repeatsLeft != 0) {
				if (repeatsLeft > 0) repeatsLeft--;
				handler().postDelayed(this.tick, intervalMillis);
			}
			run();
		};

		public void cancel() {
			handler().removeCallbacks(tick);
		}
	}
}
