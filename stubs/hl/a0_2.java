// Stand-in for Cloud Firestore's online state tracker (R8 name): the client's online state.
package hl;

import app.dispatch.f0_2;

public class a0_2 {
    public f0_2 a = f0_2.UNKNOWN;

    public synchronized void c(f0_2 state) {
        a = state;
    }
}
