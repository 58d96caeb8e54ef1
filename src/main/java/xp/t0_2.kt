package xp

import android.util.Log

/** The camerax plugin's logger for a failed call towards Dart (its registrar's logError). */
object t0_2 {
    @JvmStatic
    fun a(registrar: Any?, tag: String, error: Throwable?) {
        Log.e(
            tag,
            error?.javaClass?.simpleName + ", Message: " + error?.message +
                ", Stacktrace: " + Log.getStackTraceString(error)
        )
    }
}
