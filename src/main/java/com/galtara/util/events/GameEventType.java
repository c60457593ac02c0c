package com.galtara.util.events;

/**
 * Types of the game-flow events.
 */
public enum GameEventType {
    START_GAME,
    WIN_GAME,
    LOSE_GAME,
    /**
     * LevelLoadedEvent reports this type when the player leaves a level.
     */
    EXIT_GAME,
    RESTART,
    RESET_SCORE,
    UPDATE_SCORE,
    UPDATE_MOVES,
    KEYBOARD_PRESS
}
