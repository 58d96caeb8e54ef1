// Stand-in for an unidentified library's class (R8 name g.h_2) whose close body a merged runnable calls.
package g;

public class h_2 {
    public boolean closed;

    public static void c(h_2 target) {
        target.closed = true;
    }
}
