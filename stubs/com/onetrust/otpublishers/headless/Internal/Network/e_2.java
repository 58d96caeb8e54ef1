// Stand-in for OneTrust's network request helper (R8 name): reports a finished consent data request to its callback.
package com.onetrust.otpublishers.headless.Internal.Network;

import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class e_2 {
    /** The failure-report body: there is no consent server here, so the request ends in failure. */
    public static void a(OTCallback callback, OTResponse response) {
        callback.onFailure(response);
    }
}
