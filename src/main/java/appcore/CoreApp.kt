package appcore

import com.google.firebase.FirebaseApp
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A FirebaseApp (the served one) as firebase_core's resource-management branch reads it: its own
 * flag, deleted check and background-state listeners, which the served class keeps private and
 * which are reached here by their names.
 */
class CoreApp private constructor(private val app: FirebaseApp) {
    val automaticResourceManagement: AtomicBoolean
        get() = FirebaseApp::class.java.getDeclaredField("automaticResourceManagementEnabled")
            .apply { isAccessible = true }.get(app) as AtomicBoolean

    fun checkNotDeleted() {
        app.name
    }

    fun notifyBackgroundStateChanged(background: Boolean) {
        FirebaseApp::class.java.getDeclaredMethod("notifyBackgroundStateChangeListeners", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(app, background)
    }

    companion object {
        @JvmStatic fun getInstance(name: String?): CoreApp = CoreApp(if (name == null) FirebaseApp.getInstance() else FirebaseApp.getInstance(name))
    }
}
