/*
 * Measures play sessions from libGDX lifecycle callbacks through one lazily created static
 * instance. start creates the instance, registers it with the game, counts a session and saves the
 * resume time. pause opens a recorded pause span and adds the time since the last resume to a
 * persisted engagement total. resume closes that span, then either starts a new session after a
 * long pause or adds the pause to accumulated time. getEngagedTime subtracts recorded pauses from
 * wall-clock time.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

import java.util.Date;

public final class SessionTracker implements com.badlogic.gdx.LifecycleListener
{

    private static final class PauseSpan
    {

        long start;

        long duration;

        private PauseSpan()
        {
        }
    }

    public interface SessionListener
    {

        void onNewSession(int numberOfSessions);
    }


    static SessionTracker instance;
    private long startTime = 0;
    private long accumulated = 0;
    private long pauseStart = 0;
    private Array<PauseSpan> pauseSpans = new Array<>();

    Array<SessionListener> listeners = new Array<>();

    private boolean paused = false;

    public static void start()
    {
        if (instance == null)
        {
            instance = new SessionTracker();

            instance.startTime = new Date().getTime();
            instance.accumulated = 0;

            BubbleGame.instance.addListener(instance);

            AppPrefs.incrementSessionCounter();
            AppPrefs.saveResumeTime();
        }
    }

    /**
     * Example: with a session start of 1000, a lastPausedTime of 500 is raised to 1000. A span
     * (1200, 300) counts fully, while a span (900, 200) counts only the 100 ms after 1000. At time
     * 2000 the result is 2000 - 400 - 1000 = 600. A span that is still open has duration 0 and
     * adds nothing.
     */
    public static long getEngagedTime(long lastPausedTime)
    {
        start();
        lastPausedTime = Math.max(lastPausedTime, instance.startTime);

        long pausedTime = 0;

        for (PauseSpan pauseSpan : instance.pauseSpans)
        {
            if (pauseSpan.start >= lastPausedTime)
            {
                pausedTime += pauseSpan.duration;

            } else if (pauseSpan.start + pauseSpan.duration > lastPausedTime)
            {

                long partialSpan = pauseSpan.start + pauseSpan.duration - lastPausedTime;

                pausedTime += partialSpan;
            }
        }

        //time since the later of lastPausedTime and the session start, excluding paused spans
        return new Date().getTime() - pausedTime - Math.max(lastPausedTime, instance.startTime);
    }

    private void notifyNewSession()
    {
        for (SessionListener listener : listeners)
        {
            listener.onNewSession(AppPrefs.getSessionCount());
        }
    }

    @Override
    public final void pause()
    {
        this.pauseStart = new Date().getTime();

        PauseSpan pauseSpan = new PauseSpan();
        pauseSpan.start = this.pauseStart;

        pauseSpans.add(pauseSpan);

        // Time since the stored resume time. When none is stored the default is now, which adds
        // about zero.
        long span = this.pauseStart - AppPrefs.prefs().getLong("LAST_RESUME_TIME_KEY", new Date().getTime());

        long engagedSpan = AppPrefs.prefs().getLong("CAMULATIVE_ENGAGMENT_KEY", 0L);
        engagedSpan += span;

        AppPrefs.prefs().putLong("CAMULATIVE_ENGAGMENT_KEY", engagedSpan).flush();

        paused = true;
    }

    @Override
    public final void resume()
    {
        if (paused)
        {
            AppPrefs.saveResumeTime();

            long pauseLength = new Date().getTime() - this.pauseStart;


            PauseSpan pauseSpan = this.pauseSpans.get(this.pauseSpans.size - 1);
            pauseSpan.duration = pauseLength;

            // 1000 * 60 * 30 = 1,800,000 ms, so a pause of 30 minutes or more starts a new session
            // and notifies listeners with the incremented count.
            if (pauseLength >= (1000.0f * 60.0f * 30f))
            {
                this.startTime = new Date().getTime();
                this.accumulated = 0;

                AppPrefs.incrementSessionCounter();

                this.notifyNewSession();

            } else
            {
                this.accumulated += pauseLength;
            }

            paused = false;
        }

    }

    @Override
    public final void dispose()
    {
        this.startTime = 0;
        this.accumulated = 0;
        this.pauseSpans.clear();
        listeners.clear();

        // Clearing the instance makes the next start call build a new tracker and count another
        // session.
        instance = null;
    }
}
