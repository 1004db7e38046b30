/*
 * Runs the crop flow end to end. The editor starts UCrop's screen for REQUEST_CROP, and the test
 * runs that screen as a real activity under native graphics and presses its crop menu item. The
 * screen's result code and intent are then handed back to MainActivity.onActivityResult. The tests
 * check the editor's bitmaps after a good crop and the toast after a failed one.
 */
package com.garbelio.photoedit;

import static com.garbelio.photoedit.EditorTest.editor;
import static com.garbelio.photoedit.EditorTest.idle;
import static com.garbelio.photoedit.EditorTest.jpeg;
import static com.garbelio.photoedit.EditorTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The crop button runs the opened image through the real crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** Crops in the crop screen as a user would and hands its answer back to the editor. */
    static Intent crop(MainActivity activity) throws InterruptedException {
        activity.cropButton.performClick();
        // The editor must start the crop screen for a result, using UCrop's own request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // setup takes the screen through create, start and resume with the editor's intent.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        UCropView cropView = screen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The screen loads its image off the main thread. The loop sleeps and drains the main
        // looper up to 200 times, about four seconds, stopping once a bitmap is shown or the
        // screen has already finished with an error.
        for (int i = 0; i < 200 && !screen.isFinishing() && cropView.getCropImageView().getViewBitmap() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // A screen that failed to load has already finished itself, so its crop item is not
        // pressed.
        if (!screen.isFinishing()) {
            shadowOf(screen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        }
        // Cropping also completes asynchronously; this second wait ends when the screen finishes.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Delivers the screen's result the way Android would, so MainActivity handles success and
        // error through the same path.
        activity.onActivityResult(request.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void croppedImageReplacesThePhoto() throws Exception {
        MainActivity activity = editor();
        shadowOf(activity.getApplication()).grantPermissions(EditorTest.STORAGE);
        Intent pick = EditorTest.request(activity, R.id.open, 1000);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg(400, 300, 0x336699)));
        // The bitmap from before the crop, used to check that it gets replaced.
        Bitmap opened = activity.bitmap;

        Intent result = crop(activity);
        assertNotSame(opened, activity.bitmap);
        // After a crop, the preview bitmap and the current bitmap are the same object.
        assertSame(activity.bitmap, activity.previewBitmap);
        // The crop screen's output file gives the size the editor should now hold.
        Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        assertEquals(cropped.getWidth(), activity.bitmap.getWidth());
        assertEquals(cropped.getHeight(), shown(activity).getHeight());
    }

    @Test
    public void cropErrorShowsItsMessage() throws Exception {
        MainActivity activity = editor();
        // Nothing opened yet: the crop screen has no input and fails.
        crop(activity);
        // The toast text is UCrop's own error message, passed through by the editor.
        assertEquals("Both input and output Uri must be specified", ShadowToast.getTextOfLatestToast());
    }
}
