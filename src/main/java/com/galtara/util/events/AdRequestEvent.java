package com.galtara.util.events;

/**
 * No ad is shown for this round.
 */
public class AdRequestEvent extends AdsEvent {

    @Override
    public Object getType() {
        // NO_FILL ends the round without any ad shown.
        return AdsEventType.NO_FILL;
    }
}
