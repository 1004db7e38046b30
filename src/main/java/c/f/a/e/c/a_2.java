package c.f.a.e.c;

/**
 * Brightness: adds the given amount to each colour channel; 0 leaves the image unchanged.
 */
public class a_2 extends c.f.a.e.b_2 {
    public final int a;

    public a_2(int brightness) {
        this.a = brightness;
    }

    @Override
    protected float a(float channel, float grey) {
        return channel + a;
    }
}
