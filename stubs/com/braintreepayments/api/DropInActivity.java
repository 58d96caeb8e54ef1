// Stand-in for Braintree's drop-in activity: its view model (h), result delivery (j) with its analytics (j.a), analytics events (G) and error finish (n(Exception)).
package com.braintreepayments.api;

import android.app.Activity;
import androidx.lifecycle.MutableLiveData;

public class DropInActivity extends Activity {
    public final ViewModel h = new ViewModel();
    public final Delivery j = new Delivery();
    public h2_2 result;
    public Exception error;

    /** Delivers the result the drop-in ended with. */
    public void k(j4_2 result) {
        j.d(result, () -> {
            this.result = result;
            finish();
        });
    }

    /** The analytics events the drop-in sent (no server here). */
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public void G(String event) {
        events.add(event);
    }

    public void n(Exception error) {
        this.error = error;
        finish();
    }

    /** The drop-in's analytics: the events it was told to send (no server here). */
    public static final class Analytics {
        public final java.util.List<l3_2> sent = new java.util.ArrayList<>();

        public void l(l3_2 callback) {
            sent.add(callback);
        }
    }

    public static final class ViewModel {
        public final MutableLiveData<Object> y = new MutableLiveData<>();
        public final MutableLiveData<Object> u = new MutableLiveData<>();
        /** The payment methods the drop-in offers. */
        public final MutableLiveData<Object> v = new MutableLiveData<>();
        /** The buyer's vaulted payment methods. */
        public final MutableLiveData<Object> w = new MutableLiveData<>();
    }

    /** Hands the result on (after the drop-in's vaulting, none here). */
    public static final class Delivery extends f4_2 {
        public final Analytics a = new Analytics();

        public void d(h2_2 result, Runnable deliver) {
            deliver.run();
        }
    }
}
