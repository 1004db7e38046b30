/*
 * Reads every pixel into one array and asks the subclass for each colour channel's new value,
 * given the pixel's luminance. Each value is clamped, and all pixels are written back at once;
 * subclasses only supply adjust.
 */
package c.f.a.e;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A sub-filter: apply(Bitmap) changes each pixel's colour channels in place, keeping alpha, and
 * returns the same (mutable) bitmap.
 */
public abstract class SubFilter {

    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 300x200 bitmap takes 60000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            // Luminance, the pixel's grey.
            float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
            // Red, green and blue each go through adjust and then clamp, while alpha is copied
            // unchanged.
            pixels[i] = Color.argb(Color.alpha(pixel), clamp(adjust(red, grey)), clamp(adjust(green, grey)), clamp(adjust(blue, grey)));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The new value of one colour channel of a pixel whose grey is given.
     */
    protected abstract float adjust(float channel, float grey);

    /**
     * Rounds first and then limits the value to 0..255: 272 becomes 255, -68 becomes 0 and 121.92
     * becomes 122.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
