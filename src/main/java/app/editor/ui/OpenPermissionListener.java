/*
 * Dexter calls onPermissionsChecked once with the outcome for the whole set of permissions. On a
 * full grant, this class starts createIntent() for requestCode, and the result returns to the
 * activity's onActivityResult with that code. Subclasses change the behaviour only by passing
 * another code and overriding createIntent.
 */
package app.editor.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.garbelio.photoedit.MainActivity;

import java.util.List;

/**
 * Opens the gallery picker for request 1000 (a new photo to edit) once every requested permission
 * is granted; any denial only shows a short toast.
 */
public class OpenPermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;
    public final int requestCode;

    /**
     * Request code 1000 marks a result as a new photo, just as 1001 marks an added image and 1002
     * a camera photo.
     */
    public OpenPermissionListener(MainActivity activity) {
        this(activity, 1000);
    }

    /**
     * Protected, so only subclasses can choose a different request code.
     */
    protected OpenPermissionListener(MainActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The intent started for requestCode: the gallery picker.
     */
    protected Intent createIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denied permission among several is enough to show the toast. In that case the
        // intent is never built, so createIntent side effects such as CameraPermissionListener's
        // gallery entry happen only after a full grant.
        if (report.areAllPermissionsGranted()) {
            activity.startActivityForResult(createIntent(), requestCode);
        } else {
            Toast.makeText(activity, "permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Always continues the request without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
