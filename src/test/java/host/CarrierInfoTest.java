/*
 * Checks that the app's carrier-info channel answers from the telephony service's SIM data, and
 * that the main activity takes a granted phone-state permission result; each test builds the
 * activity through its resume step first.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import com.toolstation.mobile_app.MainActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarrierInfoTest {
    private static final String CHANNEL = "plugins.chizi.tech/carrier_info";

    @Test
    public void carrierInfoComesFromTheTelephonyManager() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperatorName("Test Mobile");
        // The test expects this operator code split as its first three digits, 234, for the
        // country code and the remaining 15 for the network code.
        shadowOf(telephony).setSimOperator("23415");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // The helper plays Dart over the engine's executor, so calls go through the same channel
        // the app registers.
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());

        Map<?, ?> info = (Map<?, ?>) dart.invoke(CHANNEL, "getAndroidInfo", null);
        assertEquals("Test Mobile", info.get("carrierName"));
        assertEquals("234", info.get("mobileCountryCode"));
        assertEquals("15", info.get("mobileNetworkCode"));
        // No reply comes for this method on Android, which invoke reports as NOT_IMPLEMENTED.
        assertSame(Dart.NOT_IMPLEMENTED, dart.invoke(CHANNEL, "getIosInfo", null));
    }

    @Test
    public void aGrantedPermissionIsTakenWithoutACrash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // No assertion follows: the test passes as long as this call throws nothing.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
    }
}
