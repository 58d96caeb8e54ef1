// Stand-in for Play measurement's flag set (obfuscated): every flag answers its off value.
package com.google.android.gms.internal.measurement;

public final class qd_2 {
    public boolean zza() {
        return false;
    }
}
