package components

import android.content.Context
import com.google.firebase.inject.Provider
import java.util.concurrent.Executor

/**
 * Firebase's heart-beat controller of an app, as camerax/handlers/CameraChannelHandler's component
 * factory makes it (the served one's constructor is private): the app's context and persistence
 * key, the consumers, the user agent and the background executor it works on.
 */
class ComponentInstance(
    @JvmField val context: Context,
    @JvmField val persistenceKey: String,
    @JvmField val consumers: Set<*>,
    @JvmField val userAgent: Provider<com.google.firebase.platforminfo.UserAgentPublisher>,
    @JvmField val executor: Executor,
)
