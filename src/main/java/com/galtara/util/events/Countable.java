package com.galtara.util.events;

/**
 * An event that carries a count.
 */
public interface Countable {
    /**
     * The count the event carries; each implementing event defines what it counts.
     */
    int getCount();
}
