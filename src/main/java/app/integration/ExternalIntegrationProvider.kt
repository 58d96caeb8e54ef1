package app.integration

/**
 * The integration that hears about this SDK's pageviews and sessions (the replay SDK's), once one
 * registers.
 */
class ExternalIntegrationProvider {
    @Volatile
    var value: PageviewEventListener? = null
}
