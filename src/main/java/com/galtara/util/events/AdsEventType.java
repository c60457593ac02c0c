package com.galtara.util.events;

/**
 * Types of the ad events: PROCESSING while an ad is on its way, the others end an ad round.
 */
public enum AdsEventType {
    /**
     * The only type that does not end an ad round.
     */
    PROCESSING,
    SHOWED,
    SKIPPED,
    FAILED,
    NO_FILL
}
