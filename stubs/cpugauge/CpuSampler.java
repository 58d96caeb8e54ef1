// Stand-in for Firebase Performance's CPU gauge collector: samples this process's CPU times from /proc.
package cpugauge;

import com.google.firebase.perf.v1.CpuMetricReading;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import perftime.TimeMark;

public class CpuSampler {
    static final long CLOCK_TICKS_PER_SECOND = 100;
    public final List<CpuMetricReading> readings = new CopyOnWriteArrayList<>();
    final String statFile;

    public CpuSampler(String statFile) {
        this.statFile = statFile;
    }

    /** The process's user and system CPU time at the mark, or null when /proc can't be read. */
    public CpuMetricReading collectReading(TimeMark mark) {
        if (mark == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(statFile))) {
            String[] fields = reader.readLine().split(" ");
            long utime = Long.parseLong(fields[13]);
            long stime = Long.parseLong(fields[14]);
            long toMicros = 1_000_000L / CLOCK_TICKS_PER_SECOND;
            return new CpuMetricReading(mark.micros, utime * toMicros, stime * toMicros);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
