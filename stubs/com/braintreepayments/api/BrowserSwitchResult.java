// Stand-in for Braintree's BrowserSwitchResult: how the buyer came back from a payment page.
package com.braintreepayments.api;

import android.net.Uri;

public class BrowserSwitchResult {
    public static final int THREE_D_SECURE = 1;
    public static final int PAYPAL = 2;
    public static final int LOCAL_PAYMENT = 3;

    public final int a;
    /** The deep link the buyer returned through. */
    public final Uri b;

    public BrowserSwitchResult(int requestCode, Uri deepLink) {
        this.a = requestCode;
        this.b = deepLink;
    }
}
