// Stand-in for reCAPTCHA's shaded protobuf output stream (obfuscated, not served): the size of an int as a varint.
package com.google.android.recaptcha.internal;

public final class zzaeo {
    private zzaeo() {
    }

    public static int zzx(int value) {
        return (32 - Integer.numberOfLeadingZeros(value) + 6) / 7 + (value == 0 ? 1 : 0);
    }
}
