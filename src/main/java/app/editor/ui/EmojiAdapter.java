/*
 * Turns a tap on an emoji cell into an emoji added to the photo. Each holder looks up its string
 * by current adapter position. It then reaches the PhotoEditor through a chain of casts: listener
 * to EmojiFragment, then that fragment's listener to MainActivity. It turns brush drawing off
 * before adding the emoji. The chain holds only when this adapter is created by EmojiFragment and
 * the fragment's listener is a MainActivity.
 */
package app.editor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import ja.burhanrashid52.photoeditor.PhotoEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of emoji strings. Tapping one adds it to the editor as a new, movable view.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    public Context context;
    public List<String> emojis;

    public EmojiPickListener listener;

    /**
     * Has no methods and only types the listener field; onClick casts that field to EmojiFragment
     * to reach the activity.
     */
    public interface EmojiPickListener{
    }

    /**
     * The list is stored as given, and every later lookup by position reads that same list.
     */
    public EmojiAdapter(Context context, ArrayList<String> emojis, EmojiPickListener listener) {
        this.context = context;
        this.emojis = emojis;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder emojiViewHolder, int i) {
        // Entries that EmojiFragment could not parse are empty strings and bind as blank cells.
        emojiViewHolder.emojiText.setText(emojis.get(i));
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.emoji_item, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder{
        public EmojiconTextView emojiText;
        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.emoji_text_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so a recycled holder adds the emoji it
                    // currently displays.
                    String emoji = emojis.get(getAdapterPosition());
                    // Adds the picked emoji to the editor as a movable view
                    PhotoEditor photoEditor = ((MainActivity) ((EmojiFragment) listener).listener).photoEditor;
                    // Brush drawing mode is switched off before the emoji is added.
                    photoEditor.setBrushDrawingMode(false);
                    photoEditor.addEmoji(emoji);
                }
            });
        }
    }
}
