// Stand-in for fragment's default special-effects controller under its R8 name (not in the served fragment jar): a completed operation leaves its lists.
package androidx.fragment.app;

public class d_2 extends s0_2 {
    public void a(s0_2.c_2 operation) {
        b.remove(operation);
        c.remove(operation);
    }
}
