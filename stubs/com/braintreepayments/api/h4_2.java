// Stand-in for Braintree drop-in's payment method kinds (R8 name).
package com.braintreepayments.api;

public enum h4_2 {
    AMEX, GOOGLE_PAY, DINERS_CLUB, DISCOVER, JCB, MAESTRO, MASTERCARD, PAYPAL, VISA, VENMO, UNIONPAY, HIPER, HIPERCARD
}
