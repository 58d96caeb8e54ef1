// Stand-in for Play measurement's connection to its service (obfuscated; the measurement service isn't on this machine): the bound service, if any, and when it was last called.
package app.core.support

import android.os.Bundle
import android.os.RemoteException

class ServiceConnector(@JvmField val host: MeasurementHost) {
    /** The bound measurement service; null while none is bound. */
    @JvmField
    var service: Service? = null

    @JvmField
    var lastServiceCall = 0L

    fun recordServiceCall() {
        lastServiceCall = System.currentTimeMillis()
    }

    interface Service {
        @Throws(RemoteException::class)
        fun sendConsentSettings(request: ConsentRequest?)
    }
}

/** The consent settings sent to the measurement service. */
class ConsentRequest(@JvmField val settings: Bundle)

/** Measurement's collection switch: the value set, and whether it was stored for later runs. */
class MeasurementScope {
    @JvmField
    var enabled: Boolean? = null

    @JvmField
    var stored = false

    fun updateEnabled(store: Boolean, enabled: Boolean?) {
        this.enabled = enabled
        stored = store
    }
}
