/*
 * The chosen colour lives in textColor: onColorSelected sets it from ColorAdapter, and the Add
 * click reads it. Each click adds a new text view and the field is never cleared, so tapping Add
 * twice adds the same text twice.
 */
package app.editor.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

/**
 * A text field, the colour palette and an Add button that adds the typed text on the photo in the
 * picked colour (black until one is picked); an empty field adds nothing.
 */
public class TextFragment extends BottomSheetDialogFragment implements ColorAdapter.ColorPickListener {
    public static TextFragment instance;
    public TextCallback listener;
    public EditText textInput;
    public RecyclerView colorList;
    public Button addButton;
    /**
     * Stays black until a palette tap, and keeps the last pick across Add clicks for as long as
     * this sheet instance lives.
     */
    public int textColor = Color.BLACK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_text, container, false);
        textInput = mView.findViewById(R.id.text_input);
        colorList = mView.findViewById(R.id.recycle_colour);
        addButton = mView.findViewById(R.id.add_text);
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Passing this sends palette taps back through onColorSelected.
        colorList.setAdapter(new ColorAdapter(getContext(), this));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                // Only the empty string is skipped; text made only of spaces is not empty, so it
                // is added.
                if (!TextUtils.isEmpty(text)) {
                    ((MainActivity) listener).photoEditor.addText(text, textColor);
                }
            }
        });
        return mView;
    }

    @Override
    public void onColorSelected(int color) {
        textColor = color;
        // The input is coloured too, so the user sees the colour before adding the text.
        textInput.setTextColor(color);
    }
}
