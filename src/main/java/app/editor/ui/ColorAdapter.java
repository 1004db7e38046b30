/*
 * Supplies a fixed palette of swatch colors to a RecyclerView and reports taps through
 * ColorPickListener. The constructor parses the hex strings into ARGB ints once. onBindViewHolder
 * paints each CardView with the color at its position, and each holder's click handler looks up
 * the same list by adapter position and passes that int to the listener. The list order is
 * therefore both the display order and the lookup used for taps.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garbelio.photoedit.R;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public Context context;
    public List<Integer> colors;

    /**
     * Called on every swatch tap with no null check, so a null listener makes the tap throw.
     */
    public ColorPickListener listener;
    
    public interface ColorPickListener{
        void onColorSelected(int color);
    }
    /**
     * Builds 27 entries in the order they are added. Color.parseColor turns each "#rrggbb" string
     * into an int with full alpha 0xFF, so every swatch is opaque.
     */
    public ColorAdapter(Context context, ColorPickListener listener) {
        this.context = context;
        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#f4c4b8"));
        list.add(Color.parseColor("#ffaf9a"));
        list.add(Color.parseColor("#77a1b5"));
        list.add(Color.parseColor("#f9e9d2"));
        list.add(Color.parseColor("#f3d3a5"));
        list.add(Color.parseColor("#fefbdf"));
        list.add(Color.parseColor("#c1e7e1"));
        list.add(Color.parseColor("#fee11a"));
        list.add(Color.parseColor("#74b741"));
        list.add(Color.parseColor("#f0ffff"));
        list.add(Color.parseColor("#fff8e7"));
        list.add(Color.parseColor("#ff6767"));
        list.add(Color.parseColor("#dd99ba"));
        list.add(Color.parseColor("#008080"));
        list.add(Color.parseColor("#ff004d"));
        list.add(Color.parseColor("#f29da1"));
        list.add(Color.parseColor("#badd99"));
        list.add(Color.parseColor("#4e2c7f"));
        list.add(Color.parseColor("#273f8a"));
        list.add(Color.parseColor("#ff6767"));
        list.add(Color.parseColor("#675d50"));
        list.add(Color.parseColor("#008080"));
        list.add(Color.parseColor("#5e380f"));
        list.add(Color.parseColor("#008080"));
        list.add(Color.parseColor("#a34141"));
        list.add(Color.parseColor("#cc5c5c"));
        list.add(Color.parseColor("#273f8a"));
        // The field is assigned only after the whole list is built, so getItemCount sees all 27
        // entries from the first layout on.
        colors = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The position indexes colors directly, which keeps the displayed swatch and the color
        // reported on tap in step.
        holder.card.setCardBackgroundColor(colors.get(position));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item gets correct layout params. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public CardView card;

        public ColorViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.color_action);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than when the holder was created, so
                    // a recycled holder reports the color it currently shows.
                    listener.onColorSelected(colors.get(getAdapterPosition()));
                }
            });
        }
    }
}
