package com.galtara.util.events;

/**
 * Posted when a level is won.
 */
public class PooledIndexEvent extends GameLevelEvent implements GameStateEvent {

    @Override
    public Object getType() {
        // A win; the level comes from GameLevelEvent.
        return GameEventType.WIN_GAME;
    }
}
