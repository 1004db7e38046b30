package app.editor.ui;

/**
 * What the emoji sheet (EmojiFragment) is handed as its listener; the sheet casts it to the MainActivity that opened it.
 */
public interface EmojiListener {
}
