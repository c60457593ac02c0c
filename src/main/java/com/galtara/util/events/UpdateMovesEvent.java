package com.galtara.util.events;

/**
 * The shots left have changed by amount; a gain is shown as a "+N" popup.
 */
public class UpdateMovesEvent extends EventFactory {

    public int shotsLeft;
    public int amount;
    public boolean showPopup;

    public void setDelta(int delta) {
        amount = delta;
        // Only a gain pops up: +3 shows "+3"; 0 or -1 shows nothing.
        showPopup = delta > 0;
    }

    @Override
    public Object getType() {
        return GameEventType.UPDATE_MOVES;
    }

    @Override
    public void reset() {
        shotsLeft = 0;
        // Through setDelta, so showPopup matches amount: false for 0.
        setDelta(0);
    }
}
