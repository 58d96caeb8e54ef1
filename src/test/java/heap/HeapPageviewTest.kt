/*
 * Checks pageviews and interactions from view autocapture and from a pageview tracked by hand, all
 * read back from the pending store. Bringing MainActivity up through resume makes the autocapture
 * source store a pageview for the activity and a component transition that adds it. A pageview
 * tracked with its own properties and source then becomes the current one, so custom events
 * tracked after it carry its id. A click on a button is stored as a click interaction holding the
 * button's text.
 */
package heap

import android.widget.Button
import app.pageview.PageviewProperties
import app.pageview.SourceInfo
import autocapture.ViewAutocapture
import com.toolstation.mobile_app.MainActivity
import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import io.heap.core.common.proto.TrackProtos.Interaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URI
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HeapPageviewTest {
    private val ingest = IngestServer.start()

    @Before
    fun setUp() = HeapTestSupport.reset()

    @After
    fun tearDown() = ingest.close()

    @Test
    fun screenViewsPageviewsComponentTransitionsAndClicks() {
        HeapTestSupport.start("5", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        Heap.addSource(ViewAutocapture.instance)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()

        val stored = HeapTestSupport.stored()
        val screen = stored.last { it.hasPageviewStart() }
        assertEquals(MainActivity::class.java.name, screen.pageviewInfo.componentOrClassName)
        assertEquals("view_autocapture", screen.pageviewInfo.sourceLibrary.name)
        // single demands exactly one stored component transition, and its added nodes are just the
        // activity's class name.
        val transition = stored.single { it.event.hasComponentTransition() }
        assertEquals(listOf(MainActivity::class.java.name), transition.event.componentTransition.addedList.map { it.nodeName })

        // Only the URI's path is kept as url.path, /checkout without the query; the number 3 in
        // the last map reads back as the string "3".
        val properties = PageviewProperties("CheckoutScreen", "Checkout", URI("app://shop/checkout?step=2"), mapOf("flow" to "guest"), mapOf("cart" to 3))
        // The non-null pageview returned here holds the id that the stored pageview and the later
        // custom event must both carry.
        val pageview = Heap.trackPageview(properties, Date(), SourceInfo("flutter_bridge", "1.0", "Flutter", emptyMap()))!!
        Heap.track("coupon applied")
        val messages = HeapTestSupport.stored()
        val checkout = messages.last { it.hasPageviewStart() }
        assertEquals(pageview.pageviewInfo.id, checkout.pageviewInfo.id)
        assertEquals("Checkout", checkout.pageviewInfo.title)
        assertEquals("/checkout", checkout.pageviewInfo.url.path)
        assertEquals("3", checkout.pageviewInfo.propertiesMap.getValue("cart").string)
        assertEquals("flutter_bridge", checkout.pageviewInfo.sourceLibrary.name)
        assertEquals(pageview.pageviewInfo.id, messages.last { it.event.custom.name == "coupon applied" }.pageviewInfo.id)

        // The button is only created with the activity as its context and is never placed in a
        // layout; its text becomes the first node's text.
        ViewAutocapture.trackClick(Button(activity).apply { text = "Pay now" }, Date())
        val click = HeapTestSupport.stored().last { it.event.hasInteraction() }.event.interaction
        assertEquals(Interaction.BuiltinKind.BUILTIN_KIND_CLICK, click.builtinKind)
        assertEquals("Pay now", click.nodesList.first().nodeText)
    }
}
