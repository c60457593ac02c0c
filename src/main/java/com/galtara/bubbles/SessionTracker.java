package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

import java.util.Date;

/**
 * Tracks time between pause and resume to split play into sessions. A gap of 30 minutes or more
 * counts as a new session.
 */
public final class SessionTracker implements com.badlogic.gdx.LifecycleListener
{

    private static final class Session
    {

        long start;

        long duration;

        private Session()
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
    private Array<Session> sessions = new Array<>();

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
     * Returns milliseconds since the later of lastPausedTime and the session start, minus time
     * spent paused. A pause that began before lastPausedTime counts only the part after it; for
     * example a pause starting at 100 and lasting 50 gives 30 when lastPausedTime is 120.
     */
    public static long getEngagedTime(long lastPausedTime)
    {
        start();
        lastPausedTime = Math.max(lastPausedTime, instance.startTime);

        long spanSinceLastSession = 0;

        for (Session session : instance.sessions)
        {
            if (session.start >= lastPausedTime)
            {
                spanSinceLastSession += session.duration;

            } else if (session.start + session.duration > lastPausedTime)
            {

                long partialSpan = session.start + session.duration - lastPausedTime;

                spanSinceLastSession += partialSpan;
            }
        }

        //time since the later of lastPausedTime and the session start, excluding paused spans
        return new Date().getTime() - spanSinceLastSession - Math.max(lastPausedTime, instance.startTime);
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

        // Records an open pause span; resume() fills in its duration.
        Session session = new Session();
        session.start = this.pauseStart;

        sessions.add(session);

        // If no resume time is stored, the default is the current time, so the span is about zero.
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

            long sessionLength = new Date().getTime() - this.pauseStart;


            // Takes the most recent span, the one pause() added.
            Session session = this.sessions.get(this.sessions.size - 1);
            session.duration = sessionLength;

            // 1000 × 60 × 30 is 1,800,000 ms, or 30 minutes.
            if (sessionLength >= (1000.0f * 60.0f * 30f))
            {
                this.startTime = new Date().getTime();
                this.accumulated = 0;

                AppPrefs.incrementSessionCounter();

                this.notifyNewSession();

            } else
            {
                this.accumulated += sessionLength;
            }

            paused = false;
        }

    }

    @Override
    public final void dispose()
    {
        this.startTime = 0;
        this.accumulated = 0;
        this.sessions.clear();
        listeners.clear();

        instance = null;
    }
}
