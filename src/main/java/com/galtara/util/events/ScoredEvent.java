package com.galtara.util.events;

/**
 * An event that carries a score.
 */
public interface ScoredEvent {
    /**
     * The score this event carries, as the implementing event defines it.
     */
    int getScore();
}
