// Stand-in for Play services location's listener source (R8 name): the holder of the listener being registered.
package qg;

import com.google.android.gms.common.api.internal.i_2;

public class e_2 {
    public i_2 a;

    public e_2(i_2 holder) {
        this.a = holder;
    }

    public synchronized i_2 a() {
        return a;
    }
}
