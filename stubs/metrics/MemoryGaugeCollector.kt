// Stand-in for Firebase Performance's memory gauge collector under a further name: gauges'.
package metrics

typealias MemoryGaugeCollector = gauges.MemoryCollector
