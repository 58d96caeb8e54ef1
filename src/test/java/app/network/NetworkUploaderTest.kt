/*
 * Exercises three NetworkUploader constructors. The first turns an HTTP response into an
 * UploadResult through an UploadManager. The second reports connectivity to a loader's callbacks
 * and is run against Robolectric's shadowed ConnectivityManager. The third evicts document keys
 * from a Store on commit.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsService
import app.analytics.Logger
import app.analytics.UploadManager
import app.analytics.UploadResult
import app.analytics.UploadRow
import app.analytics.UploadStatusRecord
import app.documents.DocumentKey
import app.loader.LoaderCallbacks
import app.store.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class NetworkUploaderTest {
    @Test
    fun anUploadResponseIsRecordedAsSuccessBackoffOrFailure() {
        val service = AnalyticsService(Logger())
        // Each pair is a status code and a transport error. The expected results are 204 to
        // SUCCESS, 503 to BACKOFF, 500 to FAILURE, and a 200 that came with an exception also to
        // FAILURE. All four uploaders share one service.
        val outcomes = listOf(204 to null, 503 to null, 500 to null, 200 to RuntimeException("reset")).map { (code, error) ->
            val waiter = AtomicReference<UploadResult>()
            NetworkUploader(UploadManager(service), waiter, UploadRow(7, "meta")).handleResponse("https://tag", code, error, null, null)
            waiter.get()
        }
        assertEquals(listOf(UploadResult.SUCCESS, UploadResult.BACKOFF, UploadResult.FAILURE, UploadResult.FAILURE), outcomes)
        // The shared store's second record is expected to carry 2 together with the row's 7 and
        // "meta".
        assertEquals(UploadStatusRecord(2, 7, "meta"), service.getStore().records[1])
    }

    @Test
    fun theImageLoaderHearsWhenTheLastNetworkIsLost() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        // The active network is given the INTERNET capability so the uploader starts out
        // connected.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        val loader = Any()
        val callbacks = LoaderCallbacks(loader)
        val uploader = NetworkUploader(manager, callbacks)
        assertTrue(uploader.isConnected)

        // single() also asserts that the uploader registered exactly one network callback. Losing
        // that network flips callbacks.online to false.
        shadowOf(manager).networkCallbacks.single().onLost(network)
        assertFalse(callbacks.online)
        // shutdown is expected to unregister the callback, leaving the manager with none.
        uploader.shutdown()
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }

    @Test
    fun aCommitEvictsOnlyTheKeysNothingReferences() {
        val store = Store()
        val (held, free) = DocumentKey("shops/1") to DocumentKey("shops/2")
        store.cache.addAll(listOf(held, free))
        // Target 3 references held, while nothing references free, so the commit keeps held and
        // evicts free.
        store.targets.index.add(3, held)
        val delegate = NetworkUploader(store)
        delegate.reset()
        delegate.addPending(held)
        delegate.addPending(free)
        delegate.onTransactionCommitted()
        assertEquals(setOf(held), store.cache)
    }
}
