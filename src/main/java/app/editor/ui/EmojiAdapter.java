package app.editor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of emoji strings. Tapping one adds it to the editor as a new view.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    public Context context;
    public List<String> emojis;

    public EmojiPickListener listener;

    /**
     * Has no methods. The click handler casts the listener to EmojiFragment, so any other
     * implementer throws ClassCastException on tap.
     */
    public interface EmojiPickListener{
    }

    public EmojiAdapter(Context context, ArrayList<String> emojis, EmojiPickListener listener) {
        this.context = context;
        this.emojis = emojis;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder emojiViewHolder, int i) {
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
                    // Read at tap time because holders are reused for other positions.
                    String emoji = emojis.get(e());
                    // Adds the picked emoji to the editor as a centered, movable view
                    e.a.a.i photoEditor = ((MainActivity) ((EmojiFragment) listener).adapter).photoEditor;
                    // Brush drawing mode is switched off before the emoji view is created and
                    // added.
                    photoEditor.f.setBrushDrawingMode(false);
                    View emojiRootView = photoEditor.b(e.a.a.x.EMOJI);
                    TextView emojiTextView = (TextView) emojiRootView.findViewById(e.a.a.r.tvPhotoEditorText);
                    FrameLayout frameBorder = (FrameLayout) emojiRootView.findViewById(e.a.a.r.frmBorder);
                    ImageView closeView = (ImageView) emojiRootView.findViewById(e.a.a.r.imgPhotoEditorClose);
                    // setTextSize(float) takes sp, so this is 56sp.
                    emojiTextView.setTextSize(56.0F);
                    emojiTextView.setText(emoji);
                    e.a.a.f_2 multiTouchListener = photoEditor.c();
                    multiTouchListener.p = new e.a.a.k(photoEditor, frameBorder, closeView);
                    emojiRootView.setOnTouchListener(multiTouchListener);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The emoji first appears centered in the parent. The touch listener set above
                    // moves it from there.
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    photoEditor.c.addView(emojiRootView, params);
                    photoEditor.g.add(emojiRootView);
                }
            });
        }
    }
}
