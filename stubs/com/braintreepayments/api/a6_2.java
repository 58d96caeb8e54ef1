// Stand-in for Braintree's LocalPaymentResult (R8 name): the request (a), the payment id (b) and the
// approval page the buyer is sent to (c).
package com.braintreepayments.api;

public class a6_2 {
    public final z5_2 a;
    public final String b;
    public final String c;

    public a6_2(z5_2 request, String paymentId, String approvalUrl) {
        this.a = request;
        this.b = paymentId;
        this.c = approvalUrl;
    }
}
