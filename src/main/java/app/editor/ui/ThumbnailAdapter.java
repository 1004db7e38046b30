package app.editor.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbelio.photoedit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails (c.f.a.f.a_2 items: name a, image b) for the filter, sticker and frame sheets. A tap
 * reports the tapped item to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    public Context context;
    public List<c.f.a.f.a_2> items;

    public ThumbnailPickListener listener;

    public interface ThumbnailPickListener {
        void onThumbnailSelected(c.f.a.f.a_2 item);
    }

    public ThumbnailAdapter(Context context, List<c.f.a.f.a_2> items, ThumbnailPickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * An adapter over the given drawables, each an unnamed item.
     */
    public static ThumbnailAdapter ofDrawables(Context context, ThumbnailPickListener listener, int... drawableIds) {
        List<c.f.a.f.a_2> items = new ArrayList<>();
        for (int drawableId : drawableIds) {
            c.f.a.f.a_2 item = new c.f.a.f.a_2();
            item.b = BitmapFactory.decodeResource(context.getResources(), drawableId);
            items.add(item);
        }
        return new ThumbnailAdapter(context, items, listener);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        c.f.a.f.a_2 item = items.get(position);
        holder.image.setImageBitmap(item.b);
        holder.name.setText(item.a);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.thumbnail_item, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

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
                    listener.onThumbnailSelected(items.get(getAdapterPosition()));
                }
            });
        }
    }
}
