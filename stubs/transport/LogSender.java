// Stand-in for Firebase Performance's log sender (its uploads are a server's): the log source it sends under, and what it was handed, in memory.
package transport;

import deps.DependencySource;
import java.util.ArrayList;
import java.util.List;
import sending.SenderFactory;

public class LogSender {
    public final DependencySource<SenderFactory> senderFactorySource;
    public final String logSourceName;
    public final List<Object> sent = new ArrayList<>();

    public LogSender(DependencySource<SenderFactory> senderFactorySource, String logSourceName) {
        this.senderFactorySource = senderFactorySource;
        this.logSourceName = logSourceName;
    }

    public synchronized void send(String eventName, Object eventData) {
        sent.add(eventName);
        sent.add(eventData);
    }
}
