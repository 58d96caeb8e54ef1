package crash

import android.app.ActivityThread
import com.google.firebase.FirebaseApp

/** FirebaseApp's registry under its renamed name: the default app, and the apps by name with the lock they are read under. */
object CrashReporter {
    @JvmField val lock = Any()

    @JvmStatic fun getInstance(): FirebaseApp = FirebaseApp.getInstance()

    /** The initialized apps by name (FirebaseApp keeps its own map private; this reads it through getApps). */
    @JvmStatic val instances: Map<String, FirebaseApp>
        get() = FirebaseApp.getApps(ActivityThread.currentApplication()).associateBy { it.name }
}
