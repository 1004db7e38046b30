package c.f.a.e.c;

/**
 * Contrast: scales each colour channel about the middle grey 128; 1.0 leaves the image unchanged.
 */
public class c_2 extends c.f.a.e.b_2 {
    public final float a;

    public c_2(float contrast) {
        this.a = contrast;
    }

    @Override
    protected float a(float channel, float grey) {
        return (channel - 128) * a + 128;
    }
}
