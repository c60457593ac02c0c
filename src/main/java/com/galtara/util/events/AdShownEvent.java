package com.galtara.util.events;

/**
 * An ad is ready and about to be shown.
 */
public class AdShownEvent extends AdsEvent {

    @Override
    public Object getType() {
        // PROCESSING leaves the round open until an ending type follows.
        return AdsEventType.PROCESSING;
    }
}
