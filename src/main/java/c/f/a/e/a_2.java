package c.f.a.e;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter: a(Bitmap) applies its sub-filters a, in order, to the bitmap and returns it.
 */
public class a_2 {
    public List<b_2> a = new ArrayList<>();

    public Bitmap a(Bitmap bitmap) {
        for (b_2 subFilter : a) {
            bitmap = subFilter.a(bitmap);
        }
        return bitmap;
    }
}
