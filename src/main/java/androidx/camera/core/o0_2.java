package androidx.camera.core;

import com.braintreepayments.api.ClientTokenProvider;
import com.braintreepayments.api.l4_2;

import app.checkout.BraintreePlugin;

/**
 * Shared callback class whose job the kind picks; kind 4 is the Braintree plugin's client-token
 * provider, which asks Dart for a token over the plugin's method channel.
 */
public final class o0_2 implements ClientTokenProvider {
    public final Object a;
    public final int b;

    public o0_2(Object obj, int kind) {
        this.a = obj;
        this.b = kind;
    }

    @Override
    public void getClientToken(l4_2 callback) {
        BraintreePlugin plugin = (BraintreePlugin) this.a;
        plugin.methodChannel.invokeMethod("getClientToken", null, new BraintreePlugin.ResultCallback(callback));
    }
}
