package app.editor.ui;

/**
 * What the text sheet (TextFragment) is handed as its listener; the sheet casts it to the MainActivity that opened it.
 */
public interface TextCallback {
}
