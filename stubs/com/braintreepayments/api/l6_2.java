// Stand-in for Braintree's PayPal checkout callback (R8 name): a holder of the object it reports to.
package com.braintreepayments.api;

public class l6_2 {
    public Object a;
}
