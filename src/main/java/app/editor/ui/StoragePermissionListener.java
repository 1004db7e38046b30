/*
 * Changes only the request code; the grant check and the gallery picker intent come from
 * OpenPermissionListener.
 */
package app.editor.ui;

import com.garbelio.photoedit.MainActivity;

/**
 * Opens the gallery picker for request 1001 (an image to add on the photo) once storage access is
 * granted; a denial only shows a short toast.
 */
public class StoragePermissionListener extends OpenPermissionListener {

    public StoragePermissionListener(MainActivity activity) {
        super(activity, 1001);
    }
}
