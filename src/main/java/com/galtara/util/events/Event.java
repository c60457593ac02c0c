package com.galtara.util.events;

/**
 * Anything the game's bus carries: its type is a constant of one of the game's event-type enums.
 */
public interface Event {
    /**
     * May return null for events picked by class, such as BackEvent and OutOfShotsEvent.
     */
    Object getType();
}
