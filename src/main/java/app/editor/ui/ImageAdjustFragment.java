/*
 * Previews brightness, contrast and saturation on the editor's source image using three seek bars.
 * Each drag step copies MainActivity.backupBitmap, applies only the filter of the bar that moved,
 * shows the result, and stores the chosen value on the activity. When a drag ends,
 * onStopTrackingTouch copies previewBitmap, applies all three stored values in the order
 * brightness, contrast, saturation, and writes the result into backupBitmap. Later drag steps
 * start from that new backupBitmap. Both handlers do nothing while activity is null.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import c.f.a.e.SubFilter;
import c.f.a.e.c.BrightnessSubFilter;
import c.f.a.e.c.ContrastSubFilter;
import c.f.a.e.c.SaturationSubFilter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

import java.util.ArrayList;

public class ImageAdjustFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    public SeekBar brightnessBar, contrastBar, saturationBar;
    public static ImageAdjustFragment instance;

    /**
     * Cast to MainActivity in both handlers to read and write the bitmaps and the three adjustment
     * values.
     */
    public AdjustCallback activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_editimagefregment, container, false);
        brightnessBar = mView.findViewById(R.id.seek_bright);
        contrastBar = mView.findViewById(R.id.seek_constriant);
        saturationBar = mView.findViewById(R.id.seek_saturation);
        // A range of 0..200 maps through i - 100 to brightness values from -100 to 100.
        brightnessBar.setMax(200);
        brightnessBar.setProgress(100);
        contrastBar.setMax(20);
        contrastBar.setProgress(0);
        // With progress * 0.1, a range of 0..30 gives saturation from 0.0 to 3.0; for example,
        // progress 10 gives 1.0. The starting progress comes from the layout.
        saturationBar.setMax(30);
        // This call replaces the max of 20 set above, so the bar runs 0..10 and (i + 10) * 0.1
        // gives contrast from 1.0 to 2.0.
        contrastBar.setMax(10);

        // All three bars share this fragment as their listener, and onProgressChanged tells them
        // apart by view id.
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        brightnessBar.setOnSeekBarChangeListener(this);
        return mView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Without a host there is no bitmap to filter, so drag events are ignored entirely.
        if (activity != null) {
            if (seekBar.getId() == R.id.seek_bright) {
                MainActivity mainActivity = (MainActivity) activity;
                // Brightness is progress - 100, so the starting 100 leaves the image unchanged.
                mainActivity.brightness = i - 100;
                // A single-filter list keeps the same apply loop as onStopTrackingTouch.
                ArrayList<SubFilter> effectList = new ArrayList<>();
                effectList.add(new BrightnessSubFilter(mainActivity.brightness));
                ImageView view = mainActivity.photoEditorView.getSource();
                // Each step starts from a fresh mutable copy of backupBitmap, so successive steps
                // of one drag do not build on each other. If copy returns null, the filters are
                // skipped and the view is given null.
                Bitmap image_bitmap = mainActivity.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (image_bitmap != null) {
                    for (SubFilter imageFilter : effectList) {
                        try {
                            // On OutOfMemoryError the code requests garbage collection and retries
                            // once. If the retry fails too, image_bitmap stays the unfiltered
                            // copy, and that copy is what gets shown.
                            image_bitmap = imageFilter.apply(image_bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                image_bitmap = imageFilter.apply(image_bitmap);
                            } catch (OutOfMemoryError error) {

                            }
                        }

                    }

                }
                view.setImageBitmap(image_bitmap);
            } else if (seekBar.getId() == R.id.seek_constriant) {
                // Worked value: progress 5 gives (5 + 10) * 0.1 = 1.5.
                float contrast = (i + 10) * 0.1f;
                MainActivity mainActivity = (MainActivity) activity;
                // Stored in mainActivity.contrast so the release handler can apply it again.
                mainActivity.contrast = contrast;
                ArrayList<SubFilter> effectList = new ArrayList<>();
                effectList.add(new ContrastSubFilter(contrast));
                ImageView view = mainActivity.photoEditorView.getSource();
                Bitmap image_bitmap = mainActivity.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (image_bitmap != null) {
                    for (SubFilter imageFilter : effectList) {
                        try {
                            image_bitmap = imageFilter.apply(image_bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                image_bitmap = imageFilter.apply(image_bitmap);
                            } catch (OutOfMemoryError error) {

                            }
                        }

                    }

                }
                view.setImageBitmap(image_bitmap);

            } else if (seekBar.getId() == R.id.seek_saturation) {
                // Worked value: progress 25 gives 2.5.
                float saturation = i * 0.1f;
                MainActivity mainActivity = (MainActivity) activity;
                // Stored in mainActivity.saturation so the release handler can apply it again.
                mainActivity.saturation = saturation;
                ArrayList<SubFilter> effectList = new ArrayList<>();
                effectList.add(new SaturationSubFilter(saturation));
                ImageView view = mainActivity.photoEditorView.getSource();
                Bitmap image_bitmap = mainActivity.backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (image_bitmap != null) {
                    for (SubFilter imageFilter : effectList) {
                        try {
                            image_bitmap = imageFilter.apply(image_bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                image_bitmap = imageFilter.apply(image_bitmap);
                            } catch (OutOfMemoryError error) {

                            }
                        }

                    }

                }
                view.setImageBitmap(image_bitmap);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity != null) {
            final MainActivity mainActivity = (MainActivity) activity;
            // Starts from previewBitmap rather than backupBitmap, so the three stored values are
            // each applied once to that base.
            Bitmap image_bitmap = mainActivity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            ArrayList<SubFilter> effectList = new ArrayList<>();
            // Each filter's output feeds the next, so the order brightness, contrast, saturation
            // is part of the result.
            effectList.add(new BrightnessSubFilter(mainActivity.brightness));
            effectList.add(new ContrastSubFilter(mainActivity.contrast));
            effectList.add(new SaturationSubFilter(mainActivity.saturation));
            if (image_bitmap != null) {
                for (SubFilter imageFilter : effectList) {
                    try {
                        image_bitmap = imageFilter.apply(image_bitmap);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            image_bitmap = imageFilter.apply(image_bitmap);
                        } catch (OutOfMemoryError error) {

                        }
                    }

                }

            }
            // The next drag's previews copy this bitmap. It is null if the copy from previewBitmap
            // failed.
            mainActivity.backupBitmap = image_bitmap;

        }
    }


}
