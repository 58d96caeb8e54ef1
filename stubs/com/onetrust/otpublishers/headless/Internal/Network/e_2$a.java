// Stand-in for OneTrust's network request helper under the nested R8 name camera2/impl/u_2 imports: the same failure report as e_2.
package com.onetrust.otpublishers.headless.Internal.Network;

import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public class e_2$a {
    public static void a(OTCallback callback, OTResponse response) {
        e_2.a(callback, response);
    }
}
