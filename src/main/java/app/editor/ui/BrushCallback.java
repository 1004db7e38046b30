package app.editor.ui;

/**
 * What the brush sheet (BrushFragment) is handed as its listener; the sheet casts it to the MainActivity that opened it.
 */
public interface BrushCallback {
}
