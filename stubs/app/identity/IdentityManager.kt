// Stand-in for Datadog's RUM anonymous-id manager (renamed): reads the stored id and hands it to the core (the tree's AnonymousIdInitializer makes and stores one when none was stored).
package app.identity

import app.listeners.SessionCallback
import app.monitoring.AnonymousIdInitializer
import app.monitoring.TaskResultAdapter
import app.sdk.CoreApi
import com.braintreepayments.api.aa_2

class IdentityManager {
    fun manageAnonymousId(core: CoreApi, store: SessionCallback) {
        store.onPaymentResult(TaskResultAdapter(AnonymousIdInitializer(this, store, core)), aa_2)
    }
}
