/*
 * Exercises the image picker's pigeon API end to end inside MainActivity. Each call is sent as
 * Dart would send it. The activity's pending pick is then completed through Dart.pick, or a
 * permission prompt is answered through Dart.grant first. The reply list is checked for copied
 * file paths. A pick stays pending until the picker answers, so a second call in that window is
 * refused, and each later case clears reply before sending again.
 */
package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import com.toolstation.mobile_app.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerPluginTest {
    private static final String API = "dev.flutter.pigeon.image_picker_android.ImagePickerApi.";
    /**
     * Video options whose one field is null, so no maximum duration is set. The camera case below
     * passes 30L in the same slot.
     */
    private static final Dart.Pigeon VIDEO = new Dart.Pigeon(134, Collections.singletonList(null));

    /**
     * Builds the source argument: the given number nested under tag 130 inside a tag 135 value
     * whose second field is null. The tests pass 1 for the gallery and 0 where the camera is used.
     */
    private static Dart.Pigeon source(int source) {
        return new Dart.Pigeon(135, Arrays.asList(new Dart.Pigeon(130, source), null));
    }

    /**
     * Builds the general options under tag 131. The first field allows picking several items, and
     * the other two fields stay false and null.
     */
    private static Dart.Pigeon options(boolean multiple) {
        return new Dart.Pigeon(131, Arrays.asList(multiple, false, null));
    }

    @Test
    public void picksComeBackAsCopiesOfWhatThePickerGave() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        File a = new File(activity.getCacheDir(), "a.png");
        File b = new File(activity.getCacheDir(), "b.mp4");
        Files.write(a.toPath(), new byte[] {1, 2, 3});
        Files.write(b.toPath(), new byte[] {4, 5});
        // The first two fields are the maximum width and height, left null here. The scaling case
        // below sets them to 40.0.
        Dart.Pigeon imageOptions = new Dart.Pigeon(132, Arrays.asList(null, null, 100L));

        // several images from the gallery; the reply comes once the picker returns
        List<Object> reply = new java.util.ArrayList<>();
        // send returns before the picker answers. reply::add receives the envelope only once
        // Dart.pick completes the activity result.
        dart.send(API + "pickImages", Arrays.asList(source(1), imageOptions, options(true)), reply::add);
        // a second pick while the first waits is refused
        assertEquals(Arrays.asList("already_active", "Image picker is already active", null),
                dart.message(API + "pickVideos", Arrays.asList(source(1), VIDEO, options(false))));
        // Dart.pick hands both files back as the picker's result. It returns a description of the
        // intent that was launched, here a GET_CONTENT for image types.
        assertEquals("android.intent.action.GET_CONTENT image/* 2346", Dart.pick(activity, Arrays.asList(a.getPath(), b.getPath())));
        // The reply is the pigeon envelope list, and its first element is the list of returned
        // paths.
        List<?> paths = (List<?>) ((List<?>) reply.get(0)).get(0);
        assertEquals(2, paths.size());
        // Each returned path is a new file holding the picked bytes and keeping the source name,
        // so b.mp4 comes back even from an image pick.
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(new File((String) paths.get(1)).toPath()));
        assertEquals("b.mp4", new File((String) paths.get(1)).getName());

        // an 80x40 image picked with a 40x40 maximum comes back scaled to fit, its aspect kept
        File wide = new File(activity.getCacheDir(), "wide.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(wide)) {
            android.graphics.Bitmap.createBitmap(80, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        reply.clear();
        dart.send(API + "pickImages", Arrays.asList(source(1), new Dart.Pigeon(132, Arrays.asList(40.0, 40.0, 80L)), options(false)), reply::add);
        Dart.pick(activity, Collections.singletonList(wide.getPath()));
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile((String) ((List<?>) ((List<?>) reply.get(0)).get(0)).get(0), bounds);
        // The scale is min(40/80, 40/40) = 0.5, so 80x40 becomes 40x20 rather than being squeezed
        // to 40x40.
        assertArrayEquals(new int[] {40, 20}, new int[] {bounds.outWidth, bounds.outHeight});

        // a cancelled pick answers an empty list
        reply.clear();
        dart.send(API + "pickMedia", Arrays.asList(new Dart.Pigeon(133, Collections.singletonList(imageOptions)), options(false)), reply::add);
        assertEquals("android.intent.action.GET_CONTENT */* 2347", Dart.pick(activity, Collections.emptyList()));
        // An empty pick yields an envelope holding an empty path list, not an error triple.
        assertEquals(Collections.singletonList(Collections.emptyList()), reply.get(0));

        // several videos: the gallery for video types, whatever the source
        reply.clear();
        dart.send(API + "pickVideos", Arrays.asList(source(0), VIDEO, options(true)), reply::add);
        assertEquals("android.intent.action.GET_CONTENT video/* 2348", Dart.pick(activity, Collections.singletonList(b.getPath())));
        assertEquals("b.mp4", new File((String) ((List<?>) ((List<?>) reply.get(0)).get(0)).get(0)).getName());

        // a video from the camera: the declared camera permission is asked for first; the camera is told the maximum duration
        reply.clear();
        dart.send(API + "pickVideos", Arrays.asList(source(0), new Dart.Pigeon(134, Collections.singletonList(30L)), options(false)), reply::add);
        // Dart.grant answers the pending permission request by granting it, and returns the
        // permissions that were asked for. The capture intent is launched only after this.
        assertEquals("[" + Manifest.permission.CAMERA + "] 2355", Dart.grant(activity, true));
        assertEquals("android.media.action.VIDEO_CAPTURE null 2353 android.intent.extra.durationLimit=30", Dart.pick(activity, Collections.singletonList(b.getPath())));
        String video = (String) ((List<?>) ((List<?>) reply.get(0)).get(0)).get(0);
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(new File(video).toPath()));
    }
}
