/*
 * Picks a job by kind code for the objects in b, c and d. Kind 0 passes them to
 * InternalImageProcessor.b. Kind 2 wraps a trace metric in a PerfMetric builder and hands it with
 * the state in d to the object in b. Other unlisted kinds call accept on b with c and d. Kind 1
 * runs a batch of database operations from a Flutter method call, dispatching each on its method
 * name and collecting per-operation results, then answers the call with either an error or the
 * results.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;

import app.bridge3.e_2;

import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.perf.v1.TraceMetric;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class m
implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public m(Object first, Object second, Object third, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object third = this.d;
        Object second = this.c;
        Object first = this.b;
        switch (kind) {
            default: {
                ((fg.b_2)first).accept((String)second, (com.google.firebase.remoteconfig.internal.b_2)third);
                return;
            }
            case 2: {
                em.d_2 manager = (em.d_2)first;
                TraceMetric metric = (TraceMetric)second;
                gm.a_2 state = (gm.a_2)third;
                PerfMetric.a_2 builder = PerfMetric.l();
                builder.l(metric);
                manager.d(builder, state);
                return;
            }
            case 1: {
                e_2 database = (e_2)first;
                MethodCall call = (MethodCall)second;
                MethodChannel.Result result = (MethodChannel.Result)third;
                Boolean isTrue = Boolean.TRUE;
                // Only a Boolean TRUE counts; a missing argument or any other value, such as the
                // string "true", is false.
                boolean noResult = isTrue.equals(call.argument("noResult"));
                boolean continueOnError = isTrue.equals(call.argument("continueOnError"));
                // A missing operations argument gives null, and the loop below then throws
                // NullPointerException.
                List operations = (List)call.argument("operations");
                ArrayList results = new ArrayList<>();
                // Runs the operations in order and stops at the first failure unless continueOnError is set.
                for (Map map : (List<Map>)operations) {
                    // Each operation is wrapped with the noResult flag, and its b0 gives the
                    // method name used below.
                    bo.a_2 operation = new bo.a_2(map, noResult);
                    String method = operation.b0();
                    // Any name outside the four known ones keeps -1 and lands on the bad_param
                    // error.
                    int index = -1;
                    switch (method) {
                        case "execute":
                            index = 0;
                            break;
                        case "insert":
                            index = 1;
                            break;
                        case "update":
                            index = 2;
                            break;
                        case "query":
                            index = 3;
                            break;
                        default:
                            break;
                    }
                    // Only the reference is taken here; its b, c and d are read when a failure is
                    // reported.
                    bo.a_2.a_3 error = operation.e;
                    switch (index) {
                        case 0:
                            if (!database.g(operation)) {
                                // With continueOnError, a failed operation is passed to T0 with
                                // the results list and the loop goes on; successes go to U0.
                                if (continueOnError) {
                                    operation.T0(results);
                                    continue;
                                }
                                result.error(error.b, error.c, error.d);
                                // Breaking out of the inner switch falls to the return below,
                                // ending the batch without a success reply.
                                break;
                            }
                            // Only execute calls success(null) on the operation itself before U0;
                            // the other methods go straight to U0.
                            operation.success(null);
                            operation.U0(results);
                            continue;
                        case 1:
                            if (database.d(operation)) {
                                operation.U0(results);
                                continue;
                            }
                            if (continueOnError) {
                                operation.T0(results);
                                continue;
                            }
                            result.error(error.b, error.c, error.d);
                            break;
                        case 2:
                            if (database.f(operation)) {
                                operation.U0(results);
                                continue;
                            }
                            if (continueOnError) {
                                operation.T0(results);
                                continue;
                            }
                            result.error(error.b, error.c, error.d);
                            break;
                        case 3:
                            if (database.e(operation)) {
                                operation.U0(results);
                                continue;
                            }
                            if (continueOnError) {
                                operation.T0(results);
                                continue;
                            }
                            result.error(error.b, error.c, error.d);
                            break;
                        default:
                            // For example, a method of "delete" is rejected here, and no later
                            // operation runs.
                            result.error("bad_param", aj.f_2.d("Batch method '", method, "' not supported"), null);
                            break;
                    }
                    // This is reached only after a break, that is, after an error was sent; each
                    // handled case uses continue to skip it.
                    return;
                }
                // With noResult the caller gets null even though the list was filled.
                if (noResult) {
                    result.success(null);
                    return;
                }
                result.success(results);
                return;
            }
            // Case 0 leaves the switch and reaches the call below.
            case 0: 
        }
        InternalImageProcessor.b((InternalImageProcessor)first, (ImageProcessor.Request)second, (androidx.concurrent.futures.CallbackToFutureAdapter.Completer)third);
    }
}
