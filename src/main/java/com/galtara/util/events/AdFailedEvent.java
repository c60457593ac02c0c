package com.galtara.util.events;

/**
 * The ad could not be shown.
 */
public class AdFailedEvent extends AdsEvent {

    @Override
    public Object getType() {
        // FAILED ends the ad round, like every type but PROCESSING.
        return AdsEventType.FAILED;
    }
}
