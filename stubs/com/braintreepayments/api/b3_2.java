// Stand-in for Braintree's drop-in delete-confirmation answer (R8 name): the buyer confirmed or declined.
package com.braintreepayments.api;

public enum b3_2 {
    POSITIVE,
    NEGATIVE
}
