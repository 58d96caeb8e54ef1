// Stand-in for Facebook's FeatureManager: only the callback that hears whether a feature is on.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
