// Stand-in for Play services location's API descriptor (R8 name).
package qg;

public final class f_2 {
    public static final Object j = new Object();

    private f_2() {
    }
}
