// Stand-in for Braintree's drop-in result callback (R8 name): the result, or the error that ended the drop-in.
package com.braintreepayments.api;

public interface k4_2 {
    void b(j4_2 result, Exception error);
}
