/*
 * Serves as the home screen that leads into the editor. It shows a banner ad and offers gallery,
 * camera, share and rate buttons. Gallery opens MainActivity with no extras, so the editor uses
 * its default image. Camera runs three steps: a runtime request for the camera permission,
 * answered as code 100; then a capture intent started as request 1; then handing its bitmap to
 * MainActivity under the extra data. Back asks for confirmation before closing.
 */
package com.garbelio.photoedit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class first extends AppCompatActivity {
    public Button shareButton,rateButton,galleryButton,cameraButton;
    public AdView bannerAd;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the screen only when Yes is chosen; No
        // has a null listener, which just dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(first.this);

        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setMessage("Are you sure you want to Exit");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        });
        alertDialog.setNegativeButton("No", null);
        alertDialog.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);
        galleryButton = findViewById(R.id.galler);
        cameraButton = findViewById(R.id.camera);
        // The banner is created in code and added to the layout container; onDestroy releases it.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(bannerAd);

// Request an ad
        bannerAd.loadAd();

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gallery = new Intent(first.this, MainActivity.class);
                startActivity(gallery);

            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes back to onRequestPermissionsResult as request 100.
                ActivityCompat.requestPermissions(first.this, new String[]{Manifest.permission.CAMERA}, 100);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Insert Subject here");
                share.putExtra(Intent.EXTRA_TEXT, " https://play.google.com/store/apps/details?id=com.example.photoedit");
                startActivity(Intent.createChooser(share, "Share via"));

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=com.example.photoedit");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of this app's back stack, and NEW_DOCUMENT
                // with MULTIPLE_TASK opens it as its own task.
                int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
                i.addFlags(flags);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market scheme, the same page is opened in a web
                    // browser instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.photoedit")));
                }

            }
        });



    }


    @Override
    public void onDestroy() {
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK){
            // A capture intent started without an output location returns a small thumbnail in the
            // data extra; it is passed on under the same key that MainActivity reads in onCreate.
            Bitmap photo = (Bitmap)data.getExtras().get("data");
            Intent intent=new Intent(first.this,MainActivity.class);
            intent.putExtra("data",photo);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult){
        super.onRequestPermissionsResult(requestCode,permissions,grantResult);
        if (requestCode==100){
            // Only one permission was requested, so index 0 holds its result.
            if (grantResult[0]==PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,1);

            }
            else{
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();

            }
        }
    }
}
