/*
 * Robolectric tests that drive the splash activity, the home activity first and the editor
 * MainActivity through clicks, back presses, permission results and activity results, then check
 * the intents, dialogs and toasts that come out. Robolectric's main looper stays paused, so posted
 * or delayed work runs only when a test idles it or moves its clock forward, which lets the splash
 * delay be measured to the millisecond. Every started intent goes into a shared queue that
 * getNextStartedActivity empties one entry at a time, so a null result proves nothing further was
 * started. Each test builds its own activities.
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
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash and home screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() takes first through create, start and resume, so its layout and the public button
     * fields the tests click are ready.
     */
    private first home() {
        return Robolectric.buildActivity(first.class).setup().get();
    }

    @Test
    public void splashShowsBannerThenOpensHomeAfterFiveSeconds() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // 4900 ms then 100 ms pins the delay at exactly 5000 ms: at 4900 the queue is still empty,
        // and at 5000 the home intent is there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(first.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashLeftOrRotatedDuringItsDelayOpensHomeOnceAtMost() {
        ActivityController<splash> rotated = Robolectric.buildActivity(splash.class).setup();
        // recreate replaces the instance the way a rotation does, and get() then returns the new
        // one; across both instances exactly one home intent may come out, so the second poll must
        // be empty.
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNotNull(shadowOf(rotated.get()).getNextStartedActivity());
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());

        ActivityController<splash> left = Robolectric.buildActivity(splash.class).setup();
        // Back is pressed and the activity torn down before the delay ends; moving the clock 5000
        // ms must then start nothing.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void galleryOpensTheEditor() {
        first activity = home();
        activity.galleryButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserWithTheAppLink() {
        first activity = home();
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT, so the type and text
        // are read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // contains rather than equals lets other wording surround the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.photoedit"));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebStore() {
        first activity = home();
        activity.rateButton.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        // Masking keeps any other flags on the intent from failing the check, while all three of
        // these must be set.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        assertEquals(flags, market.getFlags() & flags);

        // No app for market: links; a browser for the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent nothing resolves throws; a browser
        // registered only for VIEW on http makes the market intent fail, so the second click must
        // reach the web fallback.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.rateButton.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The filter names only the http scheme, so an https fallback would also fail to resolve
        // here.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.photoedit", web.getDataString());
    }

    @Test
    public void backAsksBeforeExitingAndOnlyYesFinishes() {
        first activity = home();
        activity.onBackPressed();
        // The cast means the home screen must show the appcompat AlertDialog; a framework dialog
        // would throw ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(android.R.id.message));
        assertEquals("Are you sure you want to Exit",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Idling the looper lets the click's posted handling run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Each back press shows a new dialog, so the latest dialog is fetched again before Yes is
        // clicked.
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPermissionThenPhotoOpensInTheEditor() {
        first activity = home();
        activity.cameraButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 100 is the code the permission results below are sent back with.
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Requesting a permission leaves an entry in both of Robolectric's queues; draining both
        // means later polls see only what the result handlers start.
        shadowOf(activity).getNextStartedActivityForResult(); // the host's permission dialog
        shadowOf(activity).getNextStartedActivity();

        // A denial must show the toast and start nothing.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("camera permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // receiveResult hands the result to the activity's onActivityResult for the request that
        // started capture, with the photo as a Bitmap in the data extra.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());

        // The editor is built from the very intent home sent, so the photo reaches it through that
        // intent; 40 by 30 must come through unscaled, and the view must show the same object as
        // main.bitmap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
        Bitmap shown = ((BitmapDrawable) main.photoEditorView.getSource().getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertSame(main.bitmap, shown);
    }
}
