/*
 * Drives the SDK's method channel as Dart would, against a MainActivity started under Robolectric.
 * It checks that each setter's value comes back from the matching getter, that tracked events are
 * flushed with the default properties merged in, and that segment data reaches Dart until its
 * callback is unregistered. Each test builds its own activity and Dart helper. invoke returns the
 * plain reply, a FlutterException for an error, or Dart.NOT_IMPLEMENTED. Calls the plugin makes
 * towards Dart collect as text in dart.towardsDart, which the second test clears between steps.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorsalin.sdk.Dorsalin;
import com.toolstation.mobile_app.MainActivity;
import io.flutter.plugin.common.FlutterException;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorsalinPluginTest {
    private static final String CHANNEL = "com.dorsalin/dorsalin";

    /**
     * A new activity per call gives each test its own engine and helper; the two tests use
     * different project tokens.
     */
    private static Dart dart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        return new Dart(activity.getFlutterEngine().getDartExecutor());
    }

    @Test
    public void eachKindOfDeferredCallIsAnsweredOnDartsResult() {
        Dart dart = dart();
        // Each setter replies null, and the getter right after it returns the same value: the
        // string modes, the integer period and the properties map.
        assertNull(dart.invoke(CHANNEL, "configure", Map.of("projectToken", "project-1")));
        assertEquals(true, dart.invoke(CHANNEL, "isConfigured", null));
        assertNull(dart.invoke(CHANNEL, "setLogLevel", "verbose"));
        assertEquals("verbose", dart.invoke(CHANNEL, "getLogLevel", null));
        assertNull(dart.invoke(CHANNEL, "setFlushMode", "appClose"));
        assertEquals("appClose", dart.invoke(CHANNEL, "getFlushMode", null));
        assertNull(dart.invoke(CHANNEL, "setFlushPeriod", 90));
        assertEquals(90, dart.invoke(CHANNEL, "getFlushPeriod", null));
        assertNull(dart.invoke(CHANNEL, "setDefaultProperties", Map.of("platform", "android")));
        assertEquals(Map.of("platform", "android"), dart.invoke(CHANNEL, "getDefaultProperties", null));

        assertNull(dart.invoke(CHANNEL, "trackEvent", Map.of("eventType", "purchase", "properties", Map.of("total", 3))));
        // The first flush after trackEvent answers true and the repeated flush answers false.
        assertEquals(true, dart.invoke(CHANNEL, "flushData", null));
        assertEquals(false, dart.invoke(CHANNEL, "flushData", null));
        List<kotlin.Pair<String, Map<String, Object>>> sent = Dorsalin.INSTANCE.getFlushedEvents();
        // The last flushed pair carries the event type and the default properties merged with the
        // event's own: platform=android plus total=3.
        assertEquals(new kotlin.Pair<>("purchase", Map.of("platform", "android", "total", 3)), sent.get(sent.size() - 1));

        assertNull(dart.invoke(CHANNEL, "identifyCustomer", Map.of("customerIds", Map.of("registered", "ann"), "properties", Map.of("plan", "pro"))));
        // Identifying with the property plan=pro yields one segment {segmentation_id: plan, id:
        // pro}; after anonymize the same query yields an empty list.
        assertEquals(List.of(Map.of("segmentation_id", "plan", "id", "pro")), dart.invoke(CHANNEL, "getSegments", "plan"));
        assertNull(dart.invoke(CHANNEL, "anonymize", null));
        assertEquals(List.of(), dart.invoke(CHANNEL, "getSegments", "plan"));

        // A flush mode outside the accepted names is answered with an error whose code is the
        // plugin's name, not with null.
        FlutterException wrongMode = (FlutterException) dart.invoke(CHANNEL, "setFlushMode", "sometimes");
        assertEquals("DorsalinPlugin", wrongMode.code);
        // A method name the channel does not handle is answered with the not-implemented marker
        // rather than an error.
        assertSame(Dart.NOT_IMPLEMENTED, dart.invoke(CHANNEL, "fetchRecommendations", null));
    }

    @Test
    public void segmentationDataReachesDartsCallbackUntilUnregistered() {
        Dart dart = dart();
        dart.invoke(CHANNEL, "configure", Map.of("projectToken", "project-2"));
        // With includeFirstLoad true, registering sends a newSegments call at once, carrying the
        // returned instance id and empty data because no tier property is set yet.
        String id = (String) dart.invoke(CHANNEL, "registerSegmentationDataCallback", Map.of("exposingCategory", "tier", "includeFirstLoad", true));
        assertEquals(List.of(CHANNEL + " method newSegments {instanceId=" + id + ", data=[]}"), dart.towardsDart);
        // Clearing the list means the next assertion sees only the calls caused by the following
        // step.
        dart.towardsDart.clear();

        dart.invoke(CHANNEL, "identifyCustomer", Map.of("customerIds", Map.of(), "properties", Map.of("tier", "gold")));
        // Setting tier=gold matches the exposing category "tier", so Dart gets the segment
        // {segmentation_id: tier, id: gold} for the same instance id.
        assertEquals(List.of(CHANNEL + " method newSegments {instanceId=" + id + ", data=[{segmentation_id=tier, id=gold}]}"), dart.towardsDart);
        dart.towardsDart.clear();

        // Unregistering answers true once and false for an id that is already gone; after that,
        // setting tier=silver sends nothing towards Dart.
        assertEquals(true, dart.invoke(CHANNEL, "unregisterSegmentationDataCallback", id));
        assertEquals(false, dart.invoke(CHANNEL, "unregisterSegmentationDataCallback", id));
        dart.invoke(CHANNEL, "identifyCustomer", Map.of("customerIds", Map.of(), "properties", Map.of("tier", "silver")));
        assertTrue(dart.towardsDart.isEmpty());
    }
}
