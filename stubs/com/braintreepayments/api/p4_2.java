// Stand-in for Braintree's drop-in payment-methods callback (R8 name): the buyer's vaulted methods, or the error fetching them.
package com.braintreepayments.api;

import java.util.ArrayList;

public interface p4_2 {
    void b(ArrayList<?> paymentMethods, Exception error);
}
