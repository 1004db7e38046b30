/*
 * Ignores the grey: with contrast 2, channel 200 becomes (200 - 128) * 2 + 128 = 272, which clamps
 * to 255.
 */
package c.f.a.e.c;

import c.f.a.e.SubFilter;

/**
 * Contrast: scales each colour channel about the middle grey 128; 1.0 leaves the image unchanged.
 */
public class ContrastSubFilter extends SubFilter {
    public final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected float adjust(float channel, float grey) {
        return (channel - 128) * contrast + 128;
    }
}
