// Stand-in for Google datatransport's TransportContext: the backend and priority events go with.
package runtime;

import transport.ComposeNodeBuilder;

public class DeliveryContext {
    public final String backendName;
    public final ComposeNodeBuilder priority;

    public DeliveryContext(String backendName, ComposeNodeBuilder priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public DeliveryContext withPriority(ComposeNodeBuilder priority) {
        return new DeliveryContext(backendName, priority);
    }
}
