package c.f.a.f;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    public static List<a_2> a = new ArrayList<>(10);
    public static List<a_2> b = new ArrayList<>(10);

    /**
     * Replaces both lists rather than clearing them, so earlier references keep their old
     * contents.
     */
    public static void a() {
        a = new ArrayList<>();
        b = new ArrayList<>();
    }
}
