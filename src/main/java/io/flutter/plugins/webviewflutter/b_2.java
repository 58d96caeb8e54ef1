package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import kotlin.Lazy;
import kotlin.LazyKt;

/** The webview plugin's API towards Dart's instance manager. */
public class b_2 {
    /** The companion: the codec's holder. */
    public static final Object b = new Object();
    /** The channel codec, made on first use. */
    public static final Lazy c = LazyKt.lazy(() -> StandardMessageCodec.INSTANCE);
    /** The messenger the API's channels run on. */
    public final BinaryMessenger a;

    public b_2(BinaryMessenger messenger) {
        this.a = messenger;
    }
}
