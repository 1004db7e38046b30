package app.editor.ui;

/**
 * What the filter sheet (FilterFragment) is handed as its listener; a chosen filter is reported
 * through onResult.
 */
public interface FilterCallback extends ImageResultCallback {
}
