// Stand-in for Braintree's ThreeDSecureResult (R8 name): the card's nonce (a), an error message (b),
// and whether the lookup asks for a challenge (c).
package com.braintreepayments.api;

public class s8_2 {
    public i7_2 a;
    public String b;
    public boolean c;
}
