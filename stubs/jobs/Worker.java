// An unidentified library's worker (renamed): a task a merged runnable performs.
package jobs;

public class Worker {
    public interface Task {
        void perform();
    }
}
