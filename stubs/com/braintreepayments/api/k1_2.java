// Stand-in for Braintree's BraintreeClient (R8 name): no gateway. It loads the authorization from the
// app's client-token provider, answers the configuration for it, keeps the session id, and runs the
// browser switch to payment pages, where the stand-in's Buyer decides how they come back. The pending
// switch is kept in the app's preferences, so a client made after the activity is re-created finds it.
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import java.util.UUID;

public class k1_2 {
    private final Context context;
    private final g0_2 authorizationLoader;
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");

    public k1_2(r1_2 options) {
        this.context = options.a.getApplicationContext();
        this.authorizationLoader = new g0_2(options.b);
    }

    public Context k() {
        return context;
    }

    private String getSessionId() {
        return sessionId;
    }

    /** Fetches the configuration: first the authorization, asked of the provider when none is kept. */
    public void l(q2_2 callback) {
        authorizationLoader.load((authorization, error) -> {
            if (authorization == null) {
                callback.b(null, error);
            } else if (!authorization.isValid()) {
                callback.b(null, new Exception("Authorization provided is invalid: " + authorization.a));
            } else {
                o2_2 configuration = new o2_2();
                configuration.h = true;
                callback.b(configuration, null);
            }
        });
    }

    public static void a(k1_2 client, q2_2 callback, o2_2 configuration, Exception error) {
        callback.b(configuration, error);
    }

    /** Drops the kept authorization, so the next request asks the provider for a new client token. */
    public void r() {
        authorizationLoader.b = null;
    }

    /** Opens the payment page; the buyer returns through the success link if they complete, else the cancel link. */
    void startBrowserSwitch(FragmentActivity activity, int requestCode, Uri page, Uri successLink, Uri cancelLink) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
        browserSwitches().edit().putInt("requestCode", requestCode)
                .putString("deepLink", (Buyer.completes ? successLink : cancelLink).toString()).apply();
    }

    /** The result of the browser switch with this request code once the buyer is back, handed out once. */
    public BrowserSwitchResult deliverBrowserSwitchResult(FragmentActivity activity, int requestCode) {
        String deepLink = browserSwitches().getString("deepLink", null);
        if (deepLink == null || browserSwitches().getInt("requestCode", 0) != requestCode) {
            return null;
        }
        browserSwitches().edit().clear().apply();
        return new BrowserSwitchResult(requestCode, Uri.parse(deepLink));
    }

    private SharedPreferences browserSwitches() {
        return context.getSharedPreferences("braintree.browser_switch", Context.MODE_PRIVATE);
    }

    /** The deep link scheme the payment pages return to. */
    String returnScheme() {
        return context.getPackageName().replace("_", "") + ".braintree";
    }
}
