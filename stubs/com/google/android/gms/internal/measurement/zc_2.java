// Stand-in for a Play measurement flag holder (obfuscated): its value a.a is a ad_2 flag set.
package com.google.android.gms.internal.measurement;

public final class zc_2 {
    public static final zc_2 b = new zc_2();

    public final Holder a = new Holder(new ad_2());

    public static final class Holder {
        public final Object a;

        Holder(Object value) {
            this.a = value;
        }
    }
}
