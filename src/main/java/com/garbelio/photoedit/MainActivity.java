/*
 * Hosts the photo editor. It keeps the working image as three ARGB_8888 bitmaps: bitmap is the
 * unfiltered base, and previewBitmap and backupBitmap are copies made from it. It draws on them
 * through a PhotoEditor bound to the PhotoEditorView. Toolbar items and the bottom buttons start
 * permission checks, crops or bottom sheets, and the permission listeners and sheets call back
 * into this activity through the interfaces it implements. Images that are picked, captured or
 * cropped come back through onActivityResult, which swaps the bitmaps and rebuilds the filter
 * sheet. Picking a filter calls onResult, which starts again from bitmap.
 */
package com.garbelio.photoedit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.editor.ui.AdjustCallback;
import app.editor.ui.BitmapLoader;
import app.editor.ui.BrushCallback;
import app.editor.ui.BrushFragment;
import app.editor.ui.CameraPermissionListener;
import app.editor.ui.EmojiFragment;
import app.editor.ui.EmojiListener;
import app.editor.ui.FilterCallback;
import app.editor.ui.FilterFragment;
import app.editor.ui.FrameCallback;
import app.editor.ui.FrameFragment;
import app.editor.ui.ImageAdjustFragment;
import app.editor.ui.ImageResultCallback;
import app.editor.ui.InterstitialShowListener;
import app.editor.ui.OpenPermissionListener;
import app.editor.ui.SavePermissionListener;
import app.editor.ui.StickerCallback;
import app.editor.ui.StickerFragment;
import app.editor.ui.StoragePermissionListener;
import app.editor.ui.TextCallback;
import app.editor.ui.TextFragment;

import c.f.a.e.Filter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.karumi.dexter.Dexter;
import com.yalantis.ucrop.UCrop;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.util.UUID;

/**
 * Each implemented interface lets one sheet or loader report back here; the click handlers hand
 * this activity to the sheet as its listener or activity.
 */
public class MainActivity extends AppCompatActivity implements ImageResultCallback, BrushCallback, FilterCallback, FrameCallback, AdjustCallback, TextCallback, StickerCallback, EmojiListener {

    public Toolbar toolbar;

    public PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;

    public CoordinatorLayout coordinatorLayout;

    /**
     * Unfiltered base image. onResult copies it for every filter, and onActivityResult recycles
     * and replaces it when a new photo arrives.
     */
    public Bitmap bitmap;
    /**
     * Holds the latest filtered result; it is replaced on each filter pick and on each new photo.
     */
    public Bitmap previewBitmap;
    public Bitmap backupBitmap;
    /**
     * Stays null until a photo is opened; it is built around bitmap, so it is rebuilt whenever a
     * new photo replaces bitmap.
     */
    public FilterFragment filterFragment;
    /**
     * Replaced on each open and save and in onCreate; only the most recent ad is referenced.
     */
    public InterstitialAd interstitialAd;


    /**
     * Neutral starting values: a scale of 1.0 leaves contrast and saturation unchanged, and a
     * brightness of 0 adds nothing.
     */
    public float contrast = 1.0F;
    public float saturation = 1.0F;
    public int brightness = 0;

    public CardView filterButton,cropButton;
    /**
     * Source for cropping. It is set from a gallery pick in request 1000 and read by the crop
     * button and by request 1002.
     */
    public Uri imageUri;

    public CardView editButton;
    public CardView brushButton;
    public CardView emojiButton;
    public CardView textButton;
    public CardView imageButton;
    public CardView frameButton;
    public CardView stickerButton;

    static {
        // Runs once when the class is initialized, so a missing library makes class loading fail
        // with UnsatisfiedLinkError before any activity exists.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * The explicit check makes a null context fail here with NullPointerException instead of
     * inside Dexter; granting, denying and any follow-up work are left to
     * StoragePermissionListener.
     */
    public static void requestStoragePermissions(MainActivity context) {
        if (context == null) {
            throw new NullPointerException();
        }
        Dexter.withActivity(context)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new StoragePermissionListener(context))
                .check();
    }

    /**
     * No chooser is used, so if no app can view images, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openImageViewer(MainActivity context, String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "image/*");
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Open builds a fresh interstitial, attaches its listener and starts loading it, then
        // starts the permission check. The ad load and the check run independently, and the
        // listener given to Dexter carries the action on once the user answers.
        if (id == R.id.open) {
            this.interstitialAd =  new InterstitialAd(this, "YOUR_OPEN_INTERSTITIAL_PLACEMENT_ID");
// set a listener to receive callbacks when when you see the ads
            this.interstitialAd.setAdListener(new InterstitialShowListener(this));

// request to load an ad
            this.interstitialAd.loadAd();
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new OpenPermissionListener(this))
                    .check();

            // Returning true marks the item as handled, so the superclass never sees it.
            return true;

        }
        if (id == R.id.save) {
            // Same pattern as open; SavePermissionListener continues the save.
            this.interstitialAd =  new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
// set a listener to receive callbacks when when you see the ads
            this.interstitialAd.setAdListener(new InterstitialShowListener(this));

// request to load an ad
            this.interstitialAd.loadAd();
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new SavePermissionListener(this))
                    .check();

            return true;

        }
        // Camera asks for write storage as well as the camera; CameraPermissionListener continues
        // from the answer.
        if (id == R.id.camera) {
            Dexter.withActivity(this)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new CameraPermissionListener(this))
                    .check();
            return true;

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Successful results and a failed crop's error are handled; cancelled requests leave every
        // bitmap untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // The new photo is decoded with an 800 by 800 cap.
                Bitmap image = BitmapLoader.loadUriBitmap(this, data.getData(), 800, 800);
                imageUri = data.getData();
                // The old bitmaps are recycled before their fields are replaced, which frees their
                // pixel memory; the view is pointed at the new bitmap below so it no longer draws
                // a recycled one.
                bitmap.recycle();
                backupBitmap.recycle();
                previewBitmap.recycle();
                // copy gives a mutable ARGB_8888 bitmap independent of the decoded one, so image
                // can be recycled once all three copies exist.
                bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
                backupBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                photoEditorView.getSource().setImageBitmap(bitmap);
                image.recycle();
                // The filter sheet is rebuilt for the new base image and wired back to this
                // activity.
                filterFragment = FilterFragment.newInstance(bitmap);
                filterFragment.listener = this;
            }

              // Reloads from imageUri, not from the result intent. The else-if chain below belongs
              // to this check, so 1001 and the crop result are tested only when the code is not
              // 1002.
              if (requestCode == 1002) {
                Bitmap image = BitmapLoader.loadUriBitmap(this, imageUri, 800, 800);
                bitmap.recycle();
                backupBitmap.recycle();
                previewBitmap.recycle();
                bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
                backupBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                photoEditorView.getSource().setImageBitmap(bitmap);
                image.recycle();
                filterFragment = FilterFragment.newInstance(bitmap);
                filterFragment.listener = this;
            }

            else if (requestCode == 1001) {
                    // Added images are capped at 250 by 250 and laid on top through the editor;
                    // the base bitmaps stay as they are.
                    Bitmap image = BitmapLoader.loadUriBitmap(this, data.getData(), 250, 250);
                    photoEditor.addImage(image);
            }
            else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri croppedImageUri = UCrop.getOutput(data);
                if (croppedImageUri != null) {
                    // The cropped file is loaded into the view first and its bitmap is then read
                    // back from the drawable; the cast expects setImageURI to have produced a
                    // BitmapDrawable.
                    photoEditorView.getSource().setImageURI(croppedImageUri);
                    Bitmap image = ((BitmapDrawable) photoEditorView.getSource().getDrawable()).getBitmap();
                    // bitmap becomes a mutable copy of the cropped image; the earlier bitmaps are
                    // not recycled on this path.
                    bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
                    previewBitmap = bitmap;
                    backupBitmap = bitmap;

                } else {
                    Toast.makeText(MainActivity.this, "Cannot retrive cropimage", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                if (cropError!=null) {
                    // Concatenating with an empty string turns a null message into the text null
                    // instead of failing.
                    Toast.makeText(MainActivity.this, "" + cropError.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "Unexpected error", Toast.LENGTH_SHORT).show();
                }
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected has no case for the home item, so that press
        // falls through to the superclass.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("photo Edit");
        this.interstitialAd =  new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

// set a listener to receive callbacks when when you see the ads
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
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
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

// request to load an ad
        this.interstitialAd.loadAd();

        photoEditorView = findViewById(R.id.image_preview);
        // Text added later can be pinch-scaled, and emoji are drawn with the font bundled in
        // assets.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true)
                .setDefaultEmojiTypeface(Typeface.createFromAsset(getAssets(), "emojione-android.ttf"))
                .build();

        coordinatorLayout = findViewById(R.id.cordinet);
        filterButton = findViewById(R.id.btn_filtre_list);
        editButton = findViewById(R.id.btn_edit_list);
        emojiButton = findViewById(R.id.btn_emoji);
        stickerButton = findViewById(R.id.btn_sticker);
        brushButton = findViewById(R.id.btn_brush_list);
        textButton = findViewById(R.id.btn_add_text);
        imageButton = findViewById(R.id.btn_add_image);
        frameButton = findViewById(R.id.btn_add_frame);
        cropButton = findViewById(R.id.btn_crop);


        // Starts a UCrop session whose result returns to onActivityResult under
        // UCrop.REQUEST_CROP.
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // crop output goes to a uniquely named file in the cache dir
                String fileName = UUID.randomUUID().toString() + ".jpg";
                // imageUri starts null and is set by an opened (request 1000) or captured photo.
                UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), fileName))).start(MainActivity.this);
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any photo is opened, filterFragment is null and each click shows a new
                // sheet with a null bitmap; that sheet is not stored.
                if (filterFragment != null) {
                    filterFragment.show(getSupportFragmentManager(), filterFragment.getTag());
                }else{
                    FilterFragment fragment = FilterFragment.newInstance(null);
                    fragment.listener = MainActivity.this;
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sheet is created once per activity and cached in a static field, cleared in
                // onDestroy; listener is reassigned on every click so it always points at this
                // activity.
                if (ImageAdjustFragment.instance == null) {
                    ImageAdjustFragment.instance = new ImageAdjustFragment();
                }
                ImageAdjustFragment fragment = ImageAdjustFragment.instance;
                fragment.activity = MainActivity.this;
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Brush drawing is turned on before the sheet opens.
                photoEditor.setBrushDrawingMode(true);

                if (BrushFragment.instance == null) {
                    BrushFragment.instance = new BrushFragment();
                }
                BrushFragment fragment = BrushFragment.instance;
                fragment.activity = MainActivity.this;
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmojiFragment.instance == null) {
                    EmojiFragment.instance = new EmojiFragment();
                }
                EmojiFragment fragment = EmojiFragment.instance;
                fragment.listener = MainActivity.this;
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextFragment.instance == null) {
                    TextFragment.instance = new TextFragment();
                }
                TextFragment fragment = TextFragment.instance;
                fragment.listener = MainActivity.this;
                fragment.show(getSupportFragmentManager(), fragment.getTag());

            }
        });

        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FrameFragment.instance == null) {
                    FrameFragment.instance = new FrameFragment();
                }
                FrameFragment fragment = FrameFragment.instance;
                fragment.listener = MainActivity.this;
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StickerFragment.instance == null) {
                    StickerFragment.instance = new StickerFragment();
                }
                StickerFragment fragment = StickerFragment.instance;
                fragment.listener = MainActivity.this;
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the storage permission check; StoragePermissionListener takes it
                // from there.
                requestStoragePermissions(MainActivity.this);
            }
        });

        // The starting image is the photo handed over by the home screen, else comes from assets
        // with a 300 by 300 cap; the preview and backup are separate copies so filters never
        // change bitmap.
        Bitmap photo = getIntent().getParcelableExtra("data");
        bitmap = photo != null ? photo : BitmapLoader.loadAssetBitmap(this, "flash.jpg", 300, 300);
        previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        backupBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        photoEditorView.getSource().setImageBitmap(bitmap);


    }

    @Override
    public void onDestroy() {
        // The cached sheets hold this activity through their listener; the next activity makes its own.
        ImageAdjustFragment.instance = null;
        BrushFragment.instance = null;
        EmojiFragment.instance = null;
        TextFragment.instance = null;
        FrameFragment.instance = null;
        StickerFragment.instance = null;
        super.onDestroy();
    }

    /**
     * Applies the selected filter to a fresh copy of the original bitmap.
     */
    @Override
    public void onResult(Filter filter) {
        // Copying from bitmap each time keeps filters from stacking: choosing one filter and then
        // another shows only the second one, applied to the unfiltered base.
        previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        photoEditorView.getSource().setImageBitmap(filter.apply(previewBitmap));
        // backupBitmap is copied from previewBitmap after filter.apply has run on it.
        backupBitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, true);

    }




}
