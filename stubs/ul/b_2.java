// Stand-in for Firebase Performance's start-up check that the trace branch calls first (nothing to check here).
package ul;

public class b_2 {
    public static void a() {
    }
}
