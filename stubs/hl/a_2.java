// Stand-in for Cloud Firestore's connection health tracker (R8 name): healthy once a response came back.
package hl;

public class a_2 {
    public h0_2 h = h0_2.Unknown;
    public boolean responded;

    /** Whether the connection has answered since it was opened. */
    public boolean c() {
        return responded;
    }
}
