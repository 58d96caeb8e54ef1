// Stand-in for Facebook's UserDataStore: the user data set for advanced matching, kept in memory.
package com.facebook.appevents;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class UserDataStore {
    static final Map<String, String> userData = new HashMap<>();

    private UserDataStore() {
    }

    /** The setUserDataAndHash body: keeps each non-empty value under its key. */
    public static synchronized void a(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null && !value.toString().trim().isEmpty()) {
                userData.put(key, value.toString().trim().toLowerCase());
            }
        }
    }
}
