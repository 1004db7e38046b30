package c.f.a.f;

import android.graphics.Bitmap;

/**
 * b stays null until assigned, and each instance gets its own c.
 */
public class a_2 {
    public Bitmap b = null;
    public String a;
    public c.f.a.e.a_2 c = new c.f.a.e.a_2();
}
