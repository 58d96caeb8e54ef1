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

    /**
     * Job 1: the 4:3 strategy that falls back automatically is CameraX's constant; a recorder made
     * without a quality selector answers CameraX's default one, which Dart first hears of as a new instance.
     */
    @Test
    public void strategyConstantsAndTheRecordersQualitySelector() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        Object done = Collections.singletonList(null);
        assertEquals(done, dart.message(API + "AspectRatioStrategy.ratio_4_3FallbackAutoStrategy", Collections.singletonList(5L)));
        assertEquals(done, dart.message(API + "Recorder.pigeon_defaultConstructor", Arrays.asList(6L, null, null, null)));
        assertEquals("[<128:65536>]", String.valueOf(dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 6L)))));
        assertEquals(Collections.singletonList(API + "QualitySelector.pigeon_newInstance message [65536]"), dart.towardsDart);
        // The same selector keeps its identifier.
        assertEquals("[<128:65536>]", String.valueOf(dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 6L)))));
        assertEquals(1, dart.towardsDart.size());
        assertEquals(done, dart.message(API + "ResolutionStrategy.highestAvailableStrategy", Collections.singletonList(7L)));
        // Dart's hot restart clears the instances: the recorder is gone, and the call on it fails before replying.
        assertEquals(done, dart.message(API + "PigeonInternalInstanceManager.clear", null));
        assertEquals(null, dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 6L))));
    }
}
