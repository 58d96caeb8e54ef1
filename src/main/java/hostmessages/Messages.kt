package hostmessages

import android.util.Log

/** A host API whose one method takes a name, a map of values and a flag (CameraMessageHandler kind 6). */
object Messages {
    interface Api {
        fun request(name: String?, values: Map<*, *>?, flag: Boolean?): Any?
    }

    /** The reply list of a failed call: code, message and details. */
    @JvmStatic fun wrapError(error: Throwable): MutableList<Any?> =
        arrayListOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
}
