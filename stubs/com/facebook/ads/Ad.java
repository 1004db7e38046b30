package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (a service this app cannot reach here): an ad as its listeners
 * receive it.
 */
public interface Ad {
}
