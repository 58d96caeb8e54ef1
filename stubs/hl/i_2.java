// Stand-in for Cloud Firestore's connectivity monitor (R8 name): whether the network is reachable.
package hl;

public interface i_2 {
    enum a_2 { REACHABLE, UNREACHABLE }
}
