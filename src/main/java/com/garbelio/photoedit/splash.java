package com.garbelio.photoedit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class splash extends AppCompatActivity {
    public AdView bannerAd;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(bannerAd);

// Request an ad
        bannerAd.loadAd();
        // After 5000 ms the first screen opens and the splash finishes, so back does not return
        // here; a splash destroyed before then (back, rotation) cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(splash.this,first.class);
                splash.this.startActivity(mainIntent);
                splash.this.finish();
            }
        }, 5000L);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        super.onDestroy();
    }
}
