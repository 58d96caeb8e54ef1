/*
 * Drives the CameraX plugin through Pigeon messages on MainActivity's Flutter engine as Dart
 * would, using the Dart helper. dart.message sends one message and returns the decoded reply list,
 * which holds the result, or the exception's class name first when the call fails. Messages the
 * plugin sends toward Dart are recorded as strings in dart.towardsDart. Objects are named by
 * identifiers: Dart chooses them for what its constructors make, the host chooses them for objects
 * it announces with pigeon_newInstance, and a reply [<128:id>] names an instance. call, ref and
 * bind shorten the message traffic, and instance reads the plugin's instance manager to check the
 * native object behind an identifier.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.toolstation.mobile_app.MainActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
        // A reply of one null element answers a call that returns nothing.
        Object done = Collections.singletonList(null);
        // Dart's constructors pass the new object's identifier first, here 1 for a 640×480 size.
        assertEquals(done, dart.message(API + "CameraSize.pigeon_defaultConstructor", Arrays.asList(1L, 640L, 480L)));
        // Strategy 2 is built from two encoded values, not from references.
        assertEquals(done, dart.message(API + "AspectRatioStrategy.pigeon_defaultConstructor",
                Arrays.asList(2L, new Dart.Pigeon(130, 1L), new Dart.Pigeon(138, 0L))));
        // Recorder 3 is made with 1 as its aspect ratio, and getAspectRatio answers that value
        // back.
        assertEquals(done, dart.message(API + "Recorder.pigeon_defaultConstructor", Arrays.asList(3L, 1L, null, null)));
        assertEquals(Collections.singletonList(1L), dart.message(API + "Recorder.getAspectRatio", Collections.singletonList(new Dart.Pigeon(128, 3L))));
        // The resolution info under 4 wraps size 1; its native resolution is checked below as
        // 640×480.
        assertEquals(done, dart.message(API + "ResolutionInfo.pigeon_defaultConstructor", Arrays.asList(4L, new Dart.Pigeon(128, 1L))));
        // The fallback rule comes back as the same encoded value it was built with.
        assertEquals("[<138:0>]", String.valueOf(dart.message(API + "AspectRatioStrategy.getFallbackRule", Collections.singletonList(new Dart.Pigeon(128, 2L)))));
        assertEquals(done, dart.message(API + "ResolutionStrategy.pigeon_defaultConstructor", Arrays.asList(5L, new Dart.Pigeon(128, 1L), 0L)));
        // The bound size is answered as the reference <128:1>.
        assertEquals("[<128:1>]", String.valueOf(dart.message(API + "ResolutionStrategy.getBoundSize", Collections.singletonList(new Dart.Pigeon(128, 5L)))));
        // Only Dart's identifier is passed, and the call answers with the empty reply.
        assertEquals(done, dart.message(API + "CameraCharacteristics.controlAvailableVideoStabilizationModes", Collections.singletonList(6L)));
        camerax.CameraXPlugin plugin = (camerax.CameraXPlugin) activity.getFlutterEngine().getPlugins().get(camerax.CameraXPlugin.class);
        // The registrar's instance manager holds the native objects under Dart's identifiers.
        assertEquals(new android.util.Size(640, 480), ((androidx.camera.core.ResolutionInfo) plugin.getRegistrar().instanceManager.getInstance(4L)).getResolution());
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
        // The strategy constant is stored under Dart's identifier 5, from a call that passes
        // nothing else.
        assertEquals(done, dart.message(API + "AspectRatioStrategy.ratio_4_3FallbackAutoStrategy", Collections.singletonList(5L)));
        // Recorder 6 gets no quality selector, only nulls after its identifier.
        assertEquals(done, dart.message(API + "Recorder.pigeon_defaultConstructor", Arrays.asList(6L, null, null, null)));
        // The selector this recorder made has no Dart identifier, so the host gives it one, 65536
        // here, and announces it.
        assertEquals("[<128:65536>]", String.valueOf(dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 6L)))));
        // That announcement is the only message sent toward Dart so far.
        assertEquals(Collections.singletonList(API + "QualitySelector.pigeon_newInstance message [65536]"), dart.towardsDart);
        // The same selector keeps its identifier.
        assertEquals("[<128:65536>]", String.valueOf(dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 6L)))));
        // Asking again sends no second announcement.
        assertEquals(1, dart.towardsDart.size());
        // Another constant, stored under 7 from its identifier alone.
        assertEquals(done, dart.message(API + "ResolutionStrategy.highestAvailableStrategy", Collections.singletonList(7L)));
        // a recorder made with Dart's HD quality selector (falling back to a higher quality than SD) answers that selector
        assertEquals(done, dart.message(API + "FallbackStrategy.higherQualityThan", Arrays.asList(20L, new Dart.Pigeon(133, 0L))));
        // Strategy 21's native fields higher and thenOther are both set, as checked below.
        assertEquals(done, dart.message(API + "FallbackStrategy.higherQualityOrLowerThan", Arrays.asList(21L, new Dart.Pigeon(133, 2L))));
        androidx.camera.video.FallbackStrategy either = (androidx.camera.video.FallbackStrategy) instance(activity, new Dart.Pigeon(128, 21L));
        assertTrue(either.higher && either.thenOther);
        // Selector 8 is built from a quality value and fallback strategy 20.
        assertEquals(done, dart.message(API + "QualitySelector.from", Arrays.asList(8L, new Dart.Pigeon(133, 1L), new Dart.Pigeon(128, 20L))));
        assertEquals(done, dart.message(API + "Recorder.pigeon_defaultConstructor", Arrays.asList(9L, null, null, new Dart.Pigeon(128, 8L))));
        // A recorder given selector 8 answers with Dart's own identifier for it.
        assertEquals("[<128:8>]", String.valueOf(dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 9L)))));
        // Dart's hot restart clears the instances: the recorder is gone, and the call on it fails before replying.
        assertEquals(done, dart.message(API + "PigeonInternalInstanceManager.clear", null));
        // Recorder 6 was made before the clear, so its identifier no longer resolves.
        assertEquals(null, dart.message(API + "Recorder.getQualitySelector", Collections.singletonList(new Dart.Pigeon(128, 6L))));
    }

    private static Object call(Dart dart, String method, Object... args) {
        // The varargs become the message's argument list; a call with none sends an empty list.
        return dart.message(API + method, Arrays.asList(args));
    }

    /** The instance a reply [<128:id>] names, to send back. */
    private static Dart.Pigeon ref(Object reply) {
        // The reply's first element must be a Pigeon reference; an error reply, which holds a
        // class name there, fails the cast.
        return new Dart.Pigeon(128, ((Dart.Pigeon) ((List<?>) reply).get(0)).value);
    }

    /** Makes the back camera's selector (12) and binds the given use cases; returns the camera. */
    private static Dart.Pigeon bind(Dart dart, Object... useCases) {
        // The use cases go as one list argument, so bind(dart) with none binds an empty list.
        call(dart, "CameraSelector.pigeon_defaultConstructor", 12L, new Dart.Pigeon(135, 1L), null);
        Dart.Pigeon provider = ref(call(dart, "ProcessCameraProvider.getInstance"));
        // bindToLifecycle's reply names the bound camera.
        return ref(call(dart, "ProcessCameraProvider.bindToLifecycle", provider, new Dart.Pigeon(128, 12L), Arrays.asList(useCases)));
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    /** Job 2: the bound camera opens; zoom within its range, torch; unbound, it closes and refuses controls. */
    @Test
    public void cameraControlAndQueries() {
        MainActivity activity = start();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        // Preview 13 is bound below, and later calls reach it by that identifier.
        call(dart, "Preview.pigeon_defaultConstructor", 13L, null, null);
        Dart.Pigeon camera = bind(dart, new Dart.Pigeon(128, 13L));
        // the camera's info reaches Dart as a CameraInfo (with its sensor rotation), its control as a CameraControl
        Dart.Pigeon info = ref(call(dart, "Camera.getCameraInfo", camera));
        // Asking for the camera's info announces a CameraInfo, and the latest message ends with
        // its identifier and 90.
        assertEquals(API + "CameraInfo.pigeon_newInstance message [" + info.value + ", 90]", dart.towardsDart.get(dart.towardsDart.size() - 1));
        String announced = dart.towardsDart.stream().filter(c -> c.startsWith(API + "Camera.pigeon_newInstance")).findFirst().get();
        // The control's identifier is read from the end of the Camera announcement, so
        // "…<128:70>]" gives 70.
        Dart.Pigeon control = new Dart.Pigeon(128, Long.parseLong(announced.replaceAll(".*<128:(\\d+)>]$", "$1")));
        assertTrue(dart.towardsDart.contains(API + "CameraControl.pigeon_newInstance message [" + control.value + "]"));
        // The camera state is a LiveData whose reference is read back with ref.
        Dart.Pigeon state = ref(call(dart, "CameraInfo.getCameraState", info));
        // LiveData.getValue answers through a message toward Dart; while the camera is bound the
        // state's tail is <131:2>.
        call(dart, "LiveData.getValue", state);
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).endsWith(", <131:2>, null]"));
        assertEquals(Collections.singletonList(null), call(dart, "CameraControl.setZoomRatio", control, 2.5));
        call(dart, "LiveData.getValue", ref(call(dart, "CameraInfo.getZoomState", info)));
        // After zooming to 2.5 the zoom state ends 1.0, 8.0, 2.5.
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).endsWith(", 1.0, 8.0, 2.5]"));
        // 9.0 lies past the 8.0 in that state and is refused.
        assertEquals("IllegalArgumentException", ((List<?>) call(dart, "CameraControl.setZoomRatio", control, 9.0)).get(0));
        assertEquals(Collections.singletonList(null), call(dart, "CameraControl.enableTorch", control, true));
        // the exposure index within the camera's range is set; outside it, refused
        assertEquals(Collections.singletonList(3L), call(dart, "CameraControl.setExposureCompensationIndex", control, 3L));
        assertEquals("IllegalArgumentException", ((List<?>) call(dart, "CameraControl.setExposureCompensationIndex", control, 40L)).get(0));
        // an AE lock set from Dart (the key, options holding it, the control's camera2 view) reaches the camera and is answered
        call(dart, "CaptureRequest.controlAELock", 26L);
        call(dart, "CaptureRequestOptions.pigeon_defaultConstructor", 27L, Collections.singletonMap(new Dart.Pigeon(128, 26L), true));
        call(dart, "Camera2CameraControl.from", 28L, control);
        assertEquals(Collections.singletonList(null), call(dart, "Camera2CameraControl.addCaptureRequestOptions", new Dart.Pigeon(128, 28L), new Dart.Pigeon(128, 27L)));
        // The lock is read from the options held by the native camera behind the control.
        assertEquals(true, androidx.camera.core.PlainCamera.of((androidx.camera.core.CameraControl) instance(activity, control))
                .captureRequestOptions.get(android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK));
        call(dart, "DisplayOrientedMeteringPointFactory.pigeon_defaultConstructor", 20L, info, 640.0, 480.0);
        // The point is made at the centre of the 640×480 factory: 320, 240.
        Dart.Pigeon point = ref(call(dart, "MeteringPointFactory.createPoint", new Dart.Pigeon(128, 20L), 320.0, 240.0));
        // A point made with an explicit size of 0.25 reports that size back.
        Dart.Pigeon sized = ref(call(dart, "MeteringPointFactory.createPointWithSize", new Dart.Pigeon(128, 20L), 320.0, 240.0, 0.25));
        assertEquals(Collections.singletonList(0.25), call(dart, "MeteringPoint.getSize", sized));
        assertEquals(Collections.singletonList(null), call(dart, "FocusMeteringActionBuilder.pigeon_defaultConstructor", 21L, point));
        // The builder starts with the point and adds it again before building the action used
        // below.
        assertEquals(Collections.singletonList(null), call(dart, "FocusMeteringActionBuilder.addPoint", new Dart.Pigeon(128, 21L), point));
        Dart.Pigeon action = ref(call(dart, "FocusMeteringActionBuilder.build", new Dart.Pigeon(128, 21L)));
        // a builder for one metering mode (auto exposure), and the preview turned
        assertEquals(Collections.singletonList(null), call(dart, "FocusMeteringActionBuilder.withMode", 25L, point, new Dart.Pigeon(134, 0L)));
        androidx.camera.core.FocusMeteringAction aeOnly = ((androidx.camera.core.FocusMeteringAction.Builder) instance(activity, new Dart.Pigeon(128, 25L))).build();
        // Only the AE list holds the point: the counts are 0 for AF, 1 for AE and 0 for AWB.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(aeOnly.getMeteringPointsAf().size(), aeOnly.getMeteringPointsAe().size(), aeOnly.getMeteringPointsAwb().size()));
        assertEquals(Collections.singletonList(null), call(dart, "Preview.setTargetRotation", new Dart.Pigeon(128, 13L), 3L));
        // The native preview's target rotation is the 3 that was sent.
        assertEquals(3, ((androidx.camera.core.Preview) instance(activity, new Dart.Pigeon(128, 13L))).getTargetRotation());
        call(dart, "CameraControl.startFocusAndMetering", control, action);
        // The outcome reaches Dart as a new FocusMeteringResult ending in true.
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).matches(".*FocusMeteringResult.pigeon_newInstance message \\[\\d+, true\\]"));
        assertEquals(Collections.singletonList(null), call(dart, "CameraControl.cancelFocusAndMetering", control));
        // an integer range, under Dart's identifier
        assertEquals(Collections.singletonList(null), call(dart, "CameraIntegerRange.pigeon_defaultConstructor", 23L, 1L, 5L));
        // The range is stored natively as an android.util.Range from 1 to 5.
        assertEquals(new android.util.Range<>(1, 5), instance(activity, new Dart.Pigeon(128, 23L)));
        // the camera's camera2 view, under Dart's identifier
        assertEquals(Collections.singletonList(null), call(dart, "Camera2CameraInfo.from", 22L, info));
        // The camera2 view reports camera id "0".
        assertEquals("0", ((androidx.camera.camera2.interop.Camera2CameraInfo) instance(activity, new Dart.Pigeon(128, 22L))).getCameraId());
        call(dart, "SystemServicesManager.pigeon_defaultConstructor", 10L);
        // Setting the surface provider answers 0.
        assertEquals(Collections.singletonList(0L), call(dart, "Preview.setSurfaceProvider", new Dart.Pigeon(128, 13L), new Dart.Pigeon(128, 10L)));
        call(dart, "Preview.getResolutionInfo", new Dart.Pigeon(128, 13L));
        // The preview's surface producer answers false for handling crop and rotation.
        assertEquals(Collections.singletonList(false), call(dart, "Preview.surfaceProducerHandlesCropAndRotation", new Dart.Pigeon(128, 13L)));
        // the preview's surface released once; a second release has none
        assertEquals(Collections.singletonList(null), call(dart, "Preview.releaseSurfaceProvider", new Dart.Pigeon(128, 13L)));
        assertEquals("IllegalStateException", ((List<?>) call(dart, "Preview.releaseSurfaceProvider", new Dart.Pigeon(128, 13L))).get(0));
        // By now a CameraSize of 640×480 has been announced to Dart.
        assertTrue(dart.towardsDart.stream().anyMatch(c -> c.contains("CameraSize.pigeon_newInstance") && c.endsWith(", 640, 480]")));
        Dart.Pigeon provider = ref(call(dart, "ProcessCameraProvider.getInstance"));
        // The preview counts as bound until unbindAll.
        assertEquals(Collections.singletonList(true), call(dart, "ProcessCameraProvider.isBound", provider, new Dart.Pigeon(128, 13L)));
        call(dart, "ProcessCameraProvider.unbindAll", provider);
        call(dart, "LiveData.getValue", state);
        // After unbinding, the state's tail is <131:0>, and the controls, the camera2 view 28
        // among them, are refused.
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).endsWith(", <131:0>, null]"));
        assertEquals("OperationCanceledException", ((List<?>) call(dart, "CameraControl.enableTorch", control, false)).get(0));
        assertEquals("OperationCanceledException", ((List<?>) call(dart, "Camera2CameraControl.addCaptureRequestOptions", new Dart.Pigeon(128, 28L), new Dart.Pigeon(128, 27L))).get(0));
        // an observer Dart made hears the camera state
        call(dart, "Observer.pigeon_defaultConstructor", 24L);
        call(dart, "LiveData.observe", state, new Dart.Pigeon(128, 24L));
        // Observing hands the current state to observer 24 through onChanged.
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).contains("Observer.onChanged message [<128:24>, "));
    }

    /** Job 3: a picture is a JPEG of the camera's size in the cache; analysis hands Dart frames and their planes. */
    @Test
    public void takePictureAndAnalyzeFrames() {
        Dart dart = new Dart(start().getFlutterEngine().getDartExecutor());
        call(dart, "ImageCapture.pigeon_defaultConstructor", 14L, null, null, null);
        // Before binding, taking a picture fails with ImageCaptureException.
        assertEquals("ImageCaptureException", ((List<?>) call(dart, "ImageCapture.takePicture", new Dart.Pigeon(128, 14L))).get(0));
        // Analysis 17 and analyzer 18 are made under Dart's identifiers.
        call(dart, "ImageAnalysis.pigeon_defaultConstructor", 17L, null, null, null, null);
        call(dart, "Analyzer.pigeon_defaultConstructor", 18L);
        // The analyzer is set before binding; after bind an analyze message has been sent toward
        // Dart.
        call(dart, "ImageAnalysis.setAnalyzer", new Dart.Pigeon(128, 17L), new Dart.Pigeon(128, 18L));
        bind(dart, new Dart.Pigeon(128, 14L), new Dart.Pigeon(128, 17L));
        // The picture's reply is its file path.
        String path = (String) ((List<?>) call(dart, "ImageCapture.takePicture", new Dart.Pigeon(128, 14L))).get(0);
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads the JPEG's size into outWidth without decoding its pixels.
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        assertEquals(640, bounds.outWidth);
        assertTrue(new java.io.File(path).length() > 0);
        String analyze = dart.towardsDart.stream().filter(c -> c.contains("Analyzer.analyze")).findFirst().get();
        // The frame is announced as an ImageProxy whose message ends 35, 640, 480.
        assertTrue(dart.towardsDart.stream().anyMatch(c -> c.contains("ImageProxy.pigeon_newInstance") && c.endsWith(", 35, 640, 480]")));
        // The image's identifier sits between the last "<128:" (5 characters) and the last '>', so
        // "<128:9>]" gives "9".
        String image = analyze.substring(analyze.lastIndexOf("<128:") + 5, analyze.lastIndexOf('>'));
        List<?> planes = (List<?>) ((List<?>) call(dart, "ImageProxy.getPlanes", new Dart.Pigeon(128, Long.parseLong(image)))).get(0);
        // Three planes come back; their NV21 buffer, checked next, is 640 × 480 = 307,200 luma
        // bytes plus two quarter planes of 76,800 each, 460,800 in all.
        assertEquals(3, planes.size());
        // the planes as one NV21 buffer: the luma, then V and U interleaved at a quarter size each
        assertEquals(640 * 480 * 3 / 2, ((byte[]) ((List<?>) call(dart, "ImageProxyUtils.getNv21Buffer", 640L, 480L, planes)).get(0)).length);
        assertEquals(Collections.singletonList(null), call(dart, "ImageProxy.close", new Dart.Pigeon(128, Long.parseLong(image))));
    }

    /**
     * Job 4: a recording on a bound video capture sends start and status, and once stopped writes its
     * file and finalizes; audio only with RECORD_AUDIO; without a bound source it finalizes with an error.
     */
    @Test
    public void recordAVideo() {
        MainActivity activity = start();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        call(dart, "Recorder.pigeon_defaultConstructor", 3L, null, null, null);
        // Video capture 15 is made on recorder 3, which getOutput names back.
        call(dart, "VideoCapture.withOutput", 15L, new Dart.Pigeon(128, 3L), null);
        assertEquals("[<128:3>]", String.valueOf(call(dart, "VideoCapture.getOutput", new Dart.Pigeon(128, 15L))));
        call(dart, "VideoRecordEventListener.pigeon_defaultConstructor", 16L);
        // The recording is written to video.mp4 in the cache directory, and its size is checked at
        // the end.
        java.io.File file = new java.io.File(activity.getCacheDir(), "video.mp4");
        // This first recording starts before anything is bound.
        Dart.Pigeon unbound = ref(call(dart, "Recorder.prepareRecording", new Dart.Pigeon(128, 3L), file.getPath()));
        ref(call(dart, "PendingRecording.start", unbound, new Dart.Pigeon(128, 16L)));
        // Idling the main looper delivers the recording's events to Dart.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no bound source, the second-to-last message is checked to end ", , 0, 4]".
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 2).endsWith(", , 0, 4]"));
        bind(dart, new Dart.Pigeon(128, 15L));
        Dart.Pigeon pending = ref(call(dart, "Recorder.prepareRecording", new Dart.Pigeon(128, 3L), file.getPath()));
        // Without RECORD_AUDIO, asking for audio leaves it disabled; after the grant the same call
        // enables it.
        call(dart, "PendingRecording.withAudioEnabled", pending, true);
        assertEquals(false, ((androidx.camera.video.PendingRecording) instance(activity, pending)).isAudioEnabled());
        org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        call(dart, "PendingRecording.withAudioEnabled", pending, true);
        assertEquals(true, ((androidx.camera.video.PendingRecording) instance(activity, pending)).isAudioEnabled());
        // Messages sent from here on belong to the second recording.
        int before = dart.towardsDart.size();
        Dart.Pigeon recording = ref(call(dart, "PendingRecording.start", pending, new Dart.Pigeon(128, 16L)));
        call(dart, "Recording.pause", recording);
        call(dart, "Recording.resume", recording);
        assertEquals(Collections.singletonList(null), call(dart, "Recording.stop", recording));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // subList is a view over the recorded messages from before onwards.
        List<String> events = dart.towardsDart.subList(before, dart.towardsDart.size());
        // events[1] announces the start event.
        assertTrue(events.get(1).contains("VideoRecordEventStart.pigeon_newInstance"));
        // status, pause and resume reach Dart as VideoRecordEvents, which the onEvent after each names
        for (int i = 3; i <= 7; i += 2) {
            // Index i holds the announcement and i + 1 its onEvent, for i = 3, 5 and 7; the regex
            // takes the trailing number.
            String event = events.get(i).replaceAll(".*\\[(\\d+)]$", "$1");
            assertEquals(API + "VideoRecordEvent.pigeon_newInstance message [" + event + "]", events.get(i));
            assertTrue(events.get(i + 1).endsWith("onEvent message [<128:16>, <128:" + event + ">]"));
        }
        // events[9] is the finalize, ending with the file's URI, 1024 and 0, and the file written
        // is 1024 bytes.
        assertTrue(events.get(9).endsWith(", " + android.net.Uri.fromFile(file) + ", 1024, 0]"));
        assertEquals(1024, file.length());
    }

    private static Object instance(MainActivity activity, Dart.Pigeon ref) {
        // The cast of value to Long fails for a reference that was not built with a long.
        camerax.CameraXPlugin plugin = (camerax.CameraXPlugin) activity.getFlutterEngine().getPlugins().get(camerax.CameraXPlugin.class);
        return plugin.getRegistrar().instanceManager.getInstance((Long) ref.value);
    }

    /** Job 5: the UI orientation; the camera permission asked of the user through the activity, and the answer. */
    @Test
    public void orientationAndCameraPermissions() {
        MainActivity activity = start();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        call(dart, "DeviceOrientationManager.pigeon_defaultConstructor", 11L);
        assertEquals(Collections.singletonList("PORTRAIT_UP"), call(dart, "DeviceOrientationManager.getUiOrientation", new Dart.Pigeon(128, 11L)));
        // listening, the manager tells Dart when the device turns
        call(dart, "DeviceOrientationManager.startListeningForDeviceOrientationChange", new Dart.Pigeon(128, 11L));
        ((camerax.DeviceOrientationManager) instance(activity, new Dart.Pigeon(128, 11L))).listener.onOrientationChanged(90);
        // The listener, called directly with 90 degrees for the device turning, reaches Dart as
        // LANDSCAPE_LEFT.
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).matches(".*onDeviceOrientationChanged message \\[.*, LANDSCAPE_LEFT\\]"));
        call(dart, "SystemServicesManager.pigeon_defaultConstructor", 10L);
        List<Object> replies = new java.util.ArrayList<>();
        // dispatchFromDart is used instead of dart.message so that the reply, which comes only
        // after the permission result, is caught by the callback.
        activity.getFlutterEngine().getDartExecutor().dispatchFromDart(API + "SystemServicesManager.requestCameraPermissions",
                Dart.PIGEON.encodeMessage(Arrays.asList(new Dart.Pigeon(128, 10L), false)), r -> replies.add(Dart.PIGEON.decodeMessage(r)));
        // The request code is checked so that the result below can be sent back with the same
        // 9796.
        assertEquals(9796, org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        // No reply comes until the permission result arrives.
        assertTrue(replies.isEmpty());
        // A denied CAMERA result completes the request: one reply, and the latest message ends
        // with the denial's error and its text.
        activity.onRequestPermissionsResult(9796, new String[] {android.Manifest.permission.CAMERA}, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(1, replies.size());
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).endsWith(", CameraAccessDenied, Camera access permission was denied.]"));
        org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Once the permission is granted, a new request answers null at once.
        assertEquals(Collections.singletonList(null), call(dart, "SystemServicesManager.requestCameraPermissions", new Dart.Pigeon(128, 10L), false));
    }

    /** Job 5: a permission request still open when the activity is re-created for a configuration change is answered through the new one. */
    @Test
    public void aPermissionRequestOutlivesAConfigurationChange() {
        MainActivity activity = start();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        call(dart, "SystemServicesManager.pigeon_defaultConstructor", 10L);
        List<Object> replies = new java.util.ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().dispatchFromDart(API + "SystemServicesManager.requestCameraPermissions",
                Dart.PIGEON.encodeMessage(Arrays.asList(new Dart.Pigeon(128, 10L), false)), r -> replies.add(Dart.PIGEON.decodeMessage(r)));
        // heard collects the permission listeners the plugin adds through the fake binding below.
        List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> heard = new java.util.ArrayList<>();
        io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding binding = new io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding() {
            @Override public android.app.Activity getActivity() { return activity; }
            @Override public Object getLifecycle() { return null; }
            @Override public void addRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l) { heard.add(l); }
            @Override public void removeRequestPermissionsResultListener(io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l) { heard.remove(l); }
            @Override public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener l) { }
        };
        camerax.CameraXPlugin plugin = (camerax.CameraXPlugin) activity.getFlutterEngine().getPlugins().get(camerax.CameraXPlugin.class);
        plugin.onDetachedFromActivityForConfigChanges();
        // Detaching for the configuration change and reattaching with the fake binding moves the
        // plugin onto it while the request is still open.
        plugin.onReattachedToActivityForConfigChanges(binding);
        // Iterates over a copy, so a listener that removes itself through the binding does not
        // break the loop.
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener l : new java.util.ArrayList<>(heard)) {
            l.onRequestPermissionsResult(9796, new String[] {android.Manifest.permission.CAMERA}, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        // The one reply is the granted request's [null], answered through the new binding.
        assertEquals(Collections.singletonList(Collections.singletonList(null)), replies);
    }
}
