package hostapi

import androidx.camera.camera2.pipe.internal.c_2

/** A host API that takes one map of arguments and answers through the reply callback. */
interface MapHostApi {
    fun handleMap(arguments: Map<String, Any?>, callback: c_2)
}
