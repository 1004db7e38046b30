package app.editor.ui;

/**
 * What the brightness, contrast and saturation sheet (ImageAdjustFragment) is handed as its listener; the sheet casts it to the MainActivity that opened it.
 */
public interface AdjustCallback {
}
