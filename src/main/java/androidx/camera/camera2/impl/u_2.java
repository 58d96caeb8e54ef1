/*
 * Runs one of five deferred actions on two captured arguments. Indices 0, 1 and 3 forward both to
 * a static helper: a request listener with metadata, a surface processor with a surface request,
 * and a callback with a response. Index 2 either completes a task completion source at once or
 * files it under a pending-write id. Any other index restarts streams after a reachability change
 * when the reported status disagrees with the tracked state.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;

import app.dispatch.f0_2;
import app.dispatch.l0_2;
import app.dispatch.w;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.onetrust.otpublishers.headless.Internal.Network.e_2$a;
import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import hl.a0_2;
import hl.g0_2;
import hl.i_2;

import il.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Runnable that forwards its two stored arguments to the work chosen by the index in a_5.
public final class u_2 implements Runnable {
    public final int a_5;
    public final Object b;
    public final Object c;

    public u_2(int i, Object obj, Object obj2) {
        this.a_5 = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a_5) {
            case 0:
                ComboRequestListener.h((Request.Listener) this.b, (RequestMetadata) this.c);
                break;
            case 1:
                SurfaceProcessorWithExecutor surfaceProcessorWithExecutor = (SurfaceProcessorWithExecutor) this.b;
                SurfaceRequest request = (SurfaceRequest) this.c;
                SurfaceProcessorWithExecutor.b(surfaceProcessorWithExecutor, request);
                break;
            case 2:
                w firestoreClient = (w) this.b;
                TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource) this.c;
                l0_2 engine = firestoreClient.i;
                HashMap map = engine.j;
                // This only logs a warning: with the flag false, the source is still completed or
                // queued below exactly as when the flag is true.
                if (!engine.b.h) {
                    m.a("l0", "The network is disabled. The task returned by 'awaitPendingWrites()' will not complete until the network is enabled.");
                }
                int writeId = engine.a.c.i();
                // -1 means nothing is pending, so the task completes right away.
                if (writeId == -1) {
                    taskCompletionSource.setResult(null);
                    break;
                } else {
                    // Sources waiting on the same id share one list, which is created on first
                    // use. For example, two runs that both read id 7 leave the map as 7 -> [first,
                    // second].
                    if (!map.containsKey(writeId)) {
                        map.put(writeId, new ArrayList());
                    }
                    ((List) map.get(writeId)).add(taskCompletionSource);
                    break;
                }
            case 3:
                e_2$a.a((OTCallback) this.b, (OTResponse) this.c);
                break;
            default:
                g0_2 remoteStore = (g0_2) this.b;
                i_2.a_2 networkStatus = (i_2.a_2) this.c;
                a0_2 stateTracker = remoteStore.g;
                // Restart only when the reachability change disagrees with the current online state.
                if (!((networkStatus.equals(i_2.a_2.REACHABLE) && stateTracker.a.equals(f0_2.ONLINE)) || (networkStatus.equals(i_2.a_2.UNREACHABLE) && stateTracker.a.equals(f0_2.OFFLINE))) && remoteStore.h) {
                    m.a("RemoteStore", "Restarting streams for network reachability change.");
                    // Clearing h first means later changes skip this block until h is set true
                    // again. The tracked state is reset to UNKNOWN after a() and before the two
                    // b() calls and the final b().
                    remoteStore.h = false;
                    remoteStore.a();
                    stateTracker.c(f0_2.UNKNOWN);
                    remoteStore.j.b();
                    remoteStore.i.b();
                    remoteStore.b();
                }
                break;
        }
    }
}
