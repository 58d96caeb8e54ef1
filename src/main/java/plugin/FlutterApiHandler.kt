package plugin

import android.util.Log

/** A host API whose one method takes a name, a flag, options and settings (MultiCallbackAdapter kind 7). */
object FlutterApiHandler {
    interface HostApi {
        fun execute(name: String?, flag: Boolean?, options: Options?, settings: Settings?): Any?
    }

    class Options

    class Settings

    /** The reply list of a failed call: code, message and details. */
    @JvmStatic fun wrapError(error: Throwable): ArrayList<Any?> =
        arrayListOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
}
