// Stand-in for Firebase datatransport's synchronization guard (renamed): runs a critical section under its lock.
package guard;

public class Guard {
    public interface Section {
        Object run();
    }

    public synchronized Object runCriticalSection(Section section) {
        return section.run();
    }
}
