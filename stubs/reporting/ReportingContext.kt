// Stand-in for the Emarsys SDK's request context (renamed): the configuration and the service environment.
package reporting

import configuration.SdkConfiguration

class ReportingContext(
    @JvmField val configuration: SdkConfiguration,
    @JvmField val environment: ServiceEnvironment
)

/** The client service's base URL; the setting that points requests at a server. */
class ServiceEnvironment(private val baseUrl: String) {
    fun baseUrl(): String = baseUrl
}
