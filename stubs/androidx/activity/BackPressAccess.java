// androidx.activity's ComponentActivity back-press accessor (a synthetic package-private method in the served jar), public for the merged runnable's activity type.
package androidx.activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BackPressAccess {
    private BackPressAccess() {
    }

    /** The activity's own back handling (Activity.onBackPressed), past the dispatcher. */
    public static void superOnBackPressed(ComponentActivity activity) {
        try {
            Method accessor = ComponentActivity.class.getDeclaredMethod("access$001", ComponentActivity.class);
            accessor.setAccessible(true);
            accessor.invoke(null, activity);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
