// Stand-in for Braintree's GooglePayClient (R8 name): Google Pay is never ready on this device, so no
// payment sheet opens; the listener (b) would hear a paid nonce.
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

public class s4_2 {
    public z4_2 b;
    private final k1_2 client;
    private final w4_2 internalClient;

    public s4_2(FragmentActivity activity, Lifecycle lifecycle, k1_2 client, w4_2 internalClient) {
        this.client = client;
        this.internalClient = internalClient;
    }

    public void b(FragmentActivity activity, GooglePayIsReadyToPayCallback callback) {
        client.l((configuration, error) -> {
            if (configuration == null) {
                callback.onResult(false, error);
            } else {
                callback.onResult(internalClient.isReadyToPay(), null);
            }
        });
    }

    public void c(FragmentActivity activity, b5_2 request, GooglePayRequestPaymentCallback callback) {
        if (request.a == null) {
            callback.onResult(new Exception("Cannot pass null TransactionInfo to requestPayment"));
            return;
        }
        client.l((configuration, error) -> {
            if (configuration == null) {
                callback.onResult(error);
            } else if (!internalClient.isReadyToPay()) {
                callback.onResult(new Exception("Google Pay is not available on this device"));
            }
        });
    }
}
