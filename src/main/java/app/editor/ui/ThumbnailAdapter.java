/*
 * Each row shows an item's image and name. The click listener set in the view holder looks up the
 * item by the holder's position at click time and passes it to ThumbnailPickListener. The adapter
 * keeps the list it is handed, so for the filter sheet it reads the same list object that
 * ThumbnailsManager.thumbnails pointed to at the moment the adapter was built.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.f.a.f.ThumbnailItem;

import com.garbelio.photoedit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails (ThumbnailItem items: a name and an image) for the filter, sticker and frame sheets. A
 * tap reports the tapped item to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    public Context context;
    /**
     * Later reassigning ThumbnailsManager.thumbnails does not change which list this adapter
     * reads.
     */
    public List<ThumbnailItem> items;

    public ThumbnailPickListener listener;

    /**
     * The filter, sticker and frame sheets implement this.
     */
    public interface ThumbnailPickListener {
        void onThumbnailSelected(ThumbnailItem item);
    }

    public ThumbnailAdapter(Context context, List<ThumbnailItem> items, ThumbnailPickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * An adapter over the given drawables, each an unnamed item.
     */
    public static ThumbnailAdapter ofDrawables(Context context, ThumbnailPickListener listener, int... drawableIds) {
        // Each drawable is decoded once, here, at full resource size. The same bitmap serves as
        // the row image and as what the listener receives.
        List<ThumbnailItem> items = new ArrayList<>();
        for (int drawableId : drawableIds) {
            ThumbnailItem item = new ThumbnailItem();
            item.image = BitmapFactory.decodeResource(context.getResources(), drawableId);
            items.add(item);
        }
        return new ThumbnailAdapter(context, items, listener);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        ThumbnailItem item = items.get(position);
        holder.image.setImageBitmap(item.image);
        // Items made by ofDrawables have a null name, so their label is left empty.
        holder.name.setText(item.name);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context; passing false leaves attaching the row
        // to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.thumbnail_item, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The class is inner rather than static, so its click handler can reach the adapter's items
     * and listener.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.thumbnail_image);
            name = itemView.findViewById(R.id.thumbnail_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so a holder reused for another row
                    // reports the row it currently shows.
                    listener.onThumbnailSelected(items.get(getAdapterPosition()));
                }
            });
        }
    }
}
