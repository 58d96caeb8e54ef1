// Stand-in for a Play measurement flag holder (obfuscated): its value a.a is a re_2 flag set.
package com.google.android.gms.internal.measurement;

public final class qe_2 {
    public static final qe_2 b = new qe_2();

    public final Holder a = new Holder(new re_2());

    public static final class Holder {
        public final Object a;

        Holder(Object value) {
            this.a = value;
        }
    }
}
