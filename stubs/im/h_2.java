// Stand-in for Firebase Remote Config's set-custom-signals step (R8 name): merges the signals into the holder.
package im;

import java.util.Map;
import java.util.concurrent.Callable;

public class h_2 implements Callable<Void> {
    private final i_2 holder;
    private final d_2 update;

    public h_2(i_2 holder, d_2 update) {
        this.holder = holder;
        this.update = update;
    }

    @Override
    public Void call() {
        synchronized (holder.signals) {
            for (Map.Entry<String, String> entry : update.a.entrySet()) {
                if (entry.getValue() == null) {
                    holder.signals.remove(entry.getKey());
                } else {
                    holder.signals.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return null;
    }
}
