// Stand-in for Braintree's drop-in analytics callback (R8 name): tells the drop-in activity its event was sent.
package com.braintreepayments.api;

public final class l3_2 {
    public final DropInActivity activity;

    public l3_2(DropInActivity activity) {
        this.activity = activity;
    }
}
