package c.f.a.e;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A sub-filter: a(Bitmap) changes each pixel's colour channels in place, keeping alpha, and
 * returns the same (mutable) bitmap.
 */
public abstract class b_2 {

    public Bitmap a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            // Luminance, the pixel's grey.
            float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
            pixels[i] = Color.argb(Color.alpha(pixel), b(a(red, grey)), b(a(green, grey)), b(a(blue, grey)));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The new value of one colour channel of a pixel whose grey is given.
     */
    protected abstract float a(float channel, float grey);

    private static int b(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
