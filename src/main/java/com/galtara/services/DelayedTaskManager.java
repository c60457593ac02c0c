/*
 * Runs registered callbacks after the app has stayed paused for a delay. register stores a task
 * under its key and replaces any task with the same key. pause starts a one-shot timer for every
 * task, and resume cancels those timers. A timer that fires removes its task and then calls it, so
 * each registration runs its callback at most once that way. dispose calls every remaining repeat
 * task at once.
 */
package com.galtara.services;

import com.badlogic.gdx.LifecycleListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class DelayedTaskManager implements LifecycleListener, PauseHandlerHolder.PauseHandler {
    // The timer threads remove tasks while the main thread goes through them.
    private ConcurrentHashMap<String, DelayedTask> tasks = new ConcurrentHashMap<>();

    public DelayedTaskManager() {

    }

    @Override
    public void register(String key, Callable<Void> callback) {
        DelayedTask task = new DelayedTask();
        task.key = key;
        task.callback = callback;
        task.delayMillis = 1000 * 60 * 5; // 5 minutes
        // Every task registered here has repeat set to true, so dispose calls all tasks still in
        // the map.
        task.repeat = true;
        tasks.put(key, task);
    }

    @Override
    public void pause() {
        for (DelayedTask task : tasks.values()) {
            // Any timer left from an earlier pause is cancelled before the new one is created.
            if (task.timer != null) {
                task.timer.cancel();
            }
            task.timer = new Timer();
            final DelayedTask finalTask = task;
            final Timer timer = task.timer;
            task.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs once, so its timer thread ends with it.
                    timer.cancel();
                    try {
                        // The key check skips a task that was already removed, for example by
                        // dispose.
                        if (tasks.containsKey(finalTask.key)) {
                            tasks.remove(finalTask.key);
                            finalTask.callback.call();
                        }
                    } catch (Exception e) {
                        BreadcrumbLog.logException(e);
                    }
                }
            }, task.delayMillis);

        }
    }

    @Override
    public void resume() {
        for (DelayedTask task : tasks.values()) {
            if (task.timer != null) {
                task.timer.cancel();
                // purge drops the cancelled TimerTask from the queue. The field is then nulled so
                // the next pause creates a new timer.
                task.timer.purge();
                task.timer = null;
            }
        }
    }

    @Override
    public void dispose() {
        // Iterates over a copy because the loop removes entries from the map.
        for (DelayedTask task : new ArrayList<>(tasks.values())) {
            if (task.timer != null) {
                task.timer.cancel();
            }
            if (task.repeat) {
                try {
                    tasks.remove(task.key);
                    task.callback.call();
                } catch (Exception e) {
                    BreadcrumbLog.logException(e);
                }
            }
        }
    }

    private static final class DelayedTask {
        String key;
        Callable<Void> callback;
        long delayMillis;
        boolean repeat;
        Timer timer;
    }
}
