/*
 * Handles the outcome of a multi-permission request made before saving. When every permission is
 * granted, it asks the PhotoEditor for the edited bitmap. It puts that bitmap back into the view,
 * inserts it into the gallery through GalleryUtils, and reports the result in a snackbar whose
 * OPEN action opens the saved item. A denial shows a toast instead, and rationale prompts are
 * skipped by continuing the request at once.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.garbelio.photoedit.MainActivity;

import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;

import java.io.IOException;
import java.util.List;

public class SavePermissionListener implements MultiplePermissionsListener {
    /**
     * Supplies the editor, the source view, the content resolver, and the coordinatorLayout that
     * anchors the snackbars.
     */
    public final MainActivity activity;

    public SavePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        // All or nothing: a single denied permission sends the flow to the toast branch.
        if (report.areAllPermissionsGranted()) {
            PhotoEditor photoEditor = activity.photoEditor;
            OnSaveBitmap onSaveBitmap = new OnSaveBitmap() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    try {
                        // The view shows the rendered bitmap before the insert is tried, so it
                        // keeps showing it even when saving fails.
                        activity.photoEditorView.getSource().setImageBitmap(bitmap);

                        // The display name is the current milliseconds followed by "profile.Jpg",
                        // for example 12345profile.Jpg. TextUtils.isEmpty treats both a null and
                        // an empty returned url as failure.
                        String url = GalleryUtils.insertImage(
                                activity.getContentResolver(), bitmap, System.currentTimeMillis() + "profile.Jpg", null);
                        if (!TextUtils.isEmpty(url)) {
                            Snackbar snackbar = Snackbar
                                    .make(activity.coordinatorLayout, "image save to gallery", Snackbar.LENGTH_LONG)
                                    .setAction("OPEN", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the exact url returned by the insert.
                                            MainActivity.openImageViewer(activity, url);
                                        }
                                    });
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(activity.coordinatorLayout, "Unable to save image", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (IOException e) {
                        // A failed write shows the same failure snackbar as a missing entry.
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar
                                .make(activity.coordinatorLayout, "Unable to save image", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            };
            // The editor renders the photo with everything added on it and hands the bitmap on.
            photoEditor.saveAsBitmap(onSaveBitmap);
        } else {
            Toast.makeText(activity, "permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
