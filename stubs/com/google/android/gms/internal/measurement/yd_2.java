// Stand-in for a Play measurement flag set (obfuscated): every flag answers its off value.
package com.google.android.gms.internal.measurement;

public final class yd_2 {
    public static final yd_2 b = new yd_2();

    public yd_2 get() {
        return this;
    }

    public boolean zzc() {
        return false;
    }

    public boolean zze() {
        return false;
    }

    public boolean zzf() {
        return false;
    }
}
