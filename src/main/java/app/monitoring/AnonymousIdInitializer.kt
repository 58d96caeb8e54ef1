package app.monitoring

import app.core.support.StoreCallback
import app.identity.IdentityManager
import app.listeners.SessionCallback
import app.sdk.CoreApi
import java.util.UUID
import kotlin.jvm.internal.Lambda

/**
 * Hands the stored anonymous id to the SDK core, or generates, stores and hands over a new one
 * when none was stored.
 */
class AnonymousIdInitializer(
    owner: IdentityManager,
    @JvmField val storage: SessionCallback,
    @JvmField val sdkCore: CoreApi
) : Lambda<Unit>(1), (UUID?) -> Unit {
    override fun invoke(id: UUID?) {
        // A null id means none was stored; the generated id is passed to storage before the core
        // receives it.
        if (id == null) {
            val generatedId = UUID.randomUUID()
            storage.onSessionStarted(generatedId, StoreCallback(5))
            sdkCore.setAnonymousId(generatedId)
        } else {
            sdkCore.setAnonymousId(id)
        }
    }
}
