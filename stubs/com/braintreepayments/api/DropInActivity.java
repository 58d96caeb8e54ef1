// Stand-in for Braintree's drop-in activity: its view model (h), result delivery (j), tag (n) and error finish (n(Exception)).
package com.braintreepayments.api;

import android.app.Activity;
import androidx.lifecycle.MutableLiveData;

public class DropInActivity extends Activity {
    public static final String n = "DropInActivity";
    public final ViewModel h = new ViewModel();
    public final Delivery j = new Delivery();
    public h2_2 result;
    public Exception error;

    public void n(Exception error) {
        this.error = error;
        finish();
    }

    public static final class ViewModel {
        public final MutableLiveData<Object> y = new MutableLiveData<>();
        public final MutableLiveData<Object> u = new MutableLiveData<>();
    }

    /** Hands the result on (after the drop-in's vaulting, none here). */
    public static final class Delivery {
        public void d(h2_2 result, Runnable deliver) {
            deliver.run();
        }
    }
}
