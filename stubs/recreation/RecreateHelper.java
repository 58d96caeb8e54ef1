// androidx.core's activity recreator (package-private in the served jar): the main handler and the platform members it reaches by reflection, found once.
package recreation;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecreateHelper {
    private RecreateHelper() {
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThread = find("android.app.ActivityThread");
    public static final Field receiverField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method primaryStopMethod = method("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    public static final Method fallbackStopMethod = method("performStopActivity", android.os.IBinder.class, boolean.class);
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", android.os.IBinder.class, java.util.List.class, java.util.List.class,
                    int.class, boolean.class, android.content.res.Configuration.class, android.content.res.Configuration.class,
                    boolean.class, boolean.class)
            : null;

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        if (activityThread == null) {
            return null;
        }
        try {
            Method method = activityThread.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Follows the activity being recreated: the token it had, and whether it started or was destroyed. */
    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public Object currentlyRecreatingToken;
        public Activity activity;
        public boolean started;
        public boolean destroyed;

        public LifecycleCallbacks(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
            if (started == activity) {
                this.started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        /**
         * This does nothing in this stub, whereas androidx's recreator, once the followed activity
         * is destroyed without having started, queues a stop for the old token here.
         */
        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity gone) {
            if (gone == activity) {
                activity = null;
                destroyed = true;
            }
        }
    }
}
