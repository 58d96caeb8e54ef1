// Stand-in for Braintree's ThreeDSecureAdditionalInformation (R8 name): shipping address (a),
// shipping method (c) and account id (C).
package com.braintreepayments.api;

public class h8_2 {
    public q8_2 a;
    public String c;
    public String C;
}
