/*
 * Policy that holds when the app's current version code differs from the one saved under
 * TELEMETRY_CUSTOMER_APP_CODE_VERSION, and it reports type 2.
 */
package com.solraren.android.internal.core.telemetry.policy;

import com.solraren.android.core.features.preferences.PreferencesKey;
import com.solraren.android.core.features.preferences.PreferencesStore;
import com.solraren.android.core.system.DeviceInfo;

public final class AppVersionChangedPolicy implements TelemetryPolicy {
    public final DeviceInfo info;
    public final PreferencesStore store;

    public AppVersionChangedPolicy(DeviceInfo info, PreferencesStore store) {
        super();
        this.info = info;
        this.store = store;
    }
    @Override
    public boolean isSatisfied() {
        boolean changed;
        long versionCode = this.info.getBuildInformation().getApplicationVersionCode();
        // A missing saved value reads as -1, so before any code is stored every real version
        // counts as changed. For example, a current code of 42 against the default of -1 yields
        // true, and 42 against a stored 42 yields false.
        if(versionCode != this.store.getLong(PreferencesKey.TELEMETRY_CUSTOMER_APP_CODE_VERSION, -1L)) {
            changed = true;
        }
        else {
            changed = false;
        }
        return changed;
    }
    @Override
    public int getType() {
        return 2;
    }
}
