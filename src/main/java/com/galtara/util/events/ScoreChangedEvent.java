/*
 * Carries a new score under the UPDATE_SCORE type that listeners match on; reset zeroes it when
 * obtain creates one.
 */
package com.galtara.util.events;

/**
 * The score has changed.
 */
public class ScoreChangedEvent extends EventFactory {

    public int score;

    @Override
    public Object getType() {
        return GameEventType.UPDATE_SCORE;
    }

    @Override
    public void reset() {
        score = 0;
    }
}
