// Stand-in for Braintree's PostalAddress (R8 name): lines (c, d), locality (e), region (f), postal
// code (g) and country code (i).
package com.braintreepayments.api;

public class k7_2 {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String i;
}
