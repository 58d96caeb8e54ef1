// Stand-in for Braintree's GooglePayRequest (R8 name): transaction (a), billing address required (b),
// email (d) and phone (f) required, environment (n) and merchant name (q).
package com.braintreepayments.api;

import wallet.TransactionDetails;

public class b5_2 {
    public TransactionDetails a;
    public boolean b;
    public boolean d;
    public boolean f;
    public String n;
    public String q;
}
