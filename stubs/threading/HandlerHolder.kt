// Emarsys SDK stand-in: the holder of the SDK's core handler, whose thread runs the SDK's work.
package threading

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class HandlerHolder(@JvmField val holder: Core) {
    /** The UI handler: what is shown is posted to it. */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The core handler under the name the request batching reads. */
    val provider: Core
        get() = holder

    /** The core handler under the name the in-app push task reads. */
    val coreHandler: Core
        get() = holder

    class Core(@JvmField val handler: Handler) {
        fun post(task: Runnable) = handler.post(task)
    }

    companion object {
        fun create(): HandlerHolder {
            val thread = HandlerThread("CoreSDKHandlerThread")
            thread.start()
            return HandlerHolder(Core(Handler(thread.looper)))
        }
    }
}
