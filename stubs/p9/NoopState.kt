// Stand-in for Datadog's empty feature state (renamed).
package p9

class NoopState(@JvmField val value: Any?) : m9.State
