/*
 * Policy that holds only when the core configuration has the telemetry feature flag on and the
 * stored opt-out is false, and it reports type 5.
 */
package com.solraren.android.internal.core.telemetry.policy;

import com.solraren.android.core.CoreModule;
import com.solraren.android.core.features.config.ConfigurationExtensions;
import com.solraren.android.core.features.preferences.PreferencesKey;
import com.solraren.android.core.features.preferences.PreferencesStore;

public final class TelemetryFeatureEnabledPolicy implements TelemetryPolicy {
    public final PreferencesStore store;

    public TelemetryFeatureEnabledPolicy(PreferencesStore store) {
        super();
        this.store = store;
    }
    @Override
    public boolean isSatisfied() {
        boolean featureFlagEnabled = ConfigurationExtensions.isFeatureFlagEnabled(CoreModule.Companion.getInstance(), "telemetry");
        // With no saved choice this defaults to true, so telemetry stays off until a false value
        // is written.
        boolean optedOut = this.store.getBoolean(PreferencesKey.IS_OPT_OUT, true);
        // Both values are read before they are combined, so the flag lookup runs even when the
        // user has opted out.
        return featureFlagEnabled && !optedOut;
    }
    @Override
    public int getType() {
        return 5;
    }
}
