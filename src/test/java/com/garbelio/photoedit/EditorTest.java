/*
 * Drives MainActivity under Robolectric as a user would. Menu items and buttons are clicked, and
 * permission grants are set on the shadow application so Dexter reports them at once. Results of
 * started activities are fed back through receiveResult, and the main looper is idled so posted
 * work and fragment transactions run. Sheets are found in the fragment manager, their lists are
 * laid out by hand before rows are tapped, and pixels of the shown bitmap are compared with the
 * filter maths.
 */
package com.garbelio.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.BrushFragment;
import app.editor.ui.EmojiFragment;
import app.editor.ui.FilterFragment;
import app.editor.ui.FrameFragment;
import app.editor.ui.ImageAdjustFragment;
import app.editor.ui.StickerFragment;
import app.editor.ui.TextFragment;

import com.karumi.dexter.DexterActivity;

import ja.burhanrashid52.photoeditor.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The editor, its menu and its sheets. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Both storage permissions: granted for open and save, and denied in the denied-open test.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The sheet classes cache themselves in static instance fields, which survive from one test to
     * the next in the same process. Clearing them makes every editor build its own sheets instead
     * of reusing ones from an earlier test.
     */
    @Before
    public void forgetCachedSheets() {
        ImageAdjustFragment.instance = null;
        BrushFragment.instance = null;
        EmojiFragment.instance = null;
        TextFragment.instance = null;
        StickerFragment.instance = null;
        FrameFragment.instance = null;
    }

    /**
     * setup runs create, start, resume and visible, so the views and the options menu exist.
     */
    static MainActivity editor() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper, such as fragment transactions and posted
     * callbacks. Tests call it after each action whose effect is posted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sheet of that type that the editor shows. */
    static <T extends Fragment> T sheet(MainActivity activity, Class<T> type) {
        // Idles first because showing a sheet is a pending fragment transaction. The first
        // fragment of the type is returned, and a missing sheet fails the test.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Taps the item at that position of a sheet's list. */
    static void tap(RecyclerView list, int position) {
        // Rows exist only after layout, so the list is measured 1000 wide and up to 2000 tall and
        // then laid out before its holder is looked up. A position outside the laid-out rows gives
        // a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // performClick reaches the adapter's row click listener, which reports the item to the
        // sheet.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A JPEG of one colour, as a file the host's content resolver serves. */
    static Uri jpeg(int width, int height, int rgb) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        // ImageIO writes a real JPEG, so BitmapFactory decodes it as it would a gallery photo.
        ImageIO.write(image(width, height, rgb), "jpg", file);
        return Uri.fromFile(file);
    }

    /**
     * TYPE_INT_RGB has no alpha and rgb is 0xRRGGBB, so 0x00FF00 is pure green.
     */
    static BufferedImage image(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    /**
     * The bitmap set on the PhotoEditorView's source image, which is what the user sees.
     */
    static Bitmap shown(MainActivity activity) {
        return ((BitmapDrawable) activity.photoEditorView.getSource().getDrawable()).getBitmap();
    }

    /** Chooses a menu item and returns what it starts for that request code. */
    static Intent request(MainActivity activity, int menuId, int requestCode) {
        // Idles so Dexter's check and the started intent are processed before the next started
        // activity is read. A different request code fails the test.
        shadowOf(activity).clickMenuItem(menuId);
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        return request.intent;
    }

    /** The view last added on the photo. */
    static View lastAdded(MainActivity activity) {
        // The editor appends added views, so the last child is the newest.
        return activity.photoEditorView.getChildAt(activity.photoEditorView.getChildCount() - 1);
    }

    @Test
    public void editorShowsToolbarStartImageAndInterstitial() {
        // Clears the log so that entry 0 is this editor's interstitial message.
        ShadowLog.clear();
        MainActivity activity = editor();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("photo Edit", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // flash.jpg is 600x400, capped to 300x300.
        assertSame(activity.bitmap, shown(activity));
        assertEquals(300, activity.bitmap.getWidth());
        assertEquals(200, activity.bitmap.getHeight());
        // The interstitial is shown from posted work, so it logs only after idling.
        idle();
        assertEquals("displayed YOUR_INTERSTITIAL_PLACEMENT_ID", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void openPicksAGalleryImageThatReplacesThePhoto() throws Exception {
        MainActivity activity = editor();
        // With the permissions already granted, Dexter reports success without its own screen, so
        // the picker starts straight away.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        Intent pick = request(activity, R.id.open, 1000);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Kept to check that a new filter sheet replaces the old one.
        FilterFragment before = activity.filterFragment;

        // 1000x500 in green; it comes back at 800x400, a scale of 0.8 that keeps the 2:1 shape.
        Uri photo = jpeg(1000, 500, 0x00FF00);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, activity.imageUri);
        assertEquals(800, activity.bitmap.getWidth());
        assertEquals(400, activity.bitmap.getHeight());
        assertSame(activity.bitmap, shown(activity));
        // The backup and preview copies take the new width too.
        assertEquals(800, activity.backupBitmap.getWidth());
        assertEquals(800, activity.previewBitmap.getWidth());
        // The new sheet is built on the new bitmap and has the activity as its listener.
        assertTrue(activity.filterFragment != before && activity.filterFragment.bitmap == activity.bitmap);
        assertSame(activity, activity.filterFragment.listener);
    }

    @Test
    public void openWithStorageDeniedOnlyShowsAToast() {
        MainActivity activity = editor();
        // Without grants, Dexter starts DexterActivity to ask the user, and the test runs that
        // screen itself.
        shadowOf(activity).clickMenuItem(R.id.open);
        idle();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED, reported for both storage permissions.
        dexter.onRequestPermissionsResult(42, STORAGE, new int[]{-1, -1});
        idle();
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        // Drains every started activity to show that none of them was a gallery pick.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            assertFalse(Intent.ACTION_PICK.equals(next.getAction()));
        }
    }

    @Test
    public void cameraPhotoWrittenToImageUriReplacesThePhoto() throws Exception {
        MainActivity activity = editor();
        // Camera plus write storage, the set this flow asks for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = request(activity, R.id.camera, 1002);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must write to the entry the activity remembers.
        assertEquals(activity.imageUri, output);
        assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // The camera writes its photo into the gallery entry.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(image(640, 480, 0x0000FF), "jpg", photo);
        // Makes reading the entry return this 640x480 blue JPEG, as after a real capture.
        shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(photo.toByteArray()));
        // The data is null because the camera writes to EXTRA_OUTPUT, so the editor must read
        // imageUri instead.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // 640x480 is inside the 800 bound, so it keeps its size.
        assertEquals(640, activity.bitmap.getWidth());
        assertEquals(480, activity.bitmap.getHeight());
        assertSame(activity.bitmap, shown(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheEditedPhotoToTheGalleryAndOpenShowsIt() throws Exception {
        MainActivity activity = editor();
        // One red sticker is added so the saved image differs from the plain photo.
        activity.stickerButton.performClick();
        tap(sheet(activity, StickerFragment.class).stickerList, 0);

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The host numbers gallery entries in turn: the save's entry is the one after this probe.
        Uri probe = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // The expected entry is the probe's number plus one.
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (Long.parseLong(probe.getLastPathSegment()) + 1));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Routes writes to the expected entry into memory so the save's JPEG bytes can be decoded.
        shadowOf(activity.getContentResolver()).registerOutputStream(entry, jpeg);
        shadowOf(activity).clickMenuItem(R.id.save);
        // Saving finishes off the main thread, so this polls up to 100 times, about two seconds,
        // until bytes arrive.
        for (int i = 0; i < 100 && jpeg.size() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // One more idle lets the snackbar posted after saving appear.
        idle();

        Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertNotNull(saved);
        // The red sticker sits in the middle of the saved photo.
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // High red and low green tell the sticker apart from the photo behind it.
        assertTrue(Color.red(middle) > 180 && Color.green(middle) < 90);

        TextView message = activity.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("image save to gallery", message.getText().toString());
        // The snackbar action opens the saved entry in an image viewer.
        activity.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(entry, viewer.getData());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void addImagePicksAnImageAddedOnThePhoto() throws Exception {
        MainActivity activity = editor();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The add-image button uses the storage permission and request 1001.
        activity.imageButton.performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        // The child count before the pick, to see that exactly one view is added.
        int views = activity.photoEditorView.getChildCount();

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(jpeg(1000, 500, 0xFF0000)));
        assertEquals(views + 1, activity.photoEditorView.getChildCount());
        ImageView added = lastAdded(activity).findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
        Bitmap image = ((BitmapDrawable) added.getDrawable()).getBitmap();
        // 1000x500 is added at 250x125, a quarter of its size, keeping the 2:1 shape.
        assertEquals(250, image.getWidth());
        assertEquals(125, image.getHeight());
    }

    @Test
    public void filterThumbnailAppliesItsFilterToAFreshCopy() {
        MainActivity activity = editor();
        activity.filterButton.performClick();
        FilterFragment sheet = sheet(activity, FilterFragment.class);
        // Normal, Bright, Dark, Contrast, Vivid and Mono, in FilterFragment's order.
        assertEquals(6, sheet.filterList.getAdapter().getItemCount());
        int x = 150, y = 100; // the middle of the start image
        int before = activity.bitmap.getPixel(x, y);

        tap(sheet.filterList, 1); // Bright: +40 on each channel
        int after = shown(activity).getPixel(x, y);
        // Red and blue each gain 40, clamped at 255.
        assertEquals(Math.min(255, Color.red(before) + 40), Color.red(after));
        assertEquals(Math.min(255, Color.blue(before) + 40), Color.blue(after));
        // The filter runs on a copy, so activity.bitmap keeps its original pixel.
        assertEquals(before, activity.bitmap.getPixel(x, y));

        tap(sheet.filterList, 5); // Mono replaces Bright rather than stacking on it
        after = shown(activity).getPixel(x, y);
        // Mono's saturation 0 makes all channels equal.
        assertEquals(Color.red(after), Color.blue(after));
        // The applied result is also kept in backupBitmap.
        assertEquals(after, activity.backupBitmap.getPixel(x, y));
    }

    @Test
    public void adjustSlidersPreviewFromBackupAndApplyAllOnRelease() {
        MainActivity activity = editor();
        activity.editButton.performClick();
        ImageAdjustFragment sheet = sheet(activity, ImageAdjustFragment.class);
        int x = 150, y = 100;
        // Slider previews start from backupBitmap, so this pixel is the base for their maths.
        int base = activity.backupBitmap.getPixel(x, y);

        sheet.brightnessBar.setProgress(150); // +50
        assertEquals(Math.min(255, Color.green(base) + 50), Color.green(shown(activity).getPixel(x, y)));
        sheet.brightnessBar.setProgress(60); // dragging left darkens: -40
        // The preview restarts from the backup, so the earlier +50 does not stack: green is base -
        // 40, not base + 10.
        assertEquals(Math.max(0, Color.green(base) - 40), Color.green(shown(activity).getPixel(x, y)));
        // Releasing a slider commits its preview into backupBitmap.
        sheet.onStopTrackingTouch(sheet.brightnessBar);
        int darker = activity.backupBitmap.getPixel(x, y);
        assertEquals(Math.max(0, Color.green(base) - 40), Color.green(darker));

        sheet.contrastBar.setProgress(5); // contrast 1.5 on the darker backup
        int red = Color.red(darker);
        // The same contrast formula, rounding and clamp as ContrastSubFilter.
        assertEquals(Math.max(0, Math.min(255, Math.round((red - 128) * 1.5f + 128))), Color.red(shown(activity).getPixel(x, y)));
        sheet.saturationBar.setProgress(0); // grey
        int grey = shown(activity).getPixel(x, y);
        // Saturation 0 makes red equal to green.
        assertEquals(Color.red(grey), Color.green(grey));

        sheet.onStopTrackingTouch(sheet.saturationBar);
        int all = activity.backupBitmap.getPixel(x, y);
        // After committing, the pixel is still grey.
        assertEquals(Color.red(all), Color.blue(all));
        assertTrue(all != grey); // brightness and contrast applied too
    }

    /** Draws one stroke on the brush view and returns the pixel in its middle as drawn. */
    static int stroke(DrawingView drawing) {
        long now = SystemClock.uptimeMillis();
        // Down at 10,10, a move to 40,40 and up draw a line whose middle, 25,25, is the pixel read
        // back.
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 40, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 40, 40, 0));
        // Draws the view into an ARGB bitmap so the stroke's actual pixels can be read.
        Bitmap drawn = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(drawn));
        return drawn.getPixel(25, 25);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void brushSheetDrawsWithItsSizeOpacityAndColourAndErases() {
        MainActivity activity = editor();
        activity.brushButton.performClick();
        BrushFragment sheet = sheet(activity, BrushFragment.class);
        // Opening the brush sheet turns brush mode on.
        assertTrue(activity.photoEditor.getBrushDrawableMode());
        DrawingView drawing = null;
        // Keeps the last DrawingView child, the one the brush draws into.
        for (int i = 0; i < activity.photoEditorView.getChildCount(); i++) {
            if (activity.photoEditorView.getChildAt(i) instanceof DrawingView) {
                drawing = (DrawingView) activity.photoEditorView.getChildAt(i);
            }
        }

        sheet.brushSizeBar.setProgress(40);
        // Opacity 50 should give an alpha near 127, half of 255; the checks allow a difference of
        // 1 for rounding.
        sheet.opacityBar.setProgress(50);
        tap(sheet.colorList, 1); // #ffaf9a
        int brushed = stroke(drawing);
        // The size bar's value is used as the brush size unchanged.
        assertEquals(40f, activity.photoEditor.getBrushSize(), 0f);
        assertEquals(127, Color.alpha(brushed), 1);
        assertEquals(0xff, Color.red(brushed), 1);
        assertEquals(0xaf, Color.green(brushed), 1);
        assertEquals(0x9a, Color.blue(brushed), 1);

        sheet.eraserToggle.setChecked(true);
        // The eraser clears pixels, so alpha under the stroke is 0.
        assertEquals(0, Color.alpha(stroke(drawing)));
        sheet.eraserToggle.setChecked(false);
        // Turning the eraser off draws again with the same colour and opacity.
        assertEquals(127, Color.alpha(stroke(drawing)), 1);
    }

    @Test
    public void emojiSheetAddsTheTappedEmojiOnThePhoto() {
        MainActivity activity = editor();
        // The brush is opened first so the test can show that the emoji sheet turns brush mode
        // off.
        activity.brushButton.performClick();
        activity.emojiButton.performClick();
        EmojiFragment sheet = sheet(activity, EmojiFragment.class);
        int views = activity.photoEditorView.getChildCount();
        tap(sheet.emojiList, 0); // U+263A
        assertFalse(activity.photoEditor.getBrushDrawableMode());
        assertEquals(views + 1, activity.photoEditorView.getChildCount());
        TextView emoji = lastAdded(activity).findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        assertEquals("\u263A", emoji.getText().toString());
    }

    @Test
    public void textSheetAddsTheTypedTextInThePickedColour() {
        MainActivity activity = editor();
        activity.textButton.performClick();
        TextFragment sheet = sheet(activity, TextFragment.class);
        int views = activity.photoEditorView.getChildCount();
        sheet.addButton.performClick();
        // With the field empty, Add adds no view.
        assertEquals(views, activity.photoEditorView.getChildCount());

        sheet.textInput.setText("Hello");
        tap(sheet.colorList, 8); // #74b741
        sheet.addButton.performClick();
        // Exactly one text view is added.
        assertEquals(views + 1, activity.photoEditorView.getChildCount());
        TextView text = lastAdded(activity).findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.parseColor("#74b741"), text.getCurrentTextColor());
    }

    @Test
    public void stickerAndFrameSheetsAddTheTappedImageOnThePhoto() {
        MainActivity activity = editor();
        int views = activity.photoEditorView.getChildCount();
        activity.stickerButton.performClick();
        tap(sheet(activity, StickerFragment.class).stickerList, 1);
        ImageView sticker = lastAdded(activity).findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
        // Pixel 48,48 of sticker_square is its blue.
        assertEquals(Color.parseColor("#1976D2"), ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(48, 48));

        activity.frameButton.performClick();
        tap(sheet(activity, FrameFragment.class).frameList, 0);
        // The sticker and the frame each add one view.
        assertEquals(views + 2, activity.photoEditorView.getChildCount());
        ImageView frame = lastAdded(activity).findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
        Bitmap image = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // The edge pixel is green and the centre is transparent: the frame draws only a border.
        assertEquals(Color.parseColor("#388E3C"), image.getPixel(5, 150));
        assertEquals(Color.TRANSPARENT, image.getPixel(150, 150));
    }
}
