// Stand-in for Braintree's drop-in pages (R8 name): the pages its view pager shows.
package com.braintreepayments.api;

public enum v0_2 {
    SUPPORTED_PAYMENT_METHODS,
    VAULT_MANAGER
}
