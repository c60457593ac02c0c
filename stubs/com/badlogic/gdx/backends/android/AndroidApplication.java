// Stand-in for the engine's Android application (libGDX AndroidApplication): written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.AndroidFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.net.AndroidNet;
import java.util.ArrayList;

/**
 * The activity that runs a game: it makes the game's view, sets the entry point's services and runs
 * create, resize and render on the main looper about 60 times a second while resumed. Pause, resume
 * and dispose reach the lifecycle listeners and then the game.
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MILLIS = 16;

    /** The graphics, holding the game's view. */
    public AndroidGraphics graphics;
    private AndroidInput input;
    private com.badlogic.gdx.ApplicationListener listener;
    private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final ArrayList<Runnable> runnables = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created, resumed;
    private int width, height, logLevel = 2;
    private long lastFrame;

    /**
     * Frames run on the main looper here; libGDX renders on its own GL thread.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            graphics.deltaTime = created ? (now - lastFrame) / 1000f : 0;
            lastFrame = now;
            if (!created) {
                created = true;
                listener.create();
            }
            if (width != graphics.getWidth() || height != graphics.getHeight()) {
                width = graphics.getWidth();
                height = graphics.getHeight();
                listener.resize(width, height);
            }
            ArrayList<Runnable> due;
            synchronized (runnables) {
                due = new ArrayList<>(runnables);
                runnables.clear();
            }
            for (Runnable runnable : due)
                runnable.run();
            listener.render();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /** Makes the game's view and sets the entry point's services; frames start once resumed. */
    public View initializeForView(com.badlogic.gdx.ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        // A plain View that draws nothing; libGDX makes a GLSurfaceView for OpenGL drawing.
        View view = new View(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        graphics = new AndroidGraphics(view);
        input = new AndroidInput();
        view.setOnTouchListener(input);
        view.setOnKeyListener(input);
        AndroidFiles files = new AndroidFiles(this) {
            @Override
            public AndroidFileHandle internal(String path) {
                return new AndroidFileHandle(path, assets);
            }
        };
        com.badlogic.gdx.Gdx.setServices(this, graphics, new AndroidAudio(config.maxSimultaneousSounds), input, files, new AndroidNet(this), new GL20());
        return view;
    }

    /** Adds a listener told of pause, resume and dispose. */
    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(lifecycleListener);
        }
    }

    /** The input, which the game's touch listener hands touches to. */
    public AndroidInput getInput() {
        return input;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (listener == null)
            return;
        if (created) {
            for (LifecycleListener each : listeners())
                each.resume();
            listener.resume();
        }
        lastFrame = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        if (resumed && created) {
            for (LifecycleListener each : listeners())
                each.pause();
            listener.pause();
        }
        resumed = false;
        handler.removeCallbacks(frame);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (created) {
            for (LifecycleListener each : listeners())
                each.dispose();
            listener.dispose();
        }
        com.badlogic.gdx.utils.Timer.stopAll();
        super.onDestroy();
    }

    private LifecycleListener[] listeners() {
        synchronized (lifecycleListeners) {
            return lifecycleListeners.toArray(new LifecycleListener[0]);
        }
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= 2)
            Log.i(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= 2)
            Log.i(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= 1)
            Log.e(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= 3)
            Log.d(tag, message);
    }

    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    /** Runs the runnable on the main looper before the next frame; any thread may post. */
    @Override
    public void postRunnable(Runnable runnable) {
        // Runs before the next frame on the main looper; libGDX runs it on the rendering thread.
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public com.badlogic.gdx.Preferences getPreferences(String name) {
        // One shared object per name; libGDX makes a new preferences object on each call.
        return Preferences.obtain(getSharedPreferences(name, MODE_PRIVATE));
    }

    /** Ends the activity. */
    @Override
    public void exit() {
        finish();
    }
}
