package com.galtara.util.events;

/**
 * An event that ends or leaves a level (win, loss, exit, restart); the ad policies decide on it.
 */
public interface GameStateEvent extends Event {
    /**
     * The level the change concerns, read by the ad policies.
     */
    int getLevel();
}
