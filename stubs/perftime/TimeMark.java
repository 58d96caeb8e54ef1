// Stand-in for Firebase Performance's Timer: a point in time, in microseconds.
package perftime;

public class TimeMark {
    public final long micros;

    public TimeMark() {
        this.micros = System.currentTimeMillis() * 1000L;
    }
}
