package bridge

import android.content.Context
import app.tracking.WebViewHeapFacade
import autocapture.ViewAutocapture
import io.heap.core.Options

/**
 * How the session-replay facade starts this SDK: the environment is configured first and kept until
 * the app's context is attached, with the stored consent.
 */
object HeapBridge {
    fun configure(environmentId: String, options: Options) = WebViewHeapFacade.initialize(environmentId, options)

    fun attachContextIfDelayed(context: Context, optedIn: Boolean) = WebViewHeapFacade.attachContext(context, optedIn)

    /** Whether view autocapture leaves the text of the views it captures out. */
    fun setRedactText(enabled: Boolean) {
        ViewAutocapture.redactText = enabled
    }
}
