/*
 * Policy that is the inverse of the stored TELEMETRY_IS_REPORT_SENT flag, and it reports type 1.
 */
package com.solraren.android.internal.core.telemetry.policy;

import com.solraren.android.core.features.preferences.PreferencesKey;
import com.solraren.android.core.features.preferences.PreferencesStore;

public final class ReportNotSentPolicy implements TelemetryPolicy {
    public final PreferencesStore store;

    public ReportNotSentPolicy(PreferencesStore store) {
        super();
        this.store = store;
    }
    @Override
    public boolean isSatisfied() {
        // An absent flag defaults to false, so the policy is satisfied until a true value is
        // stored.
        if(this.store.getBoolean(PreferencesKey.TELEMETRY_IS_REPORT_SENT, false)) {
            return false;
        }
        return true;
    }
    @Override
    public int getType() {
        return 1;
    }
}
