/*
 * Checks under Robolectric that a block launched on Dispatchers.Main is only queued on the main
 * looper and runs on that looper's thread once the looper is idled. Without idle() the list would
 * stay empty and single() would throw.
 */
package services

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainDispatcherTest {
    @Test
    fun dispatchersMainRunsBlocksOnTheMainLooper() {
        val threads = mutableListOf<Thread>()
        assertEquals("Dispatchers.Main", Dispatchers.Main.toString())
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main) { threads.add(Thread.currentThread()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, threads.single())
    }
}
