package app.editor.ui;

import c.f.a.e.Filter;

/**
 * Single-method callback; onResult receives one Filter.
 */
public interface ImageResultCallback {
    void onResult(Filter result);
}
