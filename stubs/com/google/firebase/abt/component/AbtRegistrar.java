// Stand-in for Firebase A/B Testing's component registrar (experiments are a server's): the factory body that makes its component for the app's context.
package com.google.firebase.abt.component;

import android.content.Context;
import com.google.firebase.components.ComponentContainer;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return new AbtComponent(container.get(Context.class));
    }

    /** The A/B Testing component: the context its experiments are kept for. */
    public static final class AbtComponent {
        public final Context context;

        AbtComponent(Context context) {
            this.context = context;
        }
    }
}
