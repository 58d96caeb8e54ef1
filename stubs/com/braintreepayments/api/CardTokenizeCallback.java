// Stand-in for Braintree's CardTokenizeCallback: the card's nonce, or why it was refused.
package com.braintreepayments.api;

public interface CardTokenizeCallback {
    void onResult(i7_2 cardNonce, Exception error);
}
