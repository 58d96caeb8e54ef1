// Stand-in for a Play measurement flag holder (obfuscated): its value a.a is a fe_2 flag set.
package com.google.android.gms.internal.measurement;

public final class ee_2 {
    public static final ee_2 b = new ee_2();

    public final Holder a = new Holder(new fe_2());

    public static final class Holder {
        public final Object a;

        Holder(Object value) {
            this.a = value;
        }
    }
}
