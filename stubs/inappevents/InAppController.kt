// Emarsys SDK stand-ins: the in-app event controller and the request manager the event-state handler takes (the servers aren't here).
package inappevents

import android.app.Application
import repository.Repository
import timestamp.TimestampProvider
import timing.UuidProvider

class InAppController(
    @JvmField val application: Application,
    @JvmField val timestampProvider: TimestampProvider,
    @JvmField val uuidProvider: UuidProvider,
    @JvmField val coreHandler: Any?,
)

class RequestManager(@JvmField val repository: Repository)
