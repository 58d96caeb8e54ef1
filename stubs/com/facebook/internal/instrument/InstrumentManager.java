// Stand-in for Facebook's InstrumentManager feature-check callback (R8 static): it records whether crash and error reporting was turned on.
package com.facebook.internal.instrument;

public final class InstrumentManager {
    static volatile Boolean enabled;

    private InstrumentManager() {
    }

    public static void a(boolean enabled) {
        InstrumentManager.enabled = enabled;
    }

    public static void b(boolean enabled) {
        InstrumentManager.enabled = enabled;
    }
}
