// Stand-in for Play measurement's flag set (obfuscated): every flag answers its off value.
package com.google.android.gms.internal.measurement;

/**
 * Every getter returns a fixed value, unlike Play services' real flags, which are read from
 * configuration the server can change.
 */
public final class kc_2 {
    public static final kc_2 b = new kc_2();

    public kc_2 get() {
        return this;
    }

    public boolean g0() {
        return false;
    }

    public long zzj() {
        return 0L;
    }

    public boolean zzA() {
        return false;
    }

    public boolean a0() {
        return false;
    }

    public boolean zzN() {
        return false;
    }

    public long zzq() {
        return 0L;
    }

    public boolean C() {
        return false;
    }

    public boolean A() {
        return false;
    }

    public boolean w() {
        return false;
    }

    public long y() {
        return 0L;
    }

    public boolean T() {
        return false;
    }

    public long F() {
        return 0L;
    }

    public long L() {
        return 0L;
    }

    public long zzp() {
        return 0L;
    }

    public long I() {
        return 0L;
    }

    public boolean D() {
        return false;
    }

    public boolean P() {
        return false;
    }

    public long zzd() {
        return 0L;
    }

    public boolean zzT() {
        return false;
    }

    public long d0() {
        return 0L;
    }

    public long S() {
        return 0L;
    }

    public long R() {
        return 0L;
    }

    public long V() {
        return 0L;
    }

    public long t() {
        return 0L;
    }

    public long zzi() {
        return 0L;
    }
}
