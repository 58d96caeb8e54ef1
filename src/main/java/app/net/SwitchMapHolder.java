/*
 * Builds an int table with one slot per Status constant and sets slot 0 to 1.
 */
package app.net;

import model.Status;

public final class SwitchMapHolder {
    public static final int[] value = new int[Status.values().length];

    static {
        try {
            value[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
