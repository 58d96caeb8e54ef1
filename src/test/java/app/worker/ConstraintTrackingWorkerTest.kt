/*
 * Tests ConstraintTrackingWorker as a wrapper that reads a delegate class name from its input data
 * and runs that worker. Each test enqueues one request through a real WorkManager on Robolectric.
 * It then polls until the work reaches a finished state. If the input names a delegate, the
 * delegate's result and output become the work's own. If no delegate is named, the work fails.
 */
package app.worker

import android.content.Context
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConstraintTrackingWorkerTest {
    /**
     * This is the delegate worker. Its output echoes the "name" input, which shows that the
     * delegate was given the outer work's input data.
     */
    class Greeter(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
        override fun doWork() = Result.success(workDataOf("greeting" to "hello " + inputData.getString("name")))
    }

    /**
     * Enqueues one request with the given input and polls its WorkInfo up to 500 times, 10 ms
     * apart, for about five seconds. The main looper is idled on each turn so that work posted
     * there can run. The last info is returned even if it is still unfinished, so a timeout shows
     * up as a wrong state in the assertion.
     */
    private fun run(input: androidx.work.Data): WorkInfo {
        val context = RuntimeEnvironment.getApplication()
        // WorkManager is set up once per process. Later runs skip this step and reuse it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val request = OneTimeWorkRequest.Builder(ConstraintTrackingWorker::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        var info = workManager.getWorkInfoById(request.id).get()
        for (i in 0 until 500) {
            if (info!!.state.isFinished) break
            Thread.sleep(10)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            info = workManager.getWorkInfoById(request.id).get()
        }
        return info!!
    }

    @Test
    fun theDelegateNamedInTheInputRunsAndItsOutcomeIsTheWorks() {
        val info = run(workDataOf(
            "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME" to Greeter::class.java.name,
            "name" to "Ann",
        ))
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("hello Ann", info.outputData.getString("greeting"))
    }

    @Test
    fun withoutADelegateTheWorkFails() {
        // The input has no class-name key, so there is no delegate to run and the work ends as
        // FAILED.
        assertEquals(WorkInfo.State.FAILED, run(workDataOf("name" to "Ann")).state)
    }
}
