package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.a_2;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

/**
 * encapsulates vars necessary for one single board state
 */
public final class BoardState {

    EventBus<EventFactory> eventBus;

    public BoardState(EventBus<EventFactory> eventBus, BoardHandler handler,
                      PopperBubble[][] bubbles, a_2<PopperBubble>[] columnStacks) {
        this.eventBus = eventBus;
        this.animating = false;

        this.handler = handler;

        this.board = bubbles;
        this.columnStacks = columnStacks;
    }

    public boolean animating;

    public BoardHandler handler;

    public PopperBubble[][] board;
    public a_2<PopperBubble>[] columnStacks;

    public boolean[] emptyColumns = new boolean[10];

    public PopperBubble cells[][];
}
