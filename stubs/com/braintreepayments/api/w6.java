// Stand-in for Braintree's internal PayPal client (R8 name): the checkout page of a request.
package com.braintreepayments.api;

import android.net.Uri;

public class w6 {
    public w6(k1_2 client) {
    }

    Uri checkoutPage(k6_2 request, String token) {
        return Uri.parse("https://www.sandbox.paypal.com/checkoutnow").buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("amount", request.a)
                .appendQueryParameter("currency", request.p)
                .appendQueryParameter("intent", request.m)
                .appendQueryParameter("useraction", request.n)
                .appendQueryParameter("offer_pay_later", String.valueOf(request.r))
                .build();
    }
}
