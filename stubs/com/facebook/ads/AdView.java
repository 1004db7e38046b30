package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's SDK (a service this app cannot reach here): an empty banner view.
 * Nothing is fetched and nothing is drawn.
 */
public class AdView extends View implements Ad {

    /**
     * This stub ignores placementId and adSize, and its loadAd does nothing, whereas the SDK's
     * banner requests and shows an ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
