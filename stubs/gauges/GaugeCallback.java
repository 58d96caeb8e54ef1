// Stand-in for the Firebase Performance type that GaugeManager's collection job takes (not served).
package gauges;

public interface GaugeCallback {
}
