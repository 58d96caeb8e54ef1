package nq;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.webviewflutter.d_2;

/** The webview plugin's registrar (R8 name): the pigeon registrar with the plugin's error log. */
public class m0_2 extends d_2 {
    public m0_2(BinaryMessenger messenger) {
        super(messenger);
    }

    /** Logs an error of a call towards Dart. */
    public static void b(Throwable error) {
        Log.e("PigeonProxyApiRegistrar", error.getClass().getSimpleName() + ", Message: " + error.getMessage()
                + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
