/*
 * Builds the emoji picker. It reads the photo_editor_emoji string array, turns each code-point
 * entry into a Java string, and gives the list to an EmojiAdapter shown in a five-column grid. The
 * fragment passes itself as the adapter's listener, and the adapter reaches the editor through
 * this fragment's listener field. That field must therefore hold the MainActivity before any tap.
 */
package app.editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.garbelio.photoedit.R;

import java.util.ArrayList;

public class EmojiFragment extends BottomSheetDialogFragment implements EmojiAdapter.EmojiPickListener {
    public RecyclerView emojiList;
    /**
     * EmojiAdapter casts this field to MainActivity to get the PhotoEditor.
     */
    public EmojiListener listener;

    public static EmojiFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_emojifregment, container, false);
        emojiList=mView.findViewById(R.id.recycle_emoji);
        emojiList.setHasFixedSize(true);
        // Five cells per row; the row count follows from the number of entries.
        emojiList.setLayoutManager(new GridLayoutManager(getActivity(),5));
        ArrayList<String> convertedEmojiList = new ArrayList<>();
        String[] emojiUnicodes = getContext().getResources().getStringArray(R.array.photo_editor_emoji);
        for (String emojiUnicode : emojiUnicodes) {
            // Starting from an empty string keeps one list entry per array item even when parsing
            // fails, so grid positions match array positions.
            String emoji = "";
            try {
                // Drops the first two characters and parses the rest as hex. For example, "0x263A"
                // gives code point 9786. Character.toChars returns two chars (a surrogate pair)
                // for code points above 0xFFFF, and one char otherwise.
                int convertEmojiToInt = Integer.parseInt(emojiUnicode.substring(2), 16);
                char[] chars = Character.toChars(convertEmojiToInt);
                emoji = new String(chars);
            } catch (NumberFormatException e) {
            }
            convertedEmojiList.add(emoji);
        }
        EmojiAdapter emojiAdapter=new EmojiAdapter(getContext(),convertedEmojiList,this);
        emojiList.setAdapter(emojiAdapter);
        return mView;
    }


}
