/*
 * Shows the frame drawables as unnamed thumbnails in a horizontal list. A tap casts the listener
 * to MainActivity and adds the frame's bitmap through its photoEditor.
 */
package app.editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f.a.f.ThumbnailItem;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

/**
 * A row of frames; a tapped frame is added over the photo.
 */
public class FrameFragment extends BottomSheetDialogFragment implements ThumbnailAdapter.ThumbnailPickListener {
    public static FrameFragment instance;
    public FrameCallback listener;
    public RecyclerView frameList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_thumbnails, container, false);
        frameList = mView.findViewById(R.id.thumbnail_list);
        frameList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The argument order sets the positions: 0 is frame_green and 1 is frame_gold.
        frameList.setAdapter(ThumbnailAdapter.ofDrawables(getContext(), this,
                R.drawable.frame_green, R.drawable.frame_gold));
        return mView;
    }

    /**
     * The bitmap that gets added is the one ofDrawables decoded at full resource size, not a
     * scaled copy. The listener must be the MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onThumbnailSelected(ThumbnailItem item) {
        ((MainActivity) listener).photoEditor.addImage(item.image);
    }
}
