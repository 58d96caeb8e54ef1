// Stand-in for Play measurement's flag holder (obfuscated): its value a.a is a uc_2 flag set.
package com.google.android.gms.internal.measurement;

public final class tc_2 {
    public static final tc_2 b = new tc_2();

    public final Holder a = new Holder(new uc_2());

    public static final class Holder {
        public final Object a;

        Holder(Object value) {
            this.a = value;
        }
    }
}
