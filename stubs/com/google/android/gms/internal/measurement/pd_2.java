// Stand-in for Play measurement's flag holder (obfuscated): its flag answers its off value.
package com.google.android.gms.internal.measurement;

public final class pd_2 {
    public static final pd_2 b = new pd_2();
    public final Holder a = new Holder();

    public static final class Holder {
        public final Object a = new qd_2();
    }
}
