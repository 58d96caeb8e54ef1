// Stand-in for Braintree's Card (R8 name): cardholder name (d), number (e), cvv (h), expiry month (i)
// and year (j), postal code (o), and whether the card is validated before it is tokenized (t).
package com.braintreepayments.api;

public class y1_2 {
    public String d;
    public String e;
    public String h;
    public String i;
    public String j;
    public String o;
    public boolean t;
}
