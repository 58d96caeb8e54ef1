// androidx.fragment's FragmentActivity new-intent listener (a private lambda in the served jar), public under the R8 accessor name the merged consumer calls.
package androidx.fragment.app;

import android.content.Intent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FragmentActivityAccess {
    private FragmentActivityAccess() {
    }

    /** The activity's own new-intent listener (the one its init adds). */
    public static void j(FragmentActivity activity, Intent intent) {
        try {
            Method listener = FragmentActivity.class.getDeclaredMethod("lambda$init$2", Intent.class);
            listener.setAccessible(true);
            listener.invoke(activity, intent);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
