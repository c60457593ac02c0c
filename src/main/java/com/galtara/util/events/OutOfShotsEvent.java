package com.galtara.util.events;

/**
 * Posted when the last shot has landed and the level is not cleared. No listener takes it by
 * type, so it has none.
 */
public class OutOfShotsEvent extends EventFactory {

    public int shotsLeft;

    @Override
    public Object getType() {
        return null;
    }

    @Override
    public void reset() {
        // 0 after obtain(); the poster sets the real count.
        shotsLeft = 0;
    }
}
