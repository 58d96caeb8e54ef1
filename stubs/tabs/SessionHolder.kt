// Stand-in for androidx.browser's custom-tabs client callback wrapper (anonymous in the library, which isn't served): hands the service's calls to the app's callback.
package tabs

import android.os.Bundle

class SessionHolder(@JvmField val callback: Callback) {
    open class Callback {
        open fun onMessageChannelReady(extras: Bundle?) {}
    }
}
