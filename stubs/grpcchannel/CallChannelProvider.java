// Stand-in for Cloud Firestore's gRPC call provider (renamed): its connectivity timer and async queue.
package grpcchannel;

import asyncutil.TaskQueue;
import java.util.Timer;

public class CallChannelProvider extends loading.TaskLoader {
    public Timer connectivityAttemptTimer;
    public final TaskQueue asyncQueue = new TaskQueue();
}
