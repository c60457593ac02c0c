package com.galtara.util.events;

/**
 * An interstitial ad round's progress for a level; getType() gives its AdsEventType.
 */
public abstract class AdsEvent extends SharedEvent {

    public int level;
    public String adType;

    @Override
    public void reset() {
        // obtain() calls this, so a new event has no level or ad type.
        level = 0;
        adType = null;
    }
}
