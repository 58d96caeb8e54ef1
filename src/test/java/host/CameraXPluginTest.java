package host;

import static org.junit.Assert.assertEquals;

import com.toolstation.mobile_app.MainActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraXPluginTest {
    private static final String API = "dev.flutter.pigeon.camera_android_camerax.";

    /** Job 1: Dart's constructors make the objects under Dart's identifiers; a later call finds the recorder by its identifier. */
    @Test
    public void objectsAreCreatedUnderDartsIdentifiers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        Object done = Collections.singletonList(null);
        assertEquals(done, dart.message(API + "CameraSize.pigeon_defaultConstructor", Arrays.asList(1L, 640L, 480L)));
        assertEquals(done, dart.message(API + "AspectRatioStrategy.pigeon_defaultConstructor",
                Arrays.asList(2L, new Dart.Pigeon(130, 1L), new Dart.Pigeon(138, 0L))));
        assertEquals(done, dart.message(API + "Recorder.pigeon_defaultConstructor", Arrays.asList(3L, 1L, null, null)));
        assertEquals(Collections.singletonList(1L), dart.message(API + "Recorder.getAspectRatio", Collections.singletonList(new Dart.Pigeon(128, 3L))));
    }
}
