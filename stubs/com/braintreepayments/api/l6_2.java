// Stand-in for Braintree's PayPal checkout callback (R8 name): a holder of the object it reports to.
package com.braintreepayments.api;

public class l6_2 {
    public Object a;

    /** The PayPal flow started, or could not: a failure goes to the PayPal client's (a) listener. */
    public void a(Exception error) {
        if (error != null) {
            ((p6_2) a).c.b(error);
        }
    }
}
