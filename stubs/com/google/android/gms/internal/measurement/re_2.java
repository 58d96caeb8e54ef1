// Stand-in for a Play measurement flag set (obfuscated): every flag answers its off value.
package com.google.android.gms.internal.measurement;

public final class re_2 {
    public boolean zza() {
        return false;
    }
}
