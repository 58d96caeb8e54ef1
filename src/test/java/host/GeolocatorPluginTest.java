/*
 * Drives the geolocator Android plugin over its method channel from a Robolectric-built
 * MainActivity and checks each reply against the permission, provider and package state the test
 * sets up. A failing call hands back a FlutterException, whose code is compared. The steps depend
 * on their order: the permission grant comes first, then the LocationManager's providers, and last
 * an installed Play services package that sends the position calls through fused location.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import com.toolstation.mobile_app.MainActivity;
import io.flutter.plugin.common.FlutterException;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeolocatorPluginTest {
    private static final String CHANNEL = "flutter.baseflow.com/geolocator_android";

    @Test
    public void serviceCheckAndPositionComeFromTheLocationProviders() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Wrapping the resumed activity's DartExecutor sends each invoke to the plugins on that
        // engine.
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        // a position before the permission is granted is refused
        assertEquals("permissionDenied", ((FlutterException) dart.invoke(CHANNEL, "getCurrentPosition", Collections.emptyMap())).code);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once fine location is granted, checkPermission replies with the integer 2, the only
        // value this test pins.
        assertEquals(2, dart.invoke(CHANNEL, "checkPermission", null));

        // the platform's LocationManager: no provider enabled, then GPS with a fresh position
        android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With both providers off, the service check must report false, and a position request now
        // fails with locationServicesDisabled instead of permissionDenied.
        shadowOf(manager).setProviderEnabled("gps", false);
        shadowOf(manager).setProviderEnabled("network", false);
        assertEquals(false, dart.invoke(CHANNEL, "isLocationServiceEnabled", null));
        assertEquals("locationServicesDisabled", ((FlutterException) dart.invoke(CHANNEL, "getCurrentPosition", Collections.emptyMap())).code);
        Dart.locate(activity, "gps", 51.5, -0.12);
        // After locate gives gps a position, the service check turns true and that same latitude
        // and longitude come back.
        assertEquals(true, dart.invoke(CHANNEL, "isLocationServiceEnabled", null));
        Map<?, ?> position = (Map<?, ?>) dart.invoke(CHANNEL, "getCurrentPosition", Collections.emptyMap());
        assertEquals(51.5, position.get("latitude"));
        assertEquals(-0.12, position.get("longitude"));

        // with Play services installed, through its fused location: the settings check and the network's newer position
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
        // GPS is off again, so only the network position at (48.85, 2.35) can answer both the last
        // known and the current position.
        shadowOf(manager).setProviderEnabled("gps", false);
        Dart.locate(activity, "network", 48.85, 2.35);
        assertEquals(true, dart.invoke(CHANNEL, "isLocationServiceEnabled", null));
        assertEquals(48.85, ((Map<?, ?>) dart.invoke(CHANNEL, "getLastKnownPosition", Collections.emptyMap())).get("latitude"));
        assertEquals(2.35, ((Map<?, ?>) dart.invoke(CHANNEL, "getCurrentPosition", Collections.emptyMap())).get("longitude"));
    }
}
