/*
 * Base for events about one level; reset zeroes the level, as obtain resets each new event.
 */
package com.galtara.util.events;

/**
 * Event about one level.
 */
public abstract class GameLevelEvent extends EventFactory {

    public int level;

    /**
     * Also serves as GameStateEvent's getLevel for the win and loss subclasses.
     */
    public int getLevel() {
        return level;
    }

    @Override
    public void reset() {
        level = 0;
    }
}
