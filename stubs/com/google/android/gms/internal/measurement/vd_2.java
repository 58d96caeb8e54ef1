// Stand-in for a Play measurement flag set (obfuscated): every flag answers its off value.
package com.google.android.gms.internal.measurement;

public final class vd_2 {
    public static final vd_2 b = new vd_2();

    public vd_2 get() {
        return this;
    }

    public boolean zza() {
        return false;
    }

    public boolean zze() {
        return false;
    }

    public boolean zzf() {
        return false;
    }
}
