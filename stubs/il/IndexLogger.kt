// Stand-ins for Firestore's logger and a count supplier (renamed).
package il

import android.util.Log

object IndexLogger {
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d("Firestore", tag + ": " + String.format(format, *args))
    }
}

fun interface CountSupplier<T> {
    fun get(): T
}
