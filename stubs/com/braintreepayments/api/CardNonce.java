// Stand-in for Braintree's CardNonce (R8 gave it h2_2, which the stand-in gives DropInResult): the card's type (c) and description (e).
package com.braintreepayments.api;

public class CardNonce extends i7_2 {
    public final String c;
    public final String e;

    public CardNonce(String nonce, String cardType, String description) {
        super(nonce);
        this.c = cardType;
        this.e = description;
    }
}
