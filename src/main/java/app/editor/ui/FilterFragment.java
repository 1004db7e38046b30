package app.editor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
        Bitmap thumbnail = bitmap != null ? bitmap : BitmapLoader.loadAssetBitmap(getContext(), "flash.jpg", 300, 300);
        thumbnail = Bitmap.createScaledBitmap(thumbnail, 100, Math.max(1, 100 * thumbnail.getHeight() / thumbnail.getWidth()), true);
        c.f.a.f.b_2.a();
        addThumbnail("Normal", thumbnail);
        addThumbnail("Bright", thumbnail, new c.f.a.e.c.a_2(40));
        addThumbnail("Dark", thumbnail, new c.f.a.e.c.a_2(-40));
        addThumbnail("Contrast", thumbnail, new c.f.a.e.c.c_2(1.5f));
        addThumbnail("Vivid", thumbnail, new c.f.a.e.c.d_2(1.8f), new c.f.a.e.c.c_2(1.2f));
        addThumbnail("Mono", thumbnail, new c.f.a.e.c.d_2(0f));
        filterList.setAdapter(new ThumbnailAdapter(getContext(), c.f.a.f.b_2.a, this));
        return mView;
    }

    private void addThumbnail(String name, Bitmap thumbnail, c.f.a.e.b_2... subFilters) {
        c.f.a.f.a_2 item = new c.f.a.f.a_2();
        item.a = name;
        for (c.f.a.e.b_2 subFilter : subFilters) {
            item.c.a.add(subFilter);
        }
        item.b = item.c.a(thumbnail.copy(Bitmap.Config.ARGB_8888, true));
        c.f.a.f.b_2.a.add(item);
    }

    @Override
    public void onThumbnailSelected(c.f.a.f.a_2 item) {
        listener.onResult(item.c);
    }
}
