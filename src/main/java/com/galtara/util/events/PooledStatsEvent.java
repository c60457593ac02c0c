package com.galtara.util.events;

/**
 * Posted when a level or game is lost.
 */
public class PooledStatsEvent extends EventFactory implements GameStateEvent {

    public int level;

    @Override
    public Object getType() {
        return GameEventType.LOSE_GAME;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void reset() {
        level = 0;
    }
}
