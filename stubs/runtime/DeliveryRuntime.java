// Stand-in for Google datatransport's TransportRuntime: its uploader, which records each forced upload (uploads are a server's).
package runtime;

import java.util.ArrayList;
import java.util.List;

public class DeliveryRuntime {
    static final DeliveryRuntime instance = new DeliveryRuntime();
    public final Uploader uploader = new Uploader();

    public static DeliveryRuntime getInstance() {
        return instance;
    }

    public static class Uploader {
        public final List<DeliveryContext> uploads = new ArrayList<>();

        public synchronized void upload(DeliveryContext context, int attemptNumber) {
            uploads.add(context);
        }
    }
}
