// Stand-in for Play services location's listener registration (R8 name): the listener source it stands for.
package qg;

public class v {
    public final Object b;

    public v(e_2 source) {
        this.b = source;
    }
}
