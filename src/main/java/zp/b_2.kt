package zp

import android.content.Context
import com.google.firebase.FirebaseOptions

/** firebase_core's plugin (firebasecore.FirebaseCorePlugin): its application context (a), and options as the map Dart reads (c). */
open class b_2 {
    lateinit var a: Context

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
