// Stand-in for Datadog's data-cleanup task (R8 name): the strategy it runs (d).
package ae;

public class a_2 {
    public final Object d;

    public a_2(Object strategy) {
        this.d = strategy;
    }
}
