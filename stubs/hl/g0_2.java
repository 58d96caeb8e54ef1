// Stand-in for Cloud Firestore's remote store (R8 name; its streams talk to a server): whether the network is enabled, the online state, the watch and write streams; enabled, the writes sent are acknowledged.
package hl;

import app.dispatch.f0_2;
import app.dispatch.l0_2;

public class g0_2 extends app.dispatch.RemoteStore {
    public final a0_2 g = new a0_2();
    /** Whether the network is enabled. */
    public boolean h = true;
    /** The watch and write streams. */
    public final Stream i = new Stream();
    public final Stream j = new Stream();
    /** Hears the writes acknowledged (the client's sync engine). */
    public l0_2 engine;

    /** A stream: open or not, and how often its backoff was reset. */
    public static class Stream {
        public boolean open;
        public int backoffResets;

        /** The next start comes without waiting out the backoff. */
        public void b() {
            backoffResets++;
        }
    }

    /** The streams stop (the network stays enabled or not as it is). */
    public void a() {
        i.open = false;
        j.open = false;
    }

    /** The network is enabled: the streams start, the client is online and its pending writes are acknowledged. */
    public void b() {
        h = true;
        i.open = true;
        j.open = true;
        g.c(f0_2.ONLINE);
        if (engine != null) {
            engine.acknowledgeAll();
        }
    }

    /** The network is disabled: the streams stop and the client is offline. */
    public void disable() {
        h = false;
        a();
        g.c(f0_2.OFFLINE);
    }
}
