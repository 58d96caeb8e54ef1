// Stand-in for Braintree's LocalPaymentRequest (R8 name): address (a), amount (b), currency (c),
// display name (d), email (e), given name (f), payment type (g), phone (h) and surname (i).
package com.braintreepayments.api;

public class z5_2 {
    public k7_2 a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
}
