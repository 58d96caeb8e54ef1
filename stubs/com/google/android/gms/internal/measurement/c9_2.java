// Stand-in for a measurement SDK's R8 hash helper: one step of a 31-based hash.
package com.google.android.gms.internal.measurement;

public final class c9_2 {
    private c9_2() {
    }

    public static int B(int hash) {
        return hash * 31;
    }
}
