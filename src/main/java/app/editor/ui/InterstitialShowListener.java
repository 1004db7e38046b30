/*
 * Shows the activity's interstitial as soon as it finishes loading. Every other ad event has an
 * empty handler, including onError, so a failed load shows nothing.
 */
package app.editor.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.garbelio.photoedit.MainActivity;

public class InterstitialShowListener implements InterstitialAdListener {
    public final MainActivity activity;

    public InterstitialShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Uses the activity's field rather than the ad argument, so activity.interstitialAd must
        // be the ad this listener was registered on.
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
