// Stand-in for Braintree's GooglePayRequestPaymentCallback: why the payment sheet could not be shown (null when shown).
package com.braintreepayments.api;

public interface GooglePayRequestPaymentCallback {
    void onResult(Exception error);
}
