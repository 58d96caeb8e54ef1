// Stand-in for Braintree's drop-in result callback (R8 name): a result or an error.
package com.braintreepayments.api;

public interface v {
    void a(h2_2 result, Exception error);
}
