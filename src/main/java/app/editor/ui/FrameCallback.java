package app.editor.ui;

/**
 * What the frame sheet (FrameFragment) is handed as its listener; the sheet casts it to the MainActivity that opened it.
 */
public interface FrameCallback {
}
