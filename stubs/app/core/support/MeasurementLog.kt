// Stand-in for Play measurement's components (obfuscated): a component (g4_2, u2_2) reaches its service host's log (a.f), whose levels are s1_2; d3_2.m checks the log exists.
package app.core.support

typealias s1_2 = MeasurementHost.Channel

open class g4_2(@JvmField val a: MeasurementHost)

class u2_2(host: MeasurementHost) : g4_2(host)

object d3_2 {
    @JvmStatic
    fun m(log: MeasurementHost.Logger?) = MeasurementHost.ensureInitialized(log)
}
