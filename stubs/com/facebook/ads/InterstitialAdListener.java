package com.facebook.ads;

/**
 * Stand-in for the ad network's SDK (a service this app cannot reach here): what an interstitial
 * reports to the app.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    /**
     * No stub here calls this, onError, onAdClicked or onLoggingImpression; the SDK calls them on
     * dismissal, failure, click and impression.
     */
    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
