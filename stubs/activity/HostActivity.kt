// Stand-in for androidx.activity's ComponentActivity as the merged runnables see it (R8 accessors the served class doesn't expose):
// the default back handling, and the hook that hands the platform's back-invoked dispatcher to the OnBackPressedDispatcher once created.
package activity

import android.os.Build
import androidx.activity.BackPressAccess
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

open class HostActivity : ComponentActivity() {
    fun addObserverForBackInvoker(dispatcher: OnBackPressedDispatcher) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                dispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher)
            }
        })
    }

    companion object {
        @JvmStatic
        fun `access$onBackPressed$s1027565324`(activity: HostActivity) = BackPressAccess.superOnBackPressed(activity)
    }
}
