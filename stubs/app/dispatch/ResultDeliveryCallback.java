// Stand-in for the Braintree drop-in's result delivery (R8 lambda): finishes the activity with the drop-in result.
package app.dispatch;

import com.braintreepayments.api.DropInActivity;
import com.braintreepayments.api.h2_2;

public class ResultDeliveryCallback implements Runnable {
    final DropInActivity activity;
    final h2_2 result;

    public ResultDeliveryCallback(DropInActivity activity, h2_2 result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.result = result;
        activity.finish();
    }
}
