/*
 * Consumer that casts each accepted value to a Set, throwing ClassCastException otherwise, and
 * hands it to SessionConfig.a.
 */
package androidx.camera.core;

import androidx.core.util.Consumer;

import java.util.Set;

public final class f0_2 implements Consumer {
    @Override
    public final void accept(Object obj) {
        SessionConfig.a((Set) obj);
    }
}
