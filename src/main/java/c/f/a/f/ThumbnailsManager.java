/*
 * Holds static lists shared across the app. FilterFragment calls reset and then fills thumbnails
 * each time its view is created.
 */
package c.f.a.f;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {
    public static List<ThumbnailItem> thumbnails = new ArrayList<>(10);
    public static List<ThumbnailItem> b = new ArrayList<>(10);

    /**
     * Replaces both lists rather than clearing them, so earlier references keep their old
     * contents.
     */
    public static void reset() {
        thumbnails = new ArrayList<>();
        b = new ArrayList<>();
    }
}
