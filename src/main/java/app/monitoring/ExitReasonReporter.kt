/*
 * Contract for reporting an app exit from platform exit info plus context JSON, or from a
 * tombstone map, each completing through a callback.
 */
package app.monitoring

import android.app.ApplicationExitInfo
import app.callbacks.ResultCallback
import com.google.gson.JsonObject

/**
 * Exit reason reporter abstraction.
 */
interface ExitReasonReporter {
    fun reportExitInfo(exitInfo: ApplicationExitInfo, contextInfo: JsonObject, callback: ResultCallback<Any>)

    fun reportMap(tombstoneMap: Map<*, *>, callback: ResultCallback<Any>)
}
