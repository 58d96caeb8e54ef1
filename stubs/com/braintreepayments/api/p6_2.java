// Stand-in for Braintree's PayPalClient (R8 name): sends the buyer to the PayPal checkout page through
// the browser switch; when the activity resumes, the returned deep link gives the account's nonce or
// a cancel, heard by the listener (c) through the tree's ResultMultiplexer (R8 put that callback in the
// app's package), or kept (f) until one is set.
package com.braintreepayments.api;

import android.net.Uri;
import app.core.support.ResultMultiplexer;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import java.util.UUID;

public class p6_2 {
    public z6 c;
    public BrowserSwitchResult f;
    private final k1_2 client;
    private final w6 internalClient;

    public p6_2(FragmentActivity activity, Lifecycle lifecycle, k1_2 client, w6 internalClient) {
        this.client = client;
        this.internalClient = internalClient;
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event != Lifecycle.Event.ON_RESUME) {
                return;
            }
            BrowserSwitchResult result = client.deliverBrowserSwitchResult(activity, BrowserSwitchResult.PAYPAL);
            if (result == null) {
                return;
            }
            if (c == null) {
                f = result;
            } else {
                c(result, new ResultMultiplexer(this));
            }
        });
    }

    public void e(FragmentActivity activity, k6_2 request, l6_2 callback) {
        if (request.a == null || request.a.isEmpty()) {
            callback.a(new Exception("An amount must be specified for the PayPal checkout flow."));
            return;
        }
        client.l((configuration, error) -> {
            if (configuration == null) {
                callback.a(error);
                return;
            }
            String token = "EC-" + UUID.randomUUID().toString().replace("-", "").substring(0, 17).toUpperCase();
            Uri returnUrl = Uri.parse(client.returnScheme() + "://onetouch/v1/");
            client.startBrowserSwitch(activity, BrowserSwitchResult.PAYPAL, internalClient.checkoutPage(request, token),
                    returnUrl.buildUpon().appendPath("success").appendQueryParameter("token", token).build(),
                    returnUrl.buildUpon().appendPath("cancel").appendQueryParameter("token", token).build());
            callback.a(null);
        });
    }

    /** The account's nonce comes from the success link's token; any other return is a cancel. */
    public void c(BrowserSwitchResult result, j6 callback) {
        Uri deepLink = result.b;
        if (deepLink == null || !"success".equals(deepLink.getLastPathSegment())) {
            callback.a(null, new h9_2("User canceled PayPal."));
        } else {
            callback.a(new h6("tokenpp_" + deepLink.getQueryParameter("token")), null);
        }
    }
}
