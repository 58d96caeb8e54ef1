// Stand-in for Crashlytics' analytics event logger (renamed): logs events to the analytics connector under the Crashlytics origin.
package analytics;

public class Hashing {
    public final tj.a_2 connector;

    public Hashing(tj.a_2 connector) {
        this.connector = connector;
    }
}
