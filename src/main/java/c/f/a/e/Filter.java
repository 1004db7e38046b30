/*
 * Chains sub-filters: each one receives the previous one's result. Order therefore matters; for
 * example, brightness followed by contrast 0 always ends at the middle grey.
 */
package c.f.a.e;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter: apply(Bitmap) applies its sub-filters, in order, to the bitmap and returns it.
 */
public class Filter {
    public List<SubFilter> subFilters = new ArrayList<>();

    public Bitmap apply(Bitmap bitmap) {
        // With an empty list the bitmap is returned untouched.
        for (SubFilter subFilter : subFilters) {
            bitmap = subFilter.apply(bitmap);
        }
        return bitmap;
    }
}
