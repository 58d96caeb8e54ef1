/*
 * Checks two things MainActivity wires up at start. First, the Firebase messaging token reaches
 * the Dorsalin SDK. Second, a permissions method channel holds each requestPermission reply until
 * the user answers.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import com.dorsalin.sdk.Dorsalin;
import com.google.firebase.messaging.FirebaseMessaging;
import com.toolstation.mobile_app.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theGmsTokenIsHandedToTheDorsalinPlugin() {
        Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Draining the main looper lets the token task and its callbacks finish before the push
        // token is read. Without this, the comparison could run too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Dorsalin.INSTANCE.getPushToken());
    }

    @Test
    public void dartAsksForPermissionsOnTheAppsChannelAndHearsGrantedOrDenied() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        String channel = "com.toolstation.mobile_app/permissions";
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        // The first pass grants camera and expects true. The second denies fine location and
        // expects false.
        for (int i = 0; i < 2; i++) {
            List<Object> replies = new ArrayList<>();
            dart.sendCall(channel, "requestPermission", permissions[i], replies::add);
            // Nothing has replied yet, because the reply waits for the permission answer.
            assertEquals(List.of(), replies);
            assertEquals("[" + permissions[i] + "]", Dart.grant(activity, i == 0).split(" ")[0]);
            assertEquals(List.of(i == 0), replies);
            // The pending result is cleared after each answer, so the second request starts with
            // none held.
            assertNull(activity.getPendingResult());
        }
        assertSame(Dart.NOT_IMPLEMENTED, dart.invoke(channel, "checkPermission", permissions[0]));
    }
}
