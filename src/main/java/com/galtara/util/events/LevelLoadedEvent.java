package com.galtara.util.events;

/**
 * Posted when the player leaves a level; after the ad round the next screen is loaded.
 */
public class LevelLoadedEvent extends LimitEvent implements GameStateEvent {

    @Override
    public Object getType() {
        // Typed EXIT_GAME: leaving the level, not loading one, posts it.
        return GameEventType.EXIT_GAME;
    }
}
