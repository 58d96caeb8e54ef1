// Stand-in for Braintree's ThreeDSecureRequest (R8 name): nonce, amount, contact details and version.
package com.braintreepayments.api;

public class r8_2 {
    public String a;
    public String b;
    public String d;
    public String e;
    public String h;
    public boolean k;
    /** The billing address. */
    public q8_2 g;
    /** The additional information: the customer and the shipping address. */
    public h8_2 j;
}
