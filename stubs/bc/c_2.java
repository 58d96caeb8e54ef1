// Stand-in for Firebase Performance's clock (merged R8 class; the trace branch makes kind 5).
package bc;

public class c_2 {
    public final int a;

    public c_2(int kind) {
        this.a = kind;
    }
}
