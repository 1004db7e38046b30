package app.editor.ui;

/**
 * Single-method callback; onResult receives one c.f.a.e.a_2.
 */
public interface ImageResultCallback {
    void onResult(c.f.a.e.a_2 result);
}
