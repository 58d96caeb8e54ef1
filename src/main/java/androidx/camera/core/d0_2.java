/*
 * Stores two untyped objects that each implemented interface reads as different types: an image
 * processor and request for attachCompleter, a safe-close reader and listener for
 * onImageAvailable, and a remote config client and connection task for then. then finishes one
 * real-time connection attempt by reading the HTTP response, taking a success branch on status
 * 200, always passing both streams to b and clearing flag b, and then either scheduling a retry,
 * reporting a ServerException or calling h.
 */
package androidx.camera.core;

import android.util.Log;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.processing.InternalImageProcessor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.d_2;
import com.google.firebase.remoteconfig.internal.e_2;

import errors.ServerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

import app.tasks.CompleterSource;

public final class d0_2 implements ImageReaderProxy.OnImageAvailableListener, CompleterSource.CompleterProvider, Continuation {
    public final Object handler;
    public final Object task;

    public d0_2(Object obj, Object obj2) {
        this.handler = obj;
        this.task = obj2;
    }

    @Override
    public Object attachCompleter(CompleterSource.Completer completer) {
        return InternalImageProcessor.a((InternalImageProcessor) this.handler, (ImageProcessor.Request) this.task, completer);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        SafeCloseImageReaderProxy.a((SafeCloseImageReaderProxy) this.handler, (ImageReaderProxy.OnImageAvailableListener) this.task, imageReaderProxy);
    }

    @Override
    public Object then(Task task) throws Exception {
        d_2 client = (d_2) this.handler;
        Task connectionTask = (Task) this.task;
        InputStream inputStream = null;
        InputStream errorStream = null;
        Integer responseCode = null;
        try {
            // A failed connection task is rethrown as IOException so the catch below treats it
            // like any other connection error, and responseCode stays null.
            if (!connectionTask.isSuccessful()) {
                throw new IOException(connectionTask.getException());
            }
            client.f = (HttpURLConnection) connectionTask.getResult();
            inputStream = client.f.getInputStream();
            errorStream = client.f.getErrorStream();
            responseCode = client.f.getResponseCode();
            // Only status 200 takes the success branch; any other code skips it and stays in
            // responseCode for the checks in finally.
            if (responseCode == 200) {
                synchronized (client) {
                    client.c = 8;
                }
                client.q.e(0, e_2.g);
                client.g = client.j(client.f);
                client.g.c();
            }
        } catch (IOException e) {
            // When e is set the IOException is not logged and c is set to 8 instead, the same
            // value the success branch stores.
            if (client.e) {
                synchronized (client) {
                    client.c = 8;
                }
            } else {
                Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
            }
        } finally {
            client.b(inputStream, errorStream);
            synchronized (client) {
                client.b = false;
            }
            // A retry happens only when e is false and either no response code was read or d
            // accepts the code. Example: a failed connection task with e false leaves responseCode
            // null, so k gets the current time and h runs below.
            boolean retry = !client.e && (responseCode == null || d_2.d(responseCode));
            if (retry) {
                client.k(new Date(System.currentTimeMillis()));
            }
            // Without a retry, a missing code or 200 falls through to h; any other code becomes a
            // ServerException, and for 403 the message is replaced by text d_2.f reads from the
            // error stream.
            if (!retry && responseCode != null && responseCode != 200) {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                if (responseCode == 403) {
                    message = d_2.f(client.f.getErrorStream());
                }
                client.g(new ServerException(responseCode, message, 0));
            } else {
                client.h();
            }
        }
        // The connection and g are cleared once the attempt is handled, and the returned task is
        // already complete with null.
        client.f = null;
        client.g = null;
        return Tasks.forResult(null);
    }
}
