package com.galtara.util.events;

/**
 * Sets the shown score at once, without counting.
 */
public class ResetScoreEvent extends EventFactory {

    public int score;

    @Override
    public Object getType() {
        return GameEventType.RESET_SCORE;
    }

    @Override
    public void reset() {
        // 0 after obtain(); the poster sets the score to show at once.
        score = 0;
    }
}
