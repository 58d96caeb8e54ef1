/*
 * Kind 0 passes the map in b, the camera info in c and the argument to
 * StreamSpecsCalculatorImpl.a. Any other kind treats b and c as an owner and a JavaScript dialog
 * result, and acts on the outcome passed in.
 */
package androidx.camera.core.internal;

import android.webkit.JsResult;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInfoInternal;

import io.flutter.plugins.webviewflutter.c0_2;

import java.util.Map;
import java.util.Objects;

import nq.m0_2;
import nq.n0_2;

import kotlin.jvm.functions.Function1;

public final class c_2
implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;


    public c_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.a;
        switch (kind) {
            default: {
                c0_2.b_2 owner = (c0_2.b_2)this.b;
                JsResult jsResult = (JsResult)this.c;
                n0_2 result = (n0_2)object;
                // When the outcome's d is set, its error goes to m0_2.b and the dialog is left
                // unconfirmed; otherwise the dialog is confirmed.
                if (result.d) {
                    m0_2 handler = (m0_2)owner.b_4.a;
                    Throwable error = result.c;
                    Objects.requireNonNull(error);
                    // getClass only forces a NullPointerException if handler is null, since b is
                    // then called statically.
                    handler.getClass();
                    m0_2.b(error);
                } else {
                    jsResult.confirm();
                }
                return null;
            }
            case 0: {
                return StreamSpecsCalculatorImpl.a(
                    (Map)this.b,
                    (CameraInfoInternal)this.c,
                    (UseCase)object
                );
            }
        }
    }
}
