// Stand-in for OneTrust's internal log helper (R8 name): logs a failure with its context.
package com.onetrust.otpublishers.headless.Internal.Helper;

import android.util.Log;

public class e_2 {
    /** Logs the exception with the message built so far and its detail, at the given priority. */
    public static void a(Exception e, StringBuilder message, String detail, int priority) {
        message.append(detail);
        Log.println(priority, "OneTrust", message + ": " + e);
    }
}
