package appcore

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * A FirebaseApp (the served one) as Performance's transport manager reads it: its context and
 * options as fields, and the check that it isn't deleted.
 */
class HostApp(private val app: FirebaseApp) {
    @JvmField val context: Context = app.applicationContext
    @JvmField val options = Options(app.options.applicationId)

    fun ensureAlive() {
        // the served FirebaseApp checks it isn't deleted on each read
        app.name
    }

    class Options(@JvmField val applicationId: String)
}
