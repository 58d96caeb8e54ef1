/*
 * Pairs two untyped values read by three callbacks: attachCompleter passes them to
 * SurfaceRequest.a as an AtomicReference and a String, onCompletion forwards them with the success
 * flag to n_2.a, and then resolves a session request.
 */
package androidx.camera.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.onetrust.otpublishers.headless.Internal.Helper.n_2;
import com.onetrust.otpublishers.headless.Public.OTNetworkRequestCallback;

import java.util.concurrent.atomic.AtomicReference;

import requests.RequestContext;

import session.SessionClient;
import session.SessionRequest;

import app.tasks.CompleterSource;

public final class l0_2 implements CompleterSource.CompleterProvider, OTNetworkRequestCallback, Continuation {
    public final Object config;
    public final Object request;

    public l0_2(Object obj, Object obj2) {
        this.config = obj;
        this.request = obj2;
    }

    @Override
    public Object attachCompleter(CompleterSource.Completer completer) {
        return SurfaceRequest.a((AtomicReference) this.config, (String) this.request, completer);
    }

    @Override
    public void onCompletion(boolean success) {
        n_2.a((com.onetrust.otpublishers.headless.Internal.Helper.b0_2) this.config, (String) this.request, success);
    }

    /**
     * getResult throws if the task failed, so a failed session-client task fails this
     * continuation; otherwise the resolved value, built with the options held by the
     * RequestContext in config, is wrapped in an already completed task.
     */
    @Override
    public Object then(Task task) {
        RequestContext requestContext = (RequestContext) this.config;
        return Tasks.forResult(((SessionClient) task.getResult()).resolve((SessionRequest) this.request, requestContext.options));
    }
}
