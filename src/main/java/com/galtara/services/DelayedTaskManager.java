package com.galtara.services;

import com.badlogic.gdx.LifecycleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public final class DelayedTaskManager implements LifecycleListener, PauseHandlerHolder.PauseHandler {
    private HashMap<String, DelayedTask> tasks = new HashMap<>();

    public DelayedTaskManager() {

    }

    @Override
    public void register(String key, Callable<Void> callback) {
        DelayedTask task = new DelayedTask();
        task.key = key;
        task.callback = callback;
        task.delayMillis = 1000 * 60 * 5; // 5 minutes
        task.repeat = true;
        tasks.put(key, task);
    }

    @Override
    public void pause() {
        for (DelayedTask task : tasks.values()) {
            task.timer = new Timer();
            final DelayedTask finalTask = task;
            task.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (tasks.containsKey(finalTask.key)) {
                            tasks.remove(finalTask.key);
                            finalTask.callback.call();
                        }
                    } catch (Exception e) {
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
                task.timer.purge();
                task.timer = null;
            }
        }
    }

    @Override
    public void dispose() {
        for (DelayedTask task : new ArrayList<>(tasks.values())) {
            if (task.repeat) {
                try {
                    tasks.remove(task.key);
                    task.callback.call();
                } catch (Exception e) {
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
