// Stand-in for Braintree's drop-in state (R8 name).
package com.braintreepayments.api;

public enum m4_2 {
    IDLE,
    WILL_FINISH
}
