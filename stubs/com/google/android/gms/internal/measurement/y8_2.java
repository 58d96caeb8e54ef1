// Stand-in for Play measurement's byte string (obfuscated): its size (i) and the byte at an index (b).
package com.google.android.gms.internal.measurement;

public final class y8_2 {
    private final byte[] bytes;

    public y8_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int i() {
        return bytes.length;
    }

    public byte b(int index) {
        return bytes[index];
    }
}
