package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Plays the Dart side over the engine stand-in's messenger: sends calls, waits for replies, records calls towards Dart. */
public final class Dart {
    /** The reply to a method call that native code did not implement. */
    public static final Object NOT_IMPLEMENTED = new Object() {
        @Override
        public String toString() {
            return "notImplemented";
        }
    };

    /**
     * A value of a pigeon codec's own type: its type byte (128 and up) and the value after it, such
     * as an instance's identifier (webview's 128) or an enum's index. Pigeon's codecs write them so.
     */
    public static final class Pigeon {
        public final int type;
        public final Object value;

        public Pigeon(int type, Object value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            return "<" + type + ":" + value + ">";
        }
    }

    /** The standard message codec with pigeon's own types (what Dart's pigeon codecs read and write). */
    public static final StandardMessageCodec PIGEON = new StandardMessageCodec() {
        @Override
        protected void writeValue(java.io.ByteArrayOutputStream stream, Object value) {
            if (value instanceof Pigeon) {
                stream.write(((Pigeon) value).type);
                writeValue(stream, ((Pigeon) value).value);
            } else {
                super.writeValue(stream, value);
            }
        }

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            return (type & 0xff) >= 128 ? new Pigeon(type & 0xff, readValue(buffer)) : super.readValueOfType(type, buffer);
        }
    };

    public final List<String> towardsDart = new ArrayList<>();
    private final DartExecutor messenger;
    private final Map<String, Object> answers = new HashMap<>();

    public Dart(DartExecutor messenger) {
        this.messenger = messenger;
        messenger.setDartSide((channel, message, reply) -> {
            towardsDart.add(channel + " " + describe(message));
            if (channel.startsWith("dev.flutter.pigeon.")) {
                // a pigeon FlutterApi call: Dart's reply is a list holding its answer (null for a void call)
                List<Object> answer = new ArrayList<>();
                answer.add(answers.get(channel + " -"));
                reply.reply(PIGEON.encodeMessage(answer));
                return;
            }
            String key = channel + " " + methodOf(message);
            reply.reply(answers.containsKey(key) ? StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(answers.get(key)) : null);
        });
    }

    /** A finger on a platform view at (x, y): a tap, or held as long as a long press takes. */
    public static String touch(android.view.View view, float x, float y, boolean hold) {
        shadowOf(Looper.getMainLooper()).idle();
        long up = hold ? android.view.ViewConfiguration.getLongPressTimeout() : 0;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, up, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return view.getResources().getDisplayMetrics().widthPixels + "x" + view.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The app that the activity last started for a result answers it, as a picker or camera app
     * would: with these files (a camera writes the first to the output it was given), or, with
     * none, cancelled. Returns what was started: its action, type and request code (and a video's duration limit).
     */
    public static String pick(android.app.Activity activity, List<String> files) throws java.io.IOException {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        android.content.Intent data = new android.content.Intent();
        android.net.Uri output = started.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null && !files.isEmpty()) {
            // the app's file provider hands out the cache directory ("cached_files/NAME")
            java.nio.file.Files.copy(java.nio.file.Paths.get(files.get(0)), new java.io.File(activity.getCacheDir(), output.getLastPathSegment()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else if (!files.isEmpty()) {
            data.setData(android.net.Uri.fromFile(new java.io.File(files.get(0))));
            android.content.ClipData clip = android.content.ClipData.newRawUri(null, data.getData());
            files.subList(1, files.size()).forEach(f -> clip.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(new java.io.File(f)))));
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(started.intent, files.isEmpty() ? android.app.Activity.RESULT_CANCELED : android.app.Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        // a camera's video limit, where the pick asked for one
        String limit = started.intent.hasExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT)
                ? " " + android.provider.MediaStore.EXTRA_DURATION_LIMIT + "=" + started.intent.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0) : "";
        return started.intent.getAction() + " " + started.intent.getType() + " " + started.requestCode + limit;
    }

    /** The user answers the permission request the activity made last: granted or denied. Returns the permissions asked for. */
    public static String grant(android.app.Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        // the request is answered, so the activity may ask again (as the system's dispatch leaves it)
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return java.util.Arrays.toString(request.requestedPermissions) + " " + request.requestCode;
    }

    private static int pushes;

    /**
     * A push, as FCM delivers it: the RECEIVE broadcast (ordered, as Play services sends it) to the app's receivers, its
     * data as extras with a message id and the project's sender; once the receivers are done, the same data to the
     * Emarsys SDK's messaging service, if the SDK is set up. Returns the message id and whether Emarsys took the push.
     */
    public static String push(android.app.Activity activity, Map<String, String> data) throws InterruptedException {
        String id = "m-" + ++pushes;
        android.content.Intent push = new android.content.Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("google.message_id", id).putExtra("from", activity.getString(activity.getResources()
                        .getIdentifier("gcm_defaultSenderId", "string", activity.getPackageName())));
        data.forEach(push::putExtra);
        boolean[] done = {false};
        activity.sendOrderedBroadcast(push, null, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                done[0] = true;
            }
        }, null, android.app.Activity.RESULT_OK, null, null);
        for (int i = 0; i < 2000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (jc.c_2.a_2.a != null) {
            id += " emarsys " + ja.b_2.b().handleMessage(activity.getApplicationContext(), data);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The platform's location: PROVIDER is enabled and holds a fresh position at (lat, lng), which its listeners hear. */
    public static String locate(android.app.Activity activity, String provider, double lat, double lng) {
        android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location location = new android.location.Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(provider, true);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return provider + " " + lat + "," + lng;
    }

    /** The app runs on for this long: its clock moves with real time, and its main thread runs what falls due. */
    public static String runFor(double seconds) throws InterruptedException {
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return "ran " + seconds + " s";
    }

    /** Sends a method call and returns its result, a FlutterException for an error, or NOT_IMPLEMENTED. */
    public Object invoke(String channel, String method, Object arguments) {
        ByteBuffer reply = send(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)));
        if (reply == null) {
            return NOT_IMPLEMENTED;
        }
        try {
            return StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
        } catch (FlutterException e) {
            return e;
        }
    }

    /** Sets what Dart answers from now on to native calls of this method on this channel. */
    public void answer(String channel, String method, Object value) {
        answers.put(channel + " " + method, value);
    }

    private static String methodOf(ByteBuffer message) {
        try {
            return message == null ? null : StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate()).method;
        } catch (RuntimeException notACall) {
            return null;
        }
    }

    /** Sends a message of the standard codec (with pigeon's own types) and returns the decoded reply. */
    public Object message(String channel, Object message) {
        return PIGEON.decodeMessage(send(channel, PIGEON.encodeMessage(message)));
    }

    /** Sends a message whose reply comes later (once a picker answers, say); the decoded reply goes to onReply then. */
    public void send(String channel, Object message, java.util.function.Consumer<Object> onReply) {
        messenger.dispatchFromDart(channel, PIGEON.encodeMessage(message), r -> onReply.accept(PIGEON.decodeMessage(r)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a method call whose result comes later; the result (or FlutterException) goes to onReply then. */
    public void sendCall(String channel, String method, Object arguments, java.util.function.Consumer<Object> onReply) {
        messenger.dispatchFromDart(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), r -> {
            try {
                onReply.accept(r == null ? NOT_IMPLEMENTED : StandardMethodCodec.INSTANCE.decodeEnvelope(r));
            } catch (FlutterException e) {
                onReply.accept(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts listening on an event channel; the events arrive in towardsDart. */
    public Object listen(String channel) {
        return invoke(channel, "listen", null);
    }

    private ByteBuffer send(String channel, ByteBuffer message) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        boolean[] replied = {false};
        messenger.dispatchFromDart(channel, message, r -> {
            reply.set(r);
            replied[0] = true;
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (!replied[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!replied[0]) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        if (!replied[0]) {
            throw new AssertionError("no reply on " + channel);
        }
        return reply.get();
    }

    private static String describe(ByteBuffer message) {
        if (message == null) {
            return "null";
        }
        try {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate());
            return "method " + call.method + " " + call.arguments;
        } catch (RuntimeException notACall) {
            try {
                ByteBuffer copy = message.duplicate();
                copy.rewind();
                return "event " + StandardMethodCodec.INSTANCE.decodeEnvelope(copy);
            } catch (FlutterException error) {
                return "event error " + error.code + ": " + error.getMessage() + " " + error.details;
            } catch (RuntimeException notAnEnvelope) {
                // a message of the standard codec, below
            }
            try {
                ByteBuffer copy = message.duplicate();
                copy.rewind();
                return "message " + PIGEON.decodeMessage(copy);
            } catch (RuntimeException notAMessage) {
                return "bytes " + message.capacity();
            }
        }
    }
}
