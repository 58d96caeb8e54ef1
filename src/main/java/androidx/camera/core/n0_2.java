/*
 * Stores two values read differently per callback: a Flutter method result and the Braintree
 * plugin for local payments, an AtomicReference and a String for attachCompleter, and a token
 * login handler and its request for completed.
 */
package androidx.camera.core;

import android.os.Bundle;

import com.braintreepayments.api.a6_2;
import com.facebook.internal.PlatformServiceClient;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicReference;

import app.checkout.BraintreePlugin;

import app.tasks.CompleterSource;

public final class n0_2 implements CompleterSource.CompleterProvider, PlatformServiceClient.CompletedListener, com.braintreepayments.api.LocalPaymentStartCallback {
    public final Object channelResult;
    public final Object paymentState;

    public n0_2(Object obj, Object obj2) {
        this.channelResult = obj;
        this.paymentState = obj2;
    }

    public void onLocalPaymentResult(a6_2 localPayment, Exception exc) {
        MethodChannel.Result result = (MethodChannel.Result) this.channelResult;
        BraintreePlugin braintreePlugin = (BraintreePlugin) this.paymentState;
        // An exception wins over any payment object; its cause is sent as text, so an exception
        // with no cause gives the details "null". When both arguments are null no reply is sent at
        // all.
        if (exc != null) {
            result.error("pay-with-local-payment-failed", exc.getMessage(), String.valueOf(exc.getCause()));
        } else if (localPayment != null) {
            // The payment is stored on the plugin before success is reported, and the success
            // reply carries its c value.
            braintreePlugin.localPaymentResult = localPayment;
            result.success(localPayment.c);
        }
    }

    @Override
    public Object attachCompleter(CompleterSource.Completer completer) {
        return SurfaceRequest.c((AtomicReference) this.channelResult, (String) this.paymentState, completer);
    }

    @Override
    public void completed(Bundle bundle) {
        GetTokenLoginMethodHandler.a((GetTokenLoginMethodHandler) this.channelResult, (LoginClient.Request) this.paymentState, bundle);
    }
}
