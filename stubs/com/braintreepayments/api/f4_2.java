// Stand-in for Braintree's DropInClient (R8 name): holds the drop-in request it was made with.
package com.braintreepayments.api;

public class f4_2 {
    public DropInRequest g = new DropInRequest();
}
