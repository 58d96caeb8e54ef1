// Stand-in for Braintree's local-payment configuration callback (R8 name): once configured, starts
// the payment and hands back its approval page.
package com.braintreepayments.api;

import android.net.Uri;
import java.util.UUID;

public class v5_2 implements q2_2 {
    private final w5 client;
    private final LocalPaymentStartCallback callback;
    private final z5_2 request;

    public v5_2(w5 client, LocalPaymentStartCallback callback, z5_2 request) {
        this.client = client;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void b(o2_2 configuration, Exception error) {
        if (configuration == null) {
            callback.onLocalPaymentResult(null, error);
        } else if (request.g == null || request.b == null) {
            callback.onLocalPaymentResult(null, new Exception("LocalPaymentRequest is invalid, paymentType and amount are required."));
        } else {
            String paymentId = "PAY-" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
            Uri approval = Uri.parse("https://checkout.paypal.com/local-payment").buildUpon()
                    .appendQueryParameter("paymentId", paymentId)
                    .appendQueryParameter("type", request.g)
                    .appendQueryParameter("amount", request.b)
                    .appendQueryParameter("currency", request.c)
                    .build();
            callback.onLocalPaymentResult(new a6_2(request, paymentId, approval.toString()), null);
        }
    }
}
