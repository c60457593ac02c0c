package com.galtara.util.events;

/**
 * Event of a level in progress, with its level, move count and shot number.
 */
public abstract class BaseEvent extends EventFactory {

    public int level;
    public int moveCount;
    public int shotNumber;

    /**
     * All three counters start at 0 on every event obtain() hands out.
     */
    @Override
    public void reset() {
        level = 0;
        moveCount = 0;
        shotNumber = 0;
    }
}
