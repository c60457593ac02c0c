package com.galtara.util.events;

/**
 * The ad was shown and closed.
 */
public class AdClosedEvent extends AdsEvent {

    @Override
    public Object getType() {
        // A round that showed an ad and closed it reports SHOWED.
        return AdsEventType.SHOWED;
    }
}
