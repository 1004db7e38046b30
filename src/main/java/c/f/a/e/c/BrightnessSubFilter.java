/*
 * Adds a fixed offset and ignores the grey: channel 200 with +60 gives 260, which clamps to 255.
 */
package c.f.a.e.c;

import c.f.a.e.SubFilter;

/**
 * Brightness: adds the given amount to each colour channel; 0 leaves the image unchanged.
 */
public class BrightnessSubFilter extends SubFilter {
    public final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected float adjust(float channel, float grey) {
        return channel + brightness;
    }
}
