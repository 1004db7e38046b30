/*
 * Each case writes one half-alpha pixel into a 1x1 bitmap, runs a sub-filter and reads the pixel
 * back. It also checks that the same bitmap was returned, changed in place.
 */
package c.f.a.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import c.f.a.e.c.BrightnessSubFilter;
import c.f.a.e.c.ContrastSubFilter;
import c.f.a.e.c.SaturationSubFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pixel maths of the brightness, contrast and saturation sub-filters. */
@RunWith(RobolectricTestRunner.class)
public class SubFilterTest {
    /**
     * Alpha 128 shows that alpha survives; channels 200, 100 and 30 sit above, near and below the
     * middle grey 128.
     */
    static final int PIXEL = Color.argb(128, 200, 100, 30);

    static int apply(SubFilter subFilter, int pixel) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, pixel);
        // assertSame proves apply edits the given bitmap instead of returning a new one.
        assertSame(bitmap, subFilter.apply(bitmap));
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void neutralValuesLeaveThePixelUnchanged() {
        assertEquals(PIXEL, apply(new BrightnessSubFilter(0), PIXEL));
        assertEquals(PIXEL, apply(new ContrastSubFilter(1f), PIXEL));
        assertEquals(PIXEL, apply(new SaturationSubFilter(1f), PIXEL));
    }

    @Test
    public void eachChannelIsChangedAndClampedAndAlphaKept() {
        // 200 + 60 clamps to 255, while 100 and 30 become 160 and 90.
        assertEquals(Color.argb(128, 255, 160, 90), apply(new BrightnessSubFilter(60), PIXEL));
        // An offset of -255 drives every channel below 0, so all three clamp to 0 while alpha
        // stays 128.
        assertEquals(Color.argb(128, 0, 0, 0), apply(new BrightnessSubFilter(-255), PIXEL));
        // Contrast 2 about 128: 200 -> 272, 100 -> 72, 30 -> -68.
        assertEquals(Color.argb(128, 255, 72, 0), apply(new ContrastSubFilter(2f), PIXEL));
        // Grey is 0.299 * 200 + 0.587 * 100 + 0.114 * 30 = 121.92.
        assertEquals(Color.argb(128, 122, 122, 122), apply(new SaturationSubFilter(0f), PIXEL));
        // Saturation 2: 200 -> 278, 100 -> 78, 30 -> -62.
        assertEquals(Color.argb(128, 255, 78, 0), apply(new SaturationSubFilter(2f), PIXEL));
    }

    @Test
    public void aFilterAppliesItsSubFiltersInOrder() {
        Filter filter = new Filter();
        filter.subFilters.add(new BrightnessSubFilter(100));
        filter.subFilters.add(new ContrastSubFilter(0f));
        // The second pixel keeps its initial value and is never checked; it only makes the bitmap
        // wider than one pixel.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, PIXEL);
        assertSame(bitmap, filter.apply(bitmap));
        // Contrast 0 last turns every channel to the middle grey, whatever brightness did first.
        assertEquals(Color.argb(128, 128, 128, 128), bitmap.getPixel(0, 0));
    }
}
