/*
 * Four callbacks over one captured object, b_4. Indices 0 and 1 forward b_4 and the argument to
 * UseCaseManager.c or PruningCamera2DeviceManager.d and return their result. Index 2 turns a
 * wrapped call outcome into a reply on a Flutter message channel. Any other index passes only
 * failures, tagged "ResolutionFilter", to t0_2.a. Both of the last two return Unit.INSTANCE
 * whatever the outcome.
 */
package androidx.camera.camera2.impl;

import android.util.Log;

import androidx.camera.camera2.pipe.CameraGraph;
import androidx.camera.camera2.pipe.b_2;
import androidx.camera.camera2.pipe.compat.ActiveCamera;
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager;

import kotlin.collections.CollectionsKt;

import camerax.CameraApiException;

import kotlin.Unit;
import camerax.CallResult;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import xp.t0_2;

// Single-argument callback whose behaviour is chosen by the index in a.
public final class v0_2 implements Function1 {
    public final int a;
    public final Object b_4;

    public v0_2(Object obj, int i) {
        this.a = i;
        this.b_4 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return UseCaseManager.c((UseCaseManager) this.b_4, (CameraGraph.Config) obj);
            case 1:
                return PruningCamera2DeviceManager.d((PruningCamera2DeviceManager) this.b_4, (ActiveCamera) obj);
            case 2: {
                BasicMessageChannel.Reply reply = (BasicMessageChannel.Reply) this.b_4;
                CallResult result = new CallResult(obj);
                Throwable error = result.getException();
                // On failure reply with a three-element error list, else with the wrapped map.
                if (error != null) {
                    List list;
                    // A CameraApiException supplies its own code, message and details, which need
                    // not be strings, hence the Object array. Any other throwable is described by
                    // its simple class name, its toString text, and a string that
                    // b_2.concatWithError builds from the cause and the stack trace.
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
                    // The Map cast throws ClassCastException if the success value is neither a Map
                    // nor null. A null value still yields a one-element list holding null.
                    Object value = result.getValue();
                    // A successful result carries the map, which the reply wraps.
                    reply.reply(CollectionsKt.listOf((Map) value));
                }
                return Unit.INSTANCE;
            }
            default: {
                CallResult value = new CallResult(obj);
                // Successful results are dropped without any action; only a failure's exception
                // reaches t0_2.a, together with b_4 and the tag.
                if (value.isFailure()) {
                    Throwable error = value.getException();
                    t0_2.a(this.b_4, "ResolutionFilter", error);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
