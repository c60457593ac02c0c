package com.galtara.util.events;

/**
 * No network had an ad in time.
 */
public class AdSkippedEvent extends AdsEvent {

    @Override
    public Object getType() {
        // SKIPPED ends the round with no ad shown.
        return AdsEventType.SKIPPED;
    }
}
