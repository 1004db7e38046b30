/*
 * Connects the brush controls in a bottom sheet to the PhotoEditor owned by the host MainActivity.
 * The opacity and size seek bars pass every progress change straight to the editor. The toggle
 * switches between erasing and drawing. A tapped color reaches onColorSelected through the
 * ColorAdapter callback. No brush state is kept here: each handler reads photoEditor from the
 * activity field when it runs, so that field must hold a MainActivity before the sheet gets any
 * input.
 */
package app.editor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

import ja.burhanrashid52.photoeditor.PhotoEditor;

/**
 * Brush controls for size, opacity, color and eraser, each acting on the editor's brush.
 */
public class BrushFragment extends BottomSheetDialogFragment implements ColorAdapter.ColorPickListener {
    public ColorAdapter colorAdapter;
    public SeekBar brushSizeBar, opacityBar;
    public RecyclerView colorList;
    public ToggleButton eraserToggle;

    public static BrushFragment instance;

    /**
     * Each handler casts this field to MainActivity. Any other BrushCallback implementation
     * therefore throws ClassCastException on the first input, and a null value throws
     * NullPointerException when its photoEditor is read.
     */
    public BrushCallback activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_brushfregment, container, false);
        brushSizeBar = mView.findViewById(R.id.seekbar_bursh_size);
        opacityBar = mView.findViewById(R.id.seekbar_opecity);
        colorList = mView.findViewById(R.id.recycle_colour);
        eraserToggle = mView.findViewById(R.id.btn_brush_state);

        // The swatch strip's size does not depend on its contents, so RecyclerView can skip
        // re-measuring it when items change.
        colorList.setHasFixedSize(true);
        // A horizontal, non-reversed strip, so the first color in the adapter's list sits at the
        // start edge.
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Passing this fragment as the listener routes every swatch tap back into onColorSelected
        // below.
        colorAdapter = new ColorAdapter(getContext(), this);
        colorList.setAdapter(colorAdapter);

        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                MainActivity mainActivity = (MainActivity)activity;

                // Progress is a percentage that the editor scales to 255: 50 gives 127 after
                // truncation, and 100 gives 255.
                mainActivity.photoEditor.setOpacity(i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });


        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is used unscaled as the brush size, so progress 25 sets a size of
                // 25.0f. The bar's range comes from the layout, not from this code.
                float size = i;
                ((MainActivity)activity).photoEditor.setBrushSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        eraserToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PhotoEditor photoEditor = ((MainActivity)activity).photoEditor;
                // b is the toggle's new checked state, so the handler runs once for each flip, in
                // either direction.
                if (b) {
                    // Eraser: strokes clear pixels to transparent instead of painting a color.
                    photoEditor.brushEraser();
                } else {
                    // Unchecking goes back to drawing with the brush.
                    photoEditor.setBrushDrawingMode(true);
                }
            }
        });

        return mView;
    }


    @Override
    public void onColorSelected(int color) {
        // Receives the ARGB int that ColorAdapter stored for the tapped swatch and makes it the
        // brush color. The eraser toggle is left as it is.
        MainActivity mainActivity = (MainActivity)activity;
        mainActivity.photoEditor.setBrushColor(color);
    }
}
