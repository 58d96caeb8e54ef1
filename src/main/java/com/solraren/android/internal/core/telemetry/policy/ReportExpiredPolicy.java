/*
 * Policy that holds when the saved last-report-sent timestamp is older than a fixed threshold, and
 * it reports type 3.
 */
package com.solraren.android.internal.core.telemetry.policy;

import com.solraren.android.core.features.preferences.PreferencesKey;
import com.solraren.android.core.features.preferences.PreferencesStore;

public final class ReportExpiredPolicy implements TelemetryPolicy {
    public final PreferencesStore store;

    public ReportExpiredPolicy(PreferencesStore store) {
        super();
        this.store = store;
    }
    @Override
    public boolean isSatisfied() {
        boolean expired;
        // 14 days in milliseconds
        if(System.currentTimeMillis() - this.store.getLong(PreferencesKey.TELEMETRY_LAST_REPORT_SENT_TIME_STAMP, 0L) > 1209600000L) {
            // The comparison is strict, so an elapsed time of exactly 1209600000 ms still counts
            // as not expired. With no saved timestamp the default of 0 makes the elapsed time
            // equal to the current epoch time, so this branch is taken.
            expired = true;
        }
        else {
            expired = false;
        }
        return expired;
    }
    @Override
    public int getType() {
        return 3;
    }
}
