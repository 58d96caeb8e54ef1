package plugin.bridge;

import com.braintreepayments.api.CardTokenizeCallback;
import com.braintreepayments.api.i7_2;

import io.flutter.plugin.common.MethodChannel;

/**
 * Shared callback class whose job the kind picks; kind 2 answers the Dart call that tokenized a card
 * with the card's nonce.
 */
public final class MessageDispatcher implements CardTokenizeCallback {
    public final Object a;
    public final int b;

    public MessageDispatcher(Object obj, int kind) {
        this.a = obj;
        this.b = kind;
    }

    @Override
    public void onResult(i7_2 cardNonce, Exception error) {
        MethodChannel.Result result = (MethodChannel.Result) this.a;
        if (error != null) {
            result.error("tokenize-card-failed", error.getMessage(), String.valueOf(error.getCause()));
        } else {
            result.success(cardNonce.a);
        }
    }
}
