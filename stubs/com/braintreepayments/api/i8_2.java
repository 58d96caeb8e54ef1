// Stand-in for Braintree's ThreeDSecureClient (R8 name): looks the card up and runs the challenge
// in app; results go to the listener (d).
package com.braintreepayments.api;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

public class i8_2 {
    public final k1_2 b;
    public o8_2 d;
    /** A browser switch result that came back before a listener was set. */
    public BrowserSwitchResult e;
    private final k2_2 challenges;
    private final f8_2 api;

    public i8_2(FragmentActivity activity, Lifecycle lifecycle, k1_2 client, k2_2 challenges, f8_2 api) {
        this.b = client;
        this.challenges = challenges;
        this.api = api;
    }

    /** Starts verification: the lookup result goes to the callback, which continues it through k8_2. */
    public void b(FragmentActivity activity, r8_2 request, t8_2 callback) {
        if (request.a == null || request.b == null) {
            callback.f(null, new Exception("The ThreeDSecureRequest nonce and amount cannot be null"));
            return;
        }
        b.l((configuration, error) -> {
            if (configuration == null) {
                callback.f(null, error);
            } else if (!configuration.h) {
                callback.f(null, new Exception("Three D Secure is not enabled for this account."));
            } else {
                callback.f(api.lookup(request), null);
            }
        });
    }

    void continueVerification(s8_2 lookup, t8_2 callback) {
        if (lookup.c) {
            challenges.challenge(lookup, callback);
        } else {
            callback.f(lookup, null);
        }
    }

    /** A result from the browser: the deep link carries the verified nonce, or the buyer canceled. */
    public void a(BrowserSwitchResult result, t8_2 callback) {
        String nonce = result.b == null ? null : result.b.getQueryParameter("nonce");
        if (nonce == null) {
            callback.f(null, new h9_2("User canceled 3DS."));
        } else {
            s8_2 verified = new s8_2();
            verified.a = new i7_2(nonce);
            callback.f(verified, null);
        }
    }
}
