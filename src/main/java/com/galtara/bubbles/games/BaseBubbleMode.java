/*
 * Abstract GameMode that adds four hooks every bubble mode must supply: a start callback, a start
 * count, a limit and its Screen.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.Screen;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

public abstract class BaseBubbleMode extends GameMode {

    public abstract void onStart();

    public abstract int getStartCount();

    public abstract int getLimit();

    public abstract Screen createScreen();

    public BaseBubbleMode(EventBus<EventFactory> events) {
        super(events);
    }

}
