// Stand-in for a settable future (renamed): completed once with a value that get() then answers.
package util

import java.util.concurrent.CountDownLatch

class CompletableValue<T> {
    private val done = CountDownLatch(1)
    @Volatile private var value: T? = null

    fun complete(result: T): Boolean {
        if (done.count == 0L) return false
        value = result
        done.countDown()
        return true
    }

    fun get(): T? {
        done.await()
        return value
    }
}
