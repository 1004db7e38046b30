/*
 * Shows two sticker drawables in a four-column grid. A tap casts the listener to MainActivity and
 * adds the sticker's full-size bitmap through its photoEditor.
 */
package app.editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f.a.f.ThumbnailItem;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

/**
 * A grid of stickers; a tapped sticker is added on the photo as a movable image.
 */
public class StickerFragment extends BottomSheetDialogFragment implements ThumbnailAdapter.ThumbnailPickListener {
    public static StickerFragment instance;
    public StickerCallback listener;
    public RecyclerView stickerList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_thumbnails, container, false);
        stickerList = mView.findViewById(R.id.thumbnail_list);
        // With four columns, both stickers share the first row.
        stickerList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Position 0 is sticker_circle and position 1 is sticker_square.
        stickerList.setAdapter(ThumbnailAdapter.ofDrawables(getContext(), this,
                R.drawable.sticker_circle, R.drawable.sticker_square));
        return mView;
    }

    /**
     * The listener must be the MainActivity; any other listener fails the cast with
     * ClassCastException.
     */
    @Override
    public void onThumbnailSelected(ThumbnailItem item) {
        ((MainActivity) listener).photoEditor.addImage(item.image);
    }
}
