package com.galtara.util.events;

/**
 * Posted when a level is won.
 */
public class PooledIndexEvent extends EventFactory implements GameStateEvent {

    public int level;

    @Override
    public Object getType() {
        return GameEventType.WIN_GAME;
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
