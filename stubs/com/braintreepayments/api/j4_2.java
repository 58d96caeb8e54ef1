// Stand-in for Braintree's drop-in result as its callback hands it (R8 name): the nonce the buyer chose.
package com.braintreepayments.api;

public class j4_2 extends h2_2 {
}
