// Stand-in for Braintree's vaulted payment method repository (R8 name): the buyer's vaulted nonces (the vault is a server's), and the worker (a) its requests run on.
package com.braintreepayments.api;

import java.util.ArrayList;
import java.util.List;

public class g7_2 {
    public final List<String> vaulted = new ArrayList<>();
    public final Worker a = new Worker();

    public static final class Worker {
        public void l(Runnable request) {
            request.run();
        }
    }
}
