// Stand-in for Datadog's tracking strategy (renamed): registered with the SDK core on a context.
package observers

import android.content.Context
import sdk.CoreHandle

interface Observer {
    fun register(sdkCore: CoreHandle, context: Context)
    fun unregister(context: Context?)
}
