package zp

import android.content.Context
import com.google.firebase.FirebaseOptions

/** firebase_core's plugin: its application context (a), and options as the map Dart reads (c). */
class b_2(@JvmField val a: Context) {
    companion object {
        @JvmStatic fun c(options: FirebaseOptions): Map<String, Any?> = mapOf(
            "apiKey" to options.apiKey,
            "appId" to options.applicationId,
            "messagingSenderId" to options.gcmSenderId,
            "projectId" to options.projectId,
            "databaseURL" to options.databaseUrl,
            "storageBucket" to options.storageBucket,
        )
    }
}
