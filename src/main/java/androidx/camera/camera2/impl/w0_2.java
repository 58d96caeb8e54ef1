/*
 * Three callbacks over one captured object, b_4. Index 0 forwards b_4 as a List and the argument
 * as a Throwable to UseCaseSurfaceManager.a. Index 1 answers a Flutter channel reply from a
 * wrapped outcome, and any other index hands only failures, tagged "Camera", to t0_2.a. Both of
 * the last two return Unit.INSTANCE.
 */
package androidx.camera.camera2.impl;

import android.util.Log;

import androidx.camera.camera2.pipe.b_2;

import kotlin.collections.CollectionsKt;

import camerax.CameraApiException;

import kotlin.Unit;
import camerax.CallResult;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import xp.t0_2;

// Single-argument callback whose behaviour is chosen by the index in a.
public final class w0_2 implements Function1 {
    public final int a;
    public final Object b_4;

    public w0_2(Object obj, int i) {
        this.a = i;
        this.b_4 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return UseCaseSurfaceManager.a((List) this.b_4, (Throwable) obj);
            case 1: {
                BasicMessageChannel.Reply reply = (BasicMessageChannel.Reply) this.b_4;
                // Only the exception is read here; any success value is discarded, since the reply
                // below never uses it.
                Throwable error = new CallResult(obj).getException();
                // On failure reply with a three-element error list, else with an empty wrapped result.
                if (error != null) {
                    List list;
                    // Error replies always have three entries. A CameraApiException gives its
                    // code, message and details as Objects, while any other throwable gives its
                    // simple class name, its toString text and a string from b_2.concatWithError
                    // that combines the cause and the stack trace.
                    if (error instanceof CameraApiException) {
                        Object[] values = new Object[3];
                        CameraApiException channelError = (CameraApiException) error;
                        values[0] = channelError.getCode();
                        values[1] = channelError.getMessage();
                        values[2] = channelError.getDetails();
                        list = CollectionsKt.listOf(values);
                    } else {
                        String[] values = new String[3];
                        values[0] = error.getClass().getSimpleName();
                        values[1] = error.toString();
                        Throwable cause = error.getCause();
                        values[2] = b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(error), cause);
                        list = CollectionsKt.listOf(values);
                    }
                    reply.reply(list);
                } else {
                    // Success carries no value, so the reply wraps null.
                    reply.reply(CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            }
            default: {
                CallResult value = new CallResult(obj);
                // A success is ignored entirely; a failure's exception goes to t0_2.a together
                // with b_4 and the tag.
                if (value.isFailure()) {
                    Throwable error = value.getException();
                    t0_2.a(this.b_4, "Camera", error);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
