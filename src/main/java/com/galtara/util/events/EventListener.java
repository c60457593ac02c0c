package com.galtara.util.events;

/**
 * Receives every event posted on the bus it is added to.
 */
public interface EventListener<E> {
    /**
     * Called on the posting thread while the bus's lock is held.
     */
    void onEvent(E event);
}
