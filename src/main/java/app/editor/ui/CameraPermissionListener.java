/*
 * Reuses OpenPermissionListener's grant check and changes only the request code and the intent.
 * createIntent runs after the grant: it creates an empty gallery entry, stores its Uri on the
 * activity and asks the camera app to write the photo there. The result for 1002 is therefore read
 * through activity.imageUri rather than from returned data.
 */
package app.editor.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.garbelio.photoedit.MainActivity;

/**
 * Starts the camera for request 1002 once camera and storage access are granted; the photo is
 * written to a new gallery entry that activity.imageUri points at. A denial only shows a toast.
 */
public class CameraPermissionListener extends OpenPermissionListener {

    public CameraPermissionListener(MainActivity activity) {
        super(activity, 1002);
    }

    @Override
    protected Intent createIntent() {
        ContentValues values = new ContentValues();
        // The current time in the title keeps each capture's title distinct.
        values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + "camera.jpg");
        activity.imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
        return intent;
    }
}
