/*
 * Exercises the Google Maps plugin's Pigeon channels on MainActivity's engine. createMap builds
 * map view 1 before every test, and each test then sends messages named API plus a method name,
 * reading either the decoded reply list or the callbacks recorded in dart.towardsDart. A
 * successful reply prints as a one-item list, and an error prints as its code, message and
 * details. Taps are given in pixels from the view centre (160, 235), the camera target. At zoom
 * 12, 256 pixels span 360 / 2^12 degrees, and the tests place taps on shapes with that arithmetic.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import com.toolstation.mobile_app.MainActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** google_maps_flutter_android through MainActivity's engine: a map view (id 1) over (51.5, -0.12) at zoom 12. */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapsPluginTest {
    private static final String API = "dev.flutter.pigeon.google_maps_flutter_android.";
    private static final String CALLBACK = API + "MapsCallbackApi.";
    private MainActivity activity;
    private Dart dart;

    /**
     * Replies print a position in this same form, <130:[lat, lng]>.
     */
    private static Dart.Pigeon latLng(double latitude, double longitude) {
        return new Dart.Pigeon(130, Arrays.asList(latitude, longitude));
    }

    /**
     * The last item is the cluster manager id; null keeps the marker out of any cluster.
     */
    private static Dart.Pigeon marker(String id, double latitude, double longitude, String clusterManagerId) {
        return new Dart.Pigeon(131, Arrays.asList(id, latLng(latitude, longitude), "title", "snippet", clusterManagerId));
    }

    /**
     * The arguments always travel as one list, so a method with no arguments sends an empty list.
     */
    private Object call(String method, Object... arguments) {
        return dart.message(API + method, Arrays.asList(arguments));
    }

    private Object view() {
        return activity.findViewById(1);
    }

    @Before
    public void createMap() {
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        // The zoom 12.0 here is what the pixel arithmetic in the tests relies on.
        Dart.Pigeon camera = new Dart.Pigeon(129, Arrays.asList(0.0, latLng(51.5, -0.12), 0.0, 12.0));
        Dart.Pigeon configuration = new Dart.Pigeon(138, Collections.singletonList(true));
        // Id 1 is the id that findViewById(1) and getMaps().get(1L) look up.
        call("MapsPlatformViewApi.createView", new Dart.Pigeon(139, Arrays.asList(1L, camera, configuration)));
    }

    @Test
    public void initializesWithThePreferredRendererAndCreatesTheMapView() {
        // The first call answers with <141:0>, and a second call, even with null, gets a
        // three-part error, so the renderer is chosen only once here.
        assertEquals("[<141:0>]", String.valueOf(call("MapsInitializerApi.initializeWithPreferredRenderer", new Dart.Pigeon(141, 0L))));
        assertEquals("[Renderer already initialized, Renderer initialization called multiple times, null]",
                String.valueOf(call("MapsInitializerApi.initializeWithPreferredRenderer", (Object) null)));
        assertTrue(view() instanceof android.view.View);
    }

    @Test
    public void markersShapesAndClustersAreAddedChangedAndRemoved() {
        // The cluster manager "shops" has to exist before markers a and b name it.
        call("MapsApi.updateClusterManagers.1", Collections.singletonList(new Dart.Pigeon(136, Collections.singletonList("shops"))), Collections.emptyList());
        call("MapsApi.updateMarkers.1", Arrays.asList(marker("a", 51.5, -0.12, "shops"), marker("b", 51.5, -0.12, "shops"), marker("c", 51.6, -0.2, null)),
                Collections.emptyList(), Collections.emptyList());
        call("MapsApi.updatePolygons.1", Collections.singletonList(new Dart.Pigeon(132, Arrays.asList("zone", Arrays.asList(latLng(51.5, -0.12), latLng(51.6, -0.1))))),
                Collections.emptyList(), Collections.emptyList());

        // two markers of one cluster manager drawn together are tapped as their cluster
        Dart.touch(activity.findViewById(1), 160, 235, false);
        // Markers a and b both sit at the centre's target (51.5, -0.12), so one tap there reports
        // cluster shops at that position with both ids.
        assertEquals(CALLBACK + "onClusterTap.1 message [<140:[shops, <130:[51.5, -0.12]>, [a, b]]>]", dart.towardsDart.get(0));
        // moved away, "b" is a marker of its own; removed, "a" has no info window to show
        call("MapsApi.updateMarkers.1", Collections.emptyList(), Collections.singletonList(marker("b", 51.6, -0.2, "shops")), Collections.singletonList("a"));
        // The third list of the previous update removed "a", so its lookup fails with the invalid
        // markerId error.
        assertEquals("[Invalid markerId, showInfoWindow called with invalid markerId, null]", String.valueOf(call("MapsApi.showInfoWindow.1", "a")));
        // Marker c has no cluster manager, so its info window opens directly and reads as shown
        // until hideInfoWindow.
        assertEquals("[null]", String.valueOf(call("MapsApi.showInfoWindow.1", "c")));
        assertEquals("[true]", String.valueOf(call("MapsApi.isInfoWindowShown.1", "c")));
        call("MapsApi.hideInfoWindow.1", "c");
        assertEquals("[false]", String.valueOf(call("MapsApi.isInfoWindowShown.1", "c")));
        call("MapsApi.updatePolygons.1", Collections.emptyList(), Collections.emptyList(), Collections.singletonList("zone"));
        // a tile overlay's cache is cleared on the renderer
        call("MapsApi.updateTileOverlays.1", Collections.singletonList(new Dart.Pigeon(143, Collections.singletonList("tiles"))),
                Collections.emptyList(), Collections.emptyList());
        assertEquals("[null]", String.valueOf(call("MapsApi.clearTileCache.1", "tiles")));
        app.mapsplugin.GoogleMapsPlugin plugin = (app.mapsplugin.GoogleMapsPlugin) activity.getFlutterEngine().getPlugins().get(app.mapsplugin.GoogleMapsPlugin.class);
        // Map 1 keeps the overlay under "tiles", and its counter records the single clear made
        // above.
        assertEquals(1, plugin.getMaps().get(1L).googleMap.getTileOverlays().get("tiles").getCacheClears());
        // a circle (added through the tree's core/j_2) 256 pixels west of the centre is tapped there
        double degrees = 360 / Math.pow(2, 12);
        call("MapsApi.updateCircles.1", Collections.singletonList(new Dart.Pigeon(134, Arrays.asList("ring", latLng(51.5, -0.12 - degrees)))),
                Collections.emptyList(), Collections.emptyList());
        Dart.touch(activity.findViewById(1), 160 - 256, 235, false);
        // Only the last entry is checked, because the earlier cluster tap is already recorded.
        assertEquals(CALLBACK + "onCircleTap.1 message [ring]", dart.towardsDart.get(dart.towardsDart.size() - 1));
    }

    @Test
    public void aPolygonWithNoPointsIsAdded() {
        // An empty point list is accepted with a [null] reply, not an error.
        assertEquals("[null]", String.valueOf(call("MapsApi.updatePolygons.1", Collections.singletonList(new Dart.Pigeon(132, Arrays.asList("zone", Collections.emptyList()))),
                Collections.emptyList(), Collections.emptyList())));
    }

    @Test
    public void cameraMovesAndTheInspectorReadsTheUiSettings() {
        call("MapsApi.moveCamera.1", new Dart.Pigeon(137, Arrays.asList("newLatLngZoom", latLng(48.85, 2.35), 15.0)));
        assertEquals("[15.0]", String.valueOf(call("MapsApi.getZoomLevel.1")));
        // the view's centre is the camera's target
        assertEquals("[<130:[48.85, 2.35]>]", String.valueOf(call("MapsApi.getLatLng.1", new Dart.Pigeon(144, Arrays.asList(160L, 235L)))));
        // a LatLng 128 pixels east and south of the centre (360 / 2^23 degrees a pixel at zoom 15) has its screen point there, which getLatLng turns back into it
        List<?> point = (List<?>) call("MapsApi.getScreenCoordinate.1", latLng(48.85 - 128 * 360 / Math.pow(2, 23), 2.35 + 128 * 360 / Math.pow(2, 23)));
        assertEquals("[<144:[288, 363]>]", String.valueOf(point));
        assertEquals("[<130:[48.8445068359375, 2.3554931640625]>]", String.valueOf(call("MapsApi.getLatLng.1", point.get(0))));
        // the projection's visible region: the 320x470 view's corners, 256 * 2^15 pixels to 360 degrees
        double scale = 256 * Math.pow(2, 15) / 360;
        assertEquals("[<142:[<130:[" + (48.85 + 235 / scale) + ", " + (2.35 + 160 / scale) + "]>, <130:[" + (48.85 - 235 / scale) + ", "
                + (2.35 - 160 / scale) + "]>]>]", String.valueOf(call("MapsApi.getVisibleRegion.1")));
        call("MapsApi.animateCamera.1", new Dart.Pigeon(137, Arrays.asList("zoomBy", -2.0)), 300L);
        // zoomBy -2.0 takes the zoom from 15 to 13.0 and leaves the target in place.
        assertEquals("[<129:[0.0, <130:[48.85, 2.35]>, 0.0, 13.0]>]", String.valueOf(call("MapsInspectorApi.getCameraPosition.1")));
        // "fly" is not a known update kind, so the call is refused with an Invalid camera update
        // error.
        assertEquals("[Invalid camera update, Unknown camera update fly, null]",
                String.valueOf(call("MapsApi.moveCamera.1", new Dart.Pigeon(137, Collections.singletonList("fly")))));

        // Of the eleven values sent, the checks below show that only zoom gestures and traffic
        // read true.
        call("MapsApi.updateMapConfiguration.1", new Dart.Pigeon(138, Arrays.asList(null, false, false, false, false, null, null, null, false, false, true)));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.isCompassEnabled.1")));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.isMapToolbarEnabled.1")));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.areRotateGesturesEnabled.1")));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.areScrollGesturesEnabled.1")));
        assertEquals("[true]", String.valueOf(call("MapsInspectorApi.areZoomGesturesEnabled.1")));
        assertEquals("[true]", String.valueOf(call("MapsInspectorApi.isTrafficEnabled.1")));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.areBuildingsEnabled.1")));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.isMyLocationButtonEnabled.1")));
        assertEquals("[false]", String.valueOf(call("MapsInspectorApi.isLiteModeEnabled.1")));
    }

    @Test
    public void tapsLongPressesMarkerTapsAndCameraMovesReachDart() {
        call("MapsApi.updateMarkers.1", Collections.singletonList(marker("store", 51.5, -0.12, null)), Collections.emptyList(), Collections.emptyList());
        // 256 pixels are 360 / 2^12 degrees at zoom 12
        double degrees = 360 / Math.pow(2, 12);
        call("MapsApi.updatePolygons.1", Collections.singletonList(new Dart.Pigeon(132, Arrays.asList("zone",
                Arrays.asList(latLng(51.5, -0.12 - degrees), latLng(51.6, -0.1))))), Collections.emptyList(), Collections.emptyList());
        // This first tap hits marker "store" and opens its info window, which is why the identical
        // second tap is reported as onInfoWindowTap.
        Dart.touch(activity.findViewById(1), 160, 235, false);
        // the marker's info window is open now: a second tap is on it
        Dart.touch(activity.findViewById(1), 160, 235, false);
        // 256 pixels left lands on the polygon's first vertex, at longitude -0.12 - degrees.
        Dart.touch(activity.findViewById(1), 160 - 256, 235, false);
        // 256 pixels right hits nothing, so onTap reports longitude -0.12 + 0.087890625 =
        // -0.032109375.
        Dart.touch(activity.findViewById(1), 160 + 256, 235, false);
        // The true flag makes this a long press. 128 pixels down is half of 256, so the reported
        // latitude is 51.5 - 0.0439453125 = 51.4560546875.
        Dart.touch(activity.findViewById(1), 160, 235 + 128, true);
        // The move yields onCameraMoveStarted with no payload, then onCameraMove with the
        // unchanged target at zoom 14.0.
        call("MapsApi.moveCamera.1", new Dart.Pigeon(137, Arrays.asList("zoomTo", 14.0)));
        List<String> calls = dart.towardsDart;
        assertEquals(Arrays.asList(
                CALLBACK + "onMarkerTap.1 message [store]",
                CALLBACK + "onInfoWindowTap.1 message [store]",
                CALLBACK + "onPolygonTap.1 message [zone]",
                CALLBACK + "onTap.1 message [<130:[51.5, " + (-0.12 + degrees) + "]>]",
                CALLBACK + "onLongPress.1 message [<130:[" + (51.5 - degrees / 2) + ", -0.12]>]",
                CALLBACK + "onCameraMoveStarted.1 null",
                CALLBACK + "onCameraMove.1 message [<129:[0.0, <130:[51.5, -0.12]>, 0.0, 14.0]>]"), calls);
    }

    @Test
    public void aSnapshotIsAPng() {
        // The reply's only item is the image's bytes.
        List<?> reply = (List<?>) call("MapsApi.takeSnapshot.1");
        byte[] png = (byte[]) reply.get(0);
        // The decoded width of 320 matches the view's width, and the leading four bytes are
        // compared with fixed values.
        assertEquals(320, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals("[-119, 80, 78, 71]", Arrays.toString(Arrays.copyOf(png, 4)));
    }
}
