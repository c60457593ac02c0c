package com.galtara.util.events;

/**
 * Posted when a level or game is lost.
 */
public class PooledStatsEvent extends GameLevelEvent implements GameStateEvent {

    @Override
    public Object getType() {
        // The loss of a level and of a whole game share this type.
        return GameEventType.LOSE_GAME;
    }
}
