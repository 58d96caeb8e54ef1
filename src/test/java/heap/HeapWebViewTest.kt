/*
 * Drives the web view bridge end to end. initialize alone leaves getHeapApi null; attachContext is
 * what starts tracking under environment "9". A bridged click, an opt-out and injected JS settings
 * are then checked through the stored message, the current options and the script evaluated in a
 * registered WebView.
 */
package heap

import android.os.Looper
import android.webkit.WebView
import app.tracking.WebViewHeapFacade
import app.tracking2.InteractionKind
import app.webview.HeapWebViewIntegration
import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.storage.HeapJsSettings
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HeapWebViewTest {
    private val ingest = IngestServer.start()

    @Before
    fun setUp() = HeapTestSupport.reset()

    @After
    fun tearDown() = ingest.close()

    @Test
    fun webViewInitializeAttachOptOutEventsAndSettings() {
        WebViewHeapFacade.initialize("9", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        assertNull(Heap.getHeapApi())
        WebViewHeapFacade.attachContext(RuntimeEnvironment.getApplication(), true)
        assertEquals("9", Heap.getEnvironmentId())

        // The selector has two |-ended segments, yet only one node comes back: @ gives its name, #
        // its id, each . a class joined with spaces, and [href=…] its href.
        WebViewHeapFacade.trackWebViewEvent(InteractionKind.CLICK, "@main;#page;|@a;#pay;.cta;.wide;[href=/pay];|", "Pay")
        val message = HeapTestSupport.stored().last { it.event.hasInteraction() }
        val node = message.event.interaction.nodesList.single()
        assertEquals("a", node.nodeName)
        assertEquals("pay", node.id)
        assertEquals("cta wide", node.nodeHtmlClass)
        assertEquals("/pay", node.href)
        assertEquals("Pay", node.nodeText)
        assertEquals("webview_bridge", message.sourceLibrary.name)

        WebViewHeapFacade.applyOptOut(true)
        // drain() runs any queued work before the options are read.
        HeapTestSupport.drain()
        val options = HeapTestSupport.controller.stateManager.current.options
        assertTrue(options.openHeapEndpoint && options.enableTestMode)

        val webView = WebView(RuntimeEnvironment.getApplication())
        HeapWebViewIntegration.register(webView)
        HeapTestSupport.controller.injectJsSettings(HeapJsSettings(mapOf("captureText" to false)), Date())
        // Idling the main looper runs the work posted there, so the evaluation has happened before
        // lastEvaluatedJavascript is read.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The script assigns window.heapSettings JSON holding the environment and current session
        // ids; the first argument shows the script if the check fails.
        assertTrue(script, script.startsWith("window.heapSettings = ") && "\"envId\":\"9\"" in script && "\"sessionId\":\"${Heap.getSessionId()}\"" in script)
    }
}
