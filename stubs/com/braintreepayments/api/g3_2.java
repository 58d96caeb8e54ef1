// Stand-in for the drop-in's delete-payment-method callback (R8 name): a failure ends the drop-in with it, a success is reported.
package com.braintreepayments.api;

public final class g3_2 {
    private final DropInActivity activity;
    private final int kind;

    public g3_2(DropInActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void a(Exception error) {
        if (error != null) {
            activity.n(error);
        } else {
            activity.G("manager.delete.succeeded");
        }
    }
}
