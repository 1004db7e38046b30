/*
 * With saturation 2 and grey 121.92, channel 200 becomes 121.92 + 78.08 * 2 = 278.16, which clamps
 * to 255.
 */
package c.f.a.e.c;

import c.f.a.e.SubFilter;

/**
 * Saturation: scales each colour channel's distance from the pixel's grey; 1.0 leaves the image
 * unchanged and 0 turns it grey.
 */
public class SaturationSubFilter extends SubFilter {
    public final float saturation;

    public SaturationSubFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected float adjust(float channel, float grey) {
        return grey + (channel - grey) * saturation;
    }
}
