package app.editor.ui;

/**
 * What the sticker sheet (StickerFragment) is handed as its listener; the sheet casts it to the MainActivity that opened it.
 */
public interface StickerCallback {
}
