// Stand-in for Braintree's PayPalCheckoutRequest (R8 name): amount, display name (g), intent (m),
// user action (n), currency (p) and whether Pay Later is offered (r).
package com.braintreepayments.api;

public class k6_2 {
    public final String a;
    public String g;
    public String m;
    public String n;
    public String p;
    public boolean r;

    public k6_2(String amount) {
        this.a = amount;
    }
}
