// Stand-in for Braintree's delete-payment-method request (R8 name): removes the method from the vault and tells the callback.
package com.braintreepayments.api;

public final class f7_2 implements Runnable {
    private final g7_2 repository;
    private final g3_2 callback;
    private final DropInActivity activity;
    private final i7_2 paymentMethod;

    public f7_2(g7_2 repository, g3_2 callback, DropInActivity activity, i7_2 paymentMethod) {
        this.repository = repository;
        this.callback = callback;
        this.activity = activity;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void run() {
        if (repository.vaulted.remove(paymentMethod.a)) {
            callback.a(null);
        } else {
            callback.a(new IllegalArgumentException("No vaulted payment method " + paymentMethod.a));
        }
    }
}
