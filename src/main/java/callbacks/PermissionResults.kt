package callbacks

import android.util.Log

/** An unidentified plugin's pigeon host API that Dart tells permission-request outcomes, and its error reply. */
object FirestoreErrorHandler {
    interface PigeonCallbackApi

    @JvmStatic
    fun wrapError(exception: Throwable): MutableList<Any?> = arrayListOf(exception.javaClass.simpleName, exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
}

/** The host side of that API: it keeps the last outcome Dart reported (granted, rationale shown, permanently denied). */
open class CameraApiImpl : FirestoreErrorHandler.PigeonCallbackApi {
    @JvmField var permissionResults: List<String> = emptyList()
    @JvmField var rationaleResults: List<String> = emptyList()
    @JvmField var permanentlyDeniedResults: List<String> = emptyList()

    open fun onResults(permissionResults: List<String>, rationaleResults: List<String>, permanentlyDeniedResults: List<String>) {
        this.permissionResults = permissionResults
        this.rationaleResults = rationaleResults
        this.permanentlyDeniedResults = permanentlyDeniedResults
    }
}
