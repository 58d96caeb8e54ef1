// Stand-in for Braintree's DropInClient (R8 name): holds the drop-in request it was made with and the vaulted payment methods' repository.
package com.braintreepayments.api;

public class f4_2 {
    public DropInRequest g = new DropInRequest();
    /** The buyer's vaulted payment methods, kept by the server. */
    public g7_2 b = new g7_2();
}
