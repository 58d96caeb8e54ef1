/*
 * Checks two invocation handlers stacked as JDK dynamic proxies over a plain Counter: qa.d_2 wraps
 * the target, and qa.b_2 wraps that proxy together with components.b_4. The test expects a call
 * through the outer proxy to run on the thread of b_4's holder handler. It also expects a throwing
 * method to return its type's default while the exception goes to the internal logger.
 */
package app.products

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The proxies setContact and clearContact go through: the core thread runs the call, an exception is reported and not thrown. */
@RunWith(RobolectricTestRunner::class)
class EmarsysProxyTest {
    interface Counter {
        fun next(): Int

        fun fail(): Boolean
    }

    /**
     * Records the calling thread so the test can tell where next() ran, and fail() always throws.
     */
    class ThreadCounter : Counter {
        var thread: Thread? = null

        override fun next(): Int {
            thread = Thread.currentThread()
            return 7
        }

        override fun fail(): Boolean = throw IllegalStateException("broken")
    }

    @Test
    fun aCallRunsOnTheCoreThreadAndAFailureIsReportedAndAnsweredWithTheDefault() {
        // This call is expected to create the components, since the next line reads them with !!.
        ja.b_2.c(ma.j_2(RuntimeEnvironment.getApplication() as Application, "EMS-1", null, emptyList(), true, null, null, false))
        val components = jc.c_2.a_2.a!!
        val target = ThreadCounter()
        val errorSafe = Proxy.newProxyInstance(target.javaClass.classLoader, target.javaClass.interfaces, qa.d_2(target)) as Counter
        val threadSafe = Proxy.newProxyInstance(errorSafe.javaClass.classLoader, errorSafe.javaClass.interfaces, qa.b_2(errorSafe, components.b_4)) as Counter

        assertEquals(7, threadSafe.next())
        assertEquals(components.b_4.holder.handler.looper.thread, target.thread)
        assertNotEquals(Thread.currentThread(), target.thread)

        // false is Boolean's default and comes back in place of the IllegalStateException, whose
        // toString is the one logged entry.
        assertEquals(false, threadSafe.fail())
        assertEquals(listOf("java.lang.IllegalStateException: broken"), components.internalLogger.entries)
    }
}
