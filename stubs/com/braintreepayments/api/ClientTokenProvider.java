// Stand-in for Braintree's ClientTokenProvider: the app hands the client a token when asked.
package com.braintreepayments.api;

public interface ClientTokenProvider {
    void getClientToken(l4_2 callback);
}
