package com.galtara.util.events;

/**
 * Posted when a level or game starts.
 */
public class StartGameEvent extends GameLevelEvent {

    @Override
    public Object getType() {
        // GameEvent inherits this type unchanged.
        return GameEventType.START_GAME;
    }
}
