// Stand-in for Braintree's LocalPaymentResult (R8 name): the request (a), the payment id (b) and the
// approval page the buyer is sent to (c); R8 merged Crashlytics' origin event logger wrapper into it.
package com.braintreepayments.api;

public class a6_2 {
    public final z5_2 a;
    public final String b;
    public final String c;

    /** Merged into this name (R8): Crashlytics' origin event logger wrapper, which hands events to the logger it wraps. */
    public final Object originLogger;

    public a6_2(Object originLogger) {
        this.a = null;
        this.b = null;
        this.c = null;
        this.originLogger = originLogger;
    }

    public a6_2(z5_2 request, String paymentId, String approvalUrl) {
        this.originLogger = null;
        this.a = request;
        this.b = paymentId;
        this.c = approvalUrl;
    }
}
