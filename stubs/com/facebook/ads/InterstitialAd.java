package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad network's SDK (a service this app cannot reach here): nothing is fetched;
 * loadAd reports the ad loaded on the main looper, and show logs and reports it displayed.
 */
public class InterstitialAd implements Ad {
    public final String placementId;
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub reports success on the next main-looper turn with nothing fetched, so onError
     * never fires; the SDK downloads the ad and may report an error instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * This stub only logs and reports display; the SDK opens a full-screen ad, and here
     * onInterstitialDismissed is never called.
     */
    public void show() {
        Log.i("InterstitialAd", "displayed " + placementId);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }
}
