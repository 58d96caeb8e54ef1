// Stand-in for Datadog's SDK context (renamed; its data is a server's): the site and the context's values.
package telemetry

class SdkContext(@JvmField val site: String, @JvmField val values: Map<String, Any?>)
