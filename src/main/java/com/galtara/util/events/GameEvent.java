package com.galtara.util.events;

/**
 * Start of a game, the base of the modes' start events.
 */
public class GameEvent extends StartGameEvent {
}
