// Stand-in for an unidentified library's class (R8 name np.c_2) whose nested g_2 a merged runnable stops.
package np;

public class c_2 {
    public static class g_2 {
        public boolean stopped;

        public void b() {
            stopped = true;
        }
    }
}
