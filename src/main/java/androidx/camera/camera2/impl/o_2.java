/*
 * Captures four untyped arguments at construction and, when run, casts them to the types the index
 * requires before forwarding them in stored order. Index 0 sends a capture-callback container,
 * session, request and result to CameraCallbackMap.m. Every other index sends a Bolts cancellation
 * token, task completion source, continuation and task to Task.Companion.g. A mismatch between
 * index and argument types shows up only at run time, as a ClassCastException.
 */
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

// Runnable that forwards its four stored arguments to the call chosen by the index in a.
public final class o_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * The index comes last in the parameter list but is stored in a, while the four arguments keep
     * their order in b to e.
     */
    public o_2(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.a = kind;
        this.b = firstArg;
        this.c = secondArg;
        this.d = thirdArg;
        this.e = fourthArg;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                CameraCallbackMap.m((CameraUseCaseAdapter.CaptureCallbackContainer) this.b, (CameraCaptureSession) this.c,
                        (CaptureRequest) this.d, (CaptureResult) this.e);
                break;
            default:
                CancellationToken cancellationToken = (CancellationToken) this.b;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.c;
                Continuation continuation = (Continuation) this.d;
                Task task = (Task) this.e;
                Task.Companion.g(cancellationToken, taskCompletionSource, continuation, task);
                break;
        }
    }
}
