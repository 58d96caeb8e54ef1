// Stand-in for Braintree's DataCollectorRequest (R8 name): whether the user consented to location use.
package com.braintreepayments.api;

public class y2_2 {
    public final boolean a;

    public y2_2(boolean hasUserLocationConsent) {
        this.a = hasUserLocationConsent;
    }
}
