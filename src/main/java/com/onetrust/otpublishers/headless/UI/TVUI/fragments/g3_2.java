package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import androidx.camera.core.i_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.braintreepayments.api.BrowserSwitchResult;

import app.checkout.BraintreePlugin;

/**
 * Shared callback class whose job the kind picks; kind 1 is the Braintree plugin's lifecycle
 * observer: when the activity resumes after the buyer went to a local payment's approval page, the
 * browser switch result goes to the local payment client.
 */
public final class g3_2 implements LifecycleEventObserver {
    public final Object a;
    public final int b;

    public g3_2(Object obj, int kind) {
        this.a = obj;
        this.b = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        BraintreePlugin plugin = (BraintreePlugin) this.a;
        if (event != Lifecycle.Event.ON_RESUME) {
            return;
        }
        BrowserSwitchResult result = plugin.braintreeClient.deliverBrowserSwitchResult(plugin.activity, BrowserSwitchResult.LOCAL_PAYMENT);
        if (result != null) {
            plugin.localPaymentClient.b(plugin.activity, result, new i_2(plugin, result));
        }
    }
}
