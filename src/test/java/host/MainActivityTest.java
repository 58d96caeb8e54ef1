package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.dorsalin.sdk.Dorsalin;
import com.google.firebase.messaging.FirebaseMessaging;
import com.toolstation.mobile_app.MainActivity;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Records what a Dart call is answered with. */
    private static final class Answers implements MethodChannel.Result {
        final List<Object> successes = new ArrayList<>();

        @Override
        public void success(Object result) {
            successes.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            throw new AssertionError(errorCode);
        }

        @Override
        public void notImplemented() {
            throw new AssertionError("notImplemented");
        }
    }

    @Test
    public void theGmsTokenIsHandedToTheDorsalinPlugin() {
        Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Dorsalin.INSTANCE.getPushToken());
    }

    @Test
    public void aPermissionRequestIsAnsweredThroughPendingResultGrantedOrDenied() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        int[][] outcomes = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}};
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        for (int i = 0; i < 2; i++) {
            Answers answers = new Answers();
            activity.requestPermission(permissions[i], answers);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(new String[] {permissions[i]}, request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, outcomes[i]);
            assertEquals(List.of(i == 0), answers.successes);
            assertNull(activity.getPendingResult());
        }
    }
}
