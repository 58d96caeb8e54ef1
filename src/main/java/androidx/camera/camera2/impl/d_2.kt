package androidx.camera.camera2.impl

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import firebasemessages.GeneratedMessages
import pigeon.ListReply

/**
 * firebase_auth's host work under its R8 name, run on the FlutterFire pool: kind 2 is
 * setLanguageCode, the app's language code set (or, for null, the device's taken); the reply is
 * the code now in use, or the failure.
 */
class d_2(
    @JvmField val app: GeneratedMessages.PigeonApp?,
    @JvmField val languageCode: String?,
    @JvmField val result: ListReply,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        try {
            when (kind) {
                2 -> {
                    val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance(app!!.appName))
                    if (languageCode == null) auth.useAppLanguage() else auth.setLanguageCode(languageCode)
                    result.success(auth.languageCode)
                }
                else -> throw IllegalStateException("d_2 kind $kind")
            }
        } catch (e: Exception) {
            result.error(e)
        }
    }
}
