// Stand-in for Braintree's LocalPaymentClient (R8 name): sends the buyer to the approval page through
// the browser switch, and turns the deep link they return through into a nonce or a cancel.
package com.braintreepayments.api;

import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;

public class w5 {
    public final k1_2 a;
    public x5_2 d;
    /** A browser switch result that came back before a listener was set. */
    public BrowserSwitchResult f;

    public w5(k1_2 client) {
        this.a = client;
    }

    public void a(FragmentActivity activity, a6_2 localPaymentResult) {
        Uri returnUrl = Uri.parse(a.returnScheme() + "://");
        a.startBrowserSwitch(activity, BrowserSwitchResult.LOCAL_PAYMENT, Uri.parse(localPaymentResult.c),
                returnUrl.buildUpon().authority("local-payment-success").appendQueryParameter("paymentId", localPaymentResult.b).build(),
                returnUrl.buildUpon().authority("local-payment-cancel").appendQueryParameter("paymentId", localPaymentResult.b).build());
    }

    public void b(Context context, BrowserSwitchResult result, u5_2 callback) {
        Uri deepLink = result.b;
        if (deepLink == null || !"local-payment-success".equals(deepLink.getHost())) {
            callback.b(null, new h9_2("User canceled Local Payment."));
        } else {
            callback.b(new y5_2("tokenlp_" + deepLink.getQueryParameter("paymentId")), null);
        }
    }
}
