/*
 * Creates the MediaStore row first and then streams the compressed bitmap into it through the
 * resolver, so the row exists before any bytes are written.
 */
package app.editor.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Adds images to the device's image gallery.
 */
public final class GalleryUtils {

    /**
     * Writes the bitmap as a JPEG into a new gallery entry and returns the entry's Uri as a string,
     * or null when no entry was made.
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description)
            throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns null when the provider makes no row; nothing is written then, and null
        // goes back to the caller.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream even when compress fails. An IOException from
        // opening or closing reaches the caller after the row has already been made.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // JPEG quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri.toString();
    }
}
