package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.Array;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

/**
 * encapsulates vars necessary for one single board state
 */
public final class BoardState {

    EventBus<EventFactory> eventBus;

    public BoardState(EventBus<EventFactory> eventBus, BoardLayout layout,
                      PopperBubble[][] bubbles, Array<PopperBubble>[] columnStacks) {
        this.eventBus = eventBus;
        this.animating = false;

        this.layout = layout;

        this.board = bubbles;
        this.cells = bubbles;
        this.columnStacks = columnStacks;
    }

    public boolean animating;

    public BoardLayout layout;

    public PopperBubble[][] board;
    public Array<PopperBubble>[] columnStacks;

    public boolean[] emptyColumns = new boolean[10];

    public PopperBubble cells[][];

    /** Set by an undo that put the board back; columnChanged marks the columns whose cells it changed. */
    public boolean changed;
    public boolean[] columnChanged = new boolean[10];

    /**
     * After an undo, sets the bubbles of the changed columns back over their column and flags the
     * empty columns, which the physics leaves alone on that frame.
     */
    public void update(float delta) {
        animating = changed;
        changed = false;
        for (int c = 0; animating && c < columnStacks.length; c++) {
            emptyColumns[c] = columnStacks[c].size == 0;
            for (int i = 0; columnChanged[c] && i < columnStacks[c].size; i++) {
                PopperBubble bubble = columnStacks[c].get(i);
                bubble.x = bubble.prevX = layout.columnX(c);
            }
        }
    }
}
