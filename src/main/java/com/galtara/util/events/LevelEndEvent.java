package com.galtara.util.events;

/**
 * Posted when a level is restarted: the attempt at the level ends.
 */
public class LevelEndEvent extends BaseEvent implements GameStateEvent {

    @Override
    public Object getType() {
        return GameEventType.RESTART;
    }

    @Override
    public int getLevel() {
        // BaseEvent has no getLevel(), so GameStateEvent's is met here.
        return level;
    }
}
