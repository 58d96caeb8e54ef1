// Stand-in for fragment's SpecialEffectsController under its R8 name (not in the served fragment jar): its pending and running operations.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class s0_2 {
    public final List<b_2> b = new ArrayList<>();
    public final List<b_2> c = new ArrayList<>();

    /** One fragment transition operation. */
    public static class b_2 {
    }

    /** An operation's completion step, with the controller it runs in. */
    public static class c_2 extends b_2 {
    }
}
