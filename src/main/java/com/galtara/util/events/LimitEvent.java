package com.galtara.util.events;

/**
 * Event carrying the level a mode is at (its limit).
 */
public abstract class LimitEvent extends GameLevelEvent {
}
