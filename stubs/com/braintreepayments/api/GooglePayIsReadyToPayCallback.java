// Stand-in for Braintree's GooglePayIsReadyToPayCallback: whether Google Pay can be used, or why that is unknown.
package com.braintreepayments.api;

public interface GooglePayIsReadyToPayCallback {
    void onResult(boolean isReadyToPay, Exception error);
}
