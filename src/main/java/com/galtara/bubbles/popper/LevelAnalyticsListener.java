/*
 * Turns game events into analytics records for one level name. A dead end is logged as a loss and
 * a win as a level completed, each sent to both Analytics and CustomAnalytics with score, moves
 * and undo count, while a game start goes only to Analytics. The only state is the time of the
 * last logged loss, which throttles repeated dead ends so a player stuck on a board is not counted
 * again and again.
 */
package com.galtara.bubbles.popper;

import com.galtara.bubbles.CustomAnalytics;
import com.galtara.popper.events.BatchReappearEvent;
import com.galtara.popper.events.PopperEventType;
import com.galtara.popper.events.ReachDeadEndEvent;
import com.galtara.services.Analytics;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.GameLevelEvent;
import com.galtara.util.events.StartGameEvent;

/**
 * Logs level starts, wins and losses to analytics.
 */
public final class LevelAnalyticsListener implements EventListener {

    String levelName;

    /**
     * Milliseconds of the last logged loss; starting at 0 makes the elapsed time huge, so the
     * first dead end is always logged.
     */
    private long lastLoseTime = 0;

    public LevelAnalyticsListener(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public void onEvent(Object e) {
        EventFactory event = (EventFactory) e;

        if (event.getType() instanceof PopperEventType) {
            switch ((PopperEventType) event.getType()) {
                case REACH_DEAD_END: {

                    // Elapsed milliseconds are turned into minutes, so 0.6 means 36 s: a dead end
                    // 20 s after the last logged one gives about 0.33 and is skipped.
                    final float losePeriod = 0.6f; // minutes between logged losses

                    // has enough time gone by to log this again?
                    if (((System.currentTimeMillis() - lastLoseTime) / 1000f / 60 > losePeriod))  {

                        ReachDeadEndEvent ev = (ReachDeadEndEvent) event;
                        // The level and move count are passed as strings and the score as a Long.
                        Analytics.logEvent(levelName + " Lost", ev.level + "",
                                "" + ev.moves, Long.valueOf(ev.score));

                        CustomAnalytics.LevelEvent levelEvent =
                            new CustomAnalytics.LevelEvent("lose", "1", levelName, ev.level);

                        levelEvent.addParam("score", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, ev.score);
                        levelEvent.addParam("moves", CustomAnalytics.LevelEvent.ParamType.DISCRETE, ev.moves);
                        levelEvent.addParam("undo_sprees", CustomAnalytics.LevelEvent.ParamType.DISCRETE, ev.undoCount);

                        CustomAnalytics.logEvent(levelEvent);

                        // Stamped only after a loss is actually logged, so skipped dead ends do
                        // not push the window forward.
                        lastLoseTime = System.currentTimeMillis();
                    }

                    break;
                }

            }
        }

        if (event.getType() instanceof GameEventType) {
            switch ((GameEventType) event.getType()) {

                case WIN_GAME: {

                    // The win event is read as a BatchReappearEvent for its level, moves, score
                    // and undo count.
                    BatchReappearEvent ev = (BatchReappearEvent) event;

                    Analytics.logEvent(levelName + "", ev.level + "",
                            "" + ev.moves, Long.valueOf(ev.score));

                    // A win is also reported as a level-up for this level name and number.
                    Analytics.logLevelUp(levelName, ev.level);

                    CustomAnalytics.LevelEvent levelEvent =
                        new CustomAnalytics.LevelEvent("win", "1", levelName, ev.level);

                    levelEvent.addParam("score", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, ev.score);
                    levelEvent.addParam("moves", CustomAnalytics.LevelEvent.ParamType.DISCRETE, ev.moves);
                    levelEvent.addParam("undo_sprees", CustomAnalytics.LevelEvent.ParamType.DISCRETE, ev.undoCount);

                    CustomAnalytics.logEvent(levelEvent);

                    break;
                }

                case START_GAME : {
                    // Only the level is read, so the event is held through its GameLevelEvent
                    // type; starts carry empty moves and a zero score.
                    GameLevelEvent ev = (StartGameEvent) event;
                    Analytics.logEvent(levelName + " Start", ev.level + "",
                            "", Long.valueOf(0L));

                    break;
                }
            }
        }
    }
}
