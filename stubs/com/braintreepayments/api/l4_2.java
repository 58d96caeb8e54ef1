// Stand-in for Braintree's client-token callback (R8 name): the loader (a) to keep the
// authorization in and the callback (b) waiting for it.
package com.braintreepayments.api;

public class l4_2 {
    public Object a;
    public Object b;
}
