package app.editor.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbelio.photoedit.MainActivity;
import com.garbelio.photoedit.R;

/**
 * Brush controls for size, opacity, color and eraser. Every control acts only when photoEditor.f
 * is non-null, so nothing happens until the editor has one.
 */
public class BrushFragment extends c.c.a.b.m.c_2 implements ColorAdapter.ColorPickListener {
    public ColorAdapter colorAdapter;
    public SeekBar brushSizeBar, opacityBar;
    public RecyclerView colorList;
    public ToggleButton eraserToggle;

    public static BrushFragment instance;

    /**
     * Must be set to a MainActivity before any control is used. Each listener casts it, so another
     * type throws ClassCastException, and an unset value throws NullPointerException.
     */
    public BrushListener activity;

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

        colorList = mView.findViewById(R.id.recycle_colour);
        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(getContext(), this);
        colorList.setAdapter(colorAdapter);

        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                MainActivity mainActivity = (MainActivity)activity;
                e.a.a.a_2 brushDrawing = mainActivity.photoEditor.f;

                if (brushDrawing != null) {

                    // Treats progress as a percentage of 255: 50 gives 127 after truncation, and
                    // 100 gives 255.
                    brushDrawing.setOpacity((int) (255.0 * ((i) / 100.0)));
                }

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
                // Progress is used unchanged as the brush size, so 25 becomes 25f.
                float size = i;
                e.a.a.a_2 brushDrawing = ((MainActivity)activity).photoEditor.f;
                if (brushDrawing != null) {
                    brushDrawing.setBrushSize(size);
                }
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
                e.a.a.i photoEditor = ((MainActivity)activity).photoEditor;
                if (b) {
                    e.a.a.a_2 brushDrawing = photoEditor.f;
                    if (brushDrawing != null) {
                        // Eraser keeps the stroke width at brushDrawing.c and switches the paint
                        // to CLEAR, so strokes clear pixels to transparent instead of painting a
                        // color.
                        brushDrawing.i = true;
                        brushDrawing.g.setStrokeWidth(brushDrawing.c);
                        brushDrawing.g.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }
                } else {
                    e.a.a.a_2 brushDrawing = photoEditor.f;
                    if (brushDrawing != null) {
                        // Unchecking calls setBrushDrawingMode(true); the fields set in the
                        // checked branch are not touched here.
                        brushDrawing.setBrushDrawingMode(true);
                    }
                }
            }
        });

        return mView;
    }


    @Override
    public void onColorSelected(int color) {
        MainActivity mainActivity = (MainActivity)activity;
        e.a.a.a_2 brushDrawing = mainActivity.photoEditor.f;
        if (brushDrawing != null) {
            brushDrawing.setBrushColor(color);
        }
    }
}
