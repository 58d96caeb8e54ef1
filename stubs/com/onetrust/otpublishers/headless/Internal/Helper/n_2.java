// Stand-in for OneTrust's network helper (R8 name): its request-completion body records the outcome under the request's key.
package com.onetrust.otpublishers.headless.Internal.Helper;

public final class n_2 {
    private n_2() {
    }

    public static void a(b0_2 bookkeeping, String key, boolean success) {
        synchronized (bookkeeping.completed) {
            bookkeeping.completed.put(key, success);
        }
    }
}
