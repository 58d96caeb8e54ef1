package heap.storage

import java.util.concurrent.ThreadFactory

internal class DaemonThreadFactory(
    /**
     * The name that will be used for the threads managed by this factory.
     */
    private val threadName: String,
) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        // Daemon threads do not keep the process alive; every thread gets the same name.
        return Thread(r, threadName).also { it.isDaemon = true }
    }
}
