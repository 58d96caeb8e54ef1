package app.access

import app.features.Entitlement

/**
 * Whether an environment is entitled to an option. Entitlements come with an environment's
 * settings from the server; an environment with none granted is entitled to nothing.
 */
class EntitlementChecker {
    private val granted = HashMap<String, Set<Entitlement>>()

    fun isEntitled(environmentId: String, entitlement: Entitlement): Boolean =
        synchronized(granted) { granted[environmentId]?.contains(entitlement) == true }

    fun grant(environmentId: String, entitlements: Set<Entitlement>) {
        synchronized(granted) { granted[environmentId] = entitlements }
    }
}
