package c.f.a.e.c;

/**
 * Saturation: scales each colour channel's distance from the pixel's grey; 1.0 leaves the image
 * unchanged and 0 turns it grey.
 */
public class d_2 extends c.f.a.e.b_2 {
    public final float a;

    public d_2(float saturation) {
        this.a = saturation;
    }

    @Override
    protected float a(float channel, float grey) {
        return grey + (channel - grey) * a;
    }
}
