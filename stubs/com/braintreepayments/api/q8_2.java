// Stand-in for Braintree's ThreeDSecurePostalAddress (R8 name): given name (a), surname (b), lines
// (c, d, e), locality (f), postal code (h), country code (i) and phone (j).
package com.braintreepayments.api;

public class q8_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String h;
    public String i;
    public String j;
}
