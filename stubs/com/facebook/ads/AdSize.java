package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (a service this app cannot reach here): the banner sizes.
 */
public enum AdSize {
    /**
     * This stub has only this size; the SDK defines several more.
     */
    BANNER_HEIGHT_50
}
