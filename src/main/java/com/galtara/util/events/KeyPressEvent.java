package com.galtara.util.events;

/**
 * A key pressed in a level (desktop debug builds only).
 */
public class KeyPressEvent extends EventFactory {

    public int keyCode;

    @Override
    public Object getType() {
        return GameEventType.KEYBOARD_PRESS;
    }

    @Override
    public void reset() {
        // A new event carries key code 0 until the poster sets one.
        keyCode = 0;
    }
}
