// Stand-in for Cloud Firestore's channel-making job (R8 lambda): makes the loader's channel, a plain object here (no server).
package loading;

import java.util.concurrent.Callable;

public class LoaderCallable implements Callable<Object> {
    final TaskLoader loader;
    final int kind;

    public LoaderCallable(TaskLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new Object();
    }
}
