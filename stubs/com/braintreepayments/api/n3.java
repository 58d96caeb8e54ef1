// Stand-in for Braintree's drop-in event types (R8 name), sent in a fragment result under "DROP_IN_EVENT_TYPE".
package com.braintreepayments.api;

public enum n3 {
    ADD_CARD_SUBMIT,
    CARD_DETAILS_SUBMIT,
    DELETE_PAYMENT_METHOD,
    BACK_TO_PAYMENT_METHODS,
    SEND_ANALYTICS,
    PAYMENT_METHOD_SELECTED,
    SHOW_VAULT_MANAGER
}
