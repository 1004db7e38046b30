package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (a service this app cannot reach here): the error a listener
 * would receive. The stand-in never fails, so none is made.
 */
public class AdError {
}
