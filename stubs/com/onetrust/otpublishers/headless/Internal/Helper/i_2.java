// Stand-in for OneTrust's logger helper (R8 name): logs a JSON failure with its message at the given level.
package com.onetrust.otpublishers.headless.Internal.Helper;

import android.util.Log;
import org.json.JSONException;

public final class i_2 {
    private i_2() {
    }

    public static void a(JSONException exception, StringBuilder message, String tag, int level) {
        Log.println(level, tag, message.append(exception.getMessage()).toString());
    }
}
