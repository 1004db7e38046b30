/*
 * Builds one small thumbnail from the photo and then one ThumbnailItem per preset, each running
 * its sub-filters on its own copy. The items go into ThumbnailsManager.thumbnails, which is the
 * list the adapter shows. A tap sends the item's Filter, not its preview image, to the listener.
 * bitmap must be set before the view is made, as newInstance does, because onCreateView reads it.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f.a.e.SubFilter;
import c.f.a.e.c.BrightnessSubFilter;
import c.f.a.e.c.ContrastSubFilter;
import c.f.a.e.c.SaturationSubFilter;
import c.f.a.f.ThumbnailItem;
import c.f.a.f.ThumbnailsManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garbelio.photoedit.R;

/**
 * A row of thumbnails, each a small copy of the given bitmap with one filter applied; a tapped
 * thumbnail hands its filter to the listener.
 */
public class FilterFragment extends BottomSheetDialogFragment implements ThumbnailAdapter.ThumbnailPickListener {
    public Bitmap bitmap;
    public FilterCallback listener;
    public RecyclerView filterList;

    /**
     * With a null bitmap the thumbnails show the editor's starting image, flash.jpg.
     */
    public static FilterFragment newInstance(Bitmap bitmap) {
        FilterFragment fragment = new FilterFragment();
        fragment.bitmap = bitmap;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_thumbnails, container, false);
        filterList = mView.findViewById(R.id.thumbnail_list);
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // With no bitmap, the start image is bounded to 300x300, the same size the editor shows.
        Bitmap thumbnail = bitmap != null ? bitmap : BitmapLoader.loadAssetBitmap(getContext(), "flash.jpg", 300, 300);
        // Thumbnails are 100 pixels wide and their height comes from integer maths: 300x200 gives
        // 100 * 200 / 300 = 66. The floor of 1 covers images more than 100 times wider than tall.
        thumbnail = Bitmap.createScaledBitmap(thumbnail, 100, Math.max(1, 100 * thumbnail.getHeight() / thumbnail.getWidth()), true);
        // The shared list is replaced before it is filled, so reopening the sheet starts from six
        // new items instead of appending six more to the old ones.
        ThumbnailsManager.reset();
        addThumbnail("Normal", thumbnail);
        addThumbnail("Bright", thumbnail, new BrightnessSubFilter(40));
        addThumbnail("Dark", thumbnail, new BrightnessSubFilter(-40));
        addThumbnail("Contrast", thumbnail, new ContrastSubFilter(1.5f));
        addThumbnail("Vivid", thumbnail, new SaturationSubFilter(1.8f), new ContrastSubFilter(1.2f));
        addThumbnail("Mono", thumbnail, new SaturationSubFilter(0f));
        filterList.setAdapter(new ThumbnailAdapter(getContext(), ThumbnailsManager.thumbnails, this));
        return mView;
    }

    private void addThumbnail(String name, Bitmap thumbnail, SubFilter... subFilters) {
        ThumbnailItem item = new ThumbnailItem();
        item.name = name;
        for (SubFilter subFilter : subFilters) {
            item.filter.subFilters.add(subFilter);
        }
        // Each preset works on its own mutable ARGB_8888 copy. Sub-filters rewrite pixels in place
        // and setPixels needs a mutable bitmap; sharing one thumbnail would stack every preset
        // onto a single image.
        item.image = item.filter.apply(thumbnail.copy(Bitmap.Config.ARGB_8888, true));
        ThumbnailsManager.thumbnails.add(item);
    }

    @Override
    public void onThumbnailSelected(ThumbnailItem item) {
        // Only the Filter goes to the listener; the 100-pixel preview stays in this sheet.
        listener.onResult(item.filter);
    }
}
