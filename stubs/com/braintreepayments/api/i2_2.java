// Stand-in for a Braintree drop-in listener (R8 name): told when the back-press handling ends.
package com.braintreepayments.api;

public interface i2_2 {
    void c();
}
