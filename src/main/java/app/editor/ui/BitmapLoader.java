/*
 * Both loaders open a stream, let BitmapFactory decode all of it and pass the result to fit for
 * the size bound. An IOException from opening or closing the stream comes out as an
 * UncheckedIOException, so callers need no throws clause.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Decodes an asset or a content or file Uri into a Bitmap no larger than the given width and
 * height; a smaller image keeps its size, a larger one is scaled down keeping its proportions.
 */
public final class BitmapLoader {

    public static Bitmap loadAssetBitmap(Context context, String fileName, int width, int height) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return fit(BitmapFactory.decodeStream(in), width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Bitmap loadUriBitmap(Context context, Uri uri, int width, int height) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return fit(BitmapFactory.decodeStream(in), width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Bitmap fit(Bitmap bitmap, int width, int height) {
        // The tighter of the two ratios wins: 1000x500 within 800x800 gives min(0.8, 1.6) = 0.8,
        // so the result is 800x400.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Each side is rounded and kept at least 1, so a 10000x1 image scaled by 0.01 never asks
        // createScaledBitmap for a height of 0, which it rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
