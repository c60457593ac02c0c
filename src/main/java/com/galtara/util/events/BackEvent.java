package com.galtara.util.events;

/**
 * Posted when the back key is pressed in a level. Listeners pick it by its class, so it has no
 * type of its own.
 */
public class BackEvent extends EventFactory {

    public int level;
    public int exitCode;

    @Override
    public Object getType() {
        // No type: a listener switching on getType() must handle null here.
        return null;
    }

    @Override
    public void reset() {
        level = 0;
        exitCode = 0;
    }
}
