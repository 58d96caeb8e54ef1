/*
 * A Runnable that pairs a selector int with one target object and, on run(), casts the target to
 * the type the selector picks and does one thing with it: pause an encoder callback, start a task
 * and listen for its completion, collect garbage and book the next collection, recreate an
 * activity, complete a result callback, emit an event, or make a static call on b_2. Selector 2
 * builds a fresh instance of this class to repeat itself, and selector 3 works through
 * RecreateHelper's static handler and reflected members.
 */
package androidx.camera.video.internal.encoder;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.tasks.Task;

import dispatch.TaskHolder;
import dispatch.TaskListener;
import dispatch.TaskSnapshot;

import java.lang.reflect.Method;

import recreation.PostRunnable;
import recreation.RecreateHelper;
import recreation.RecreateRunnable;

import scheduling.TaskScheduler;

import sources.TaskSource;

import storage.GcCallback;
import storage.GcManager;
import storage.ValueHolder;

public final class g0_2 implements Runnable {
    public final int a;
    public final Object b;

    public g0_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                ((EncoderCallback) obj).onEncodePaused();
                return;
            case 1:
                TaskHolder taskHolder = (TaskHolder) obj;
                TaskSource taskSource = taskHolder.source;
                TaskSnapshot taskSnapshot = new TaskSnapshot(taskSource.backend);
                ((Task) taskHolder.function.apply(taskSnapshot)).addOnCompleteListener(taskHolder.queue.executor, new TaskListener(taskHolder, taskSnapshot));
                return;
            case 2:
                GcManager.GcTask gcTask = (GcManager.GcTask) obj;
                ValueHolder valueHolder = gcTask.holder;
                // The transaction runs before started is set and before the next run is booked, so
                // an exception from it leaves started unchanged and nothing rescheduled.
                valueHolder.database.runTransaction("Collect garbage", new GcCallback(valueHolder, gcTask.this$0));
                gcTask.started = true;
                // Reschedules this same task for the next collection
                gcTask.scheduled = gcTask.scheduler.schedule(TaskScheduler.TaskType.GARBAGE_COLLECTION, GcManager.collectionInterval, new g0_2(gcTask, 2));
                return;
            case 3:
                Activity activity = (Activity) obj;
                // A finishing activity is left alone. From API 28 a plain recreate() is used;
                // older levels take the reflective path only when the reflected members it needs
                // exist, and otherwise recreate() directly.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.mainHandler;
                    Method method = RecreateHelper.relaunchMethod;
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                        return;
                    }
                    boolean useRelaunch = true;
                    boolean isApi26Or27 = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                    if (isApi26Or27 && method == null) {
                        activity.recreate();
                        return;
                    }
                    if (RecreateHelper.primaryStopMethod == null && RecreateHelper.fallbackStopMethod == null) {
                        activity.recreate();
                        return;
                    }
                    // Both token and receiver must be non-null to go on; if either is null, or any
                    // reflective step or the invoke throws, control drops to the plain recreate()
                    // after this block.
                    try {
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object receiver = RecreateHelper.receiverField.get(activity);
                            if (receiver != null) {
                                Application application = activity.getApplication();
                                RecreateHelper.LifecycleCallbacks lifecycleCallbacks = new RecreateHelper.LifecycleCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                handler.post(new PostRunnable(lifecycleCallbacks, token));
                                // Only API 26 and 27 invoke the reflected relaunch method, which
                                // the earlier null check guarantees is present there; lower levels
                                // still register the callbacks and post the runnable, then call
                                // recreate().
                                if (!isApi26Or27) {
                                    useRelaunch = false;
                                }
                                try {
                                    if (useRelaunch) {
                                        method.invoke(receiver, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted in finally so it is queued whether the relaunch or
                                    // recreate call returns or throws.
                                    handler.post(new RecreateRunnable(application, lifecycleCallbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    activity.recreate();
                }
                return;
            case 4:
                results.ResultCallback resultCallback = (results.ResultCallback) obj;
                // A null callback is skipped; otherwise it receives a null result.
                if (resultCallback != null) {
                    resultCallback.onResult(null);
                    return;
                }
                return;
            case 5:
                events.Emitter emitter = (events.Emitter) obj;
                emitter.listener.onEvent(new events.Event());
                return;
            default:
                com.solraren.android.internal.features.norlavo.processing.b_2.d((com.solraren.android.internal.features.norlavo.processing.b_2) obj);
                return;
        }
    }
}
