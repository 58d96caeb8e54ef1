// Stand-in for Braintree's AuthorizationCallback (R8 name): the authorization, or why it failed.
package com.braintreepayments.api;

public interface e0_2 {
    void a(d0_2 authorization, Exception error);
}
