// Stand-in for Braintree's boolean result callback (R8 name).
package com.braintreepayments.api;

public interface o7_2 {
    void a(boolean value);
}
