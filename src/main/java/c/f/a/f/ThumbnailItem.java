/*
 * Pairs a label and a preview bitmap with the Filter that the filter sheet passes on.
 */
package c.f.a.f;

import android.graphics.Bitmap;

import c.f.a.e.Filter;

/**
 * image stays null until assigned, and each instance gets its own filter.
 */
public class ThumbnailItem {
    public Bitmap image = null;
    public String name;
    public Filter filter = new Filter();
}
