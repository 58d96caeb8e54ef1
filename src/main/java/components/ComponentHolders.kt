package components

import androidx.camera.camera2.pipe.compat.m
import deferred.DeferredHandler
import deferred.DeferredValue
import deferred.PendingHandler

/** A deferred component's handler, and the providers that came while it was still pending. */
class HandlerHolder {
    @JvmField var handler: DeferredHandler = PendingHandler()
    @JvmField val pendingValues = ArrayList<DeferredValue>()
}

/** A camera's compat layer, as the binding handler reaches it. */
class CompatHolder(@JvmField val compat: m)
