// Stand-in for WorkManager's direct executor (package-private in the served jar): runs each task at once on the calling thread.
package executors

import java.util.concurrent.Executor

class DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
