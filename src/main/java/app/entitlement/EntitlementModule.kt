package app.entitlement

import app.access.EntitlementChecker

/** Makes the SDK's entitlement checker. */
object EntitlementModule {
    fun interface Factory {
        fun create(): EntitlementChecker
    }
}
