package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.toolstation.mobile_app.MainActivity;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example that plays the Dart side: starts MainActivity, reads the calls file named by the
 * system property "calls" (one call a line: method CHANNEL METHOD JSON-ARGS, message CHANNEL
 * JSON-LIST, listen CHANNEL, answer CHANNEL METHOD JSON-VALUE: what Dart answers to that native call from then on,
 * file PATH BASE64: a file Dart makes; pick [PATH...]: the app started for a result answers with these files (none: cancelled);
 * grant [deny]: the user answers the last permission request; start CHANNEL JSON-LIST (or start method CHANNEL METHOD JSON-ARGS): a call answered later (printed then);
 * location PROVIDER LAT LNG: the platform location provider holds this fresh position;
 * touch VIEW-ID X Y [long]: a finger taps (or holds) a platform view; $CACHE in a line is the app's cache directory,
 * $REPLY the last reply that was one string (a pigeon reply's value: an id, a channel name); pigeon FlutterApi calls
 * are answered [value], the value set by answer CHANNEL - JSON-VALUE, else null), sends each and prints each reply and every call towards Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        String cache = activity.getCacheDir().getPath();
        String last = "";
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.replace("$CACHE", cache).replace("$REPLY", last);
            String[] parts = line.trim().split("\\s+", 4);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            // The web views Dart made are Robolectric's, whose pages load at once and tell their clients so.
            io.flutter.plugins.webviewflutter.WebViewFlutterPlugin webViews = (io.flutter.plugins.webviewflutter.WebViewFlutterPlugin)
                    activity.getFlutterEngine().getPlugins().get(io.flutter.plugins.webviewflutter.WebViewFlutterPlugin.class);
            for (Object instance : webViews.registrar.instanceManager.d.values()) {
                if (instance instanceof android.webkit.WebView) {
                    org.robolectric.Shadows.shadowOf((android.webkit.WebView) instance).performSuccessfulPageLoadClientCallbacks();
                }
            }
            Object reply;
            switch (parts[0]) {
                case "method":
                    reply = dart.invoke(parts[1], parts[2], parts.length > 3 ? json(JsonParser.parseString(parts[3])) : null);
                    break;
                case "message":
                    String rest = line.trim().split("\\s+", 3)[2];
                    Object message = json(JsonParser.parseString(rest));
                    reply = dart.message(parts[1], parts[1].startsWith("dev.flutter.pigeon.") ? longs(message) : message);
                    break;
                case "answer":
                    dart.answer(parts[1], parts[2], parts.length > 3 ? json(JsonParser.parseString(parts[3])) : null);
                    System.out.println("> " + line.trim());
                    continue;
                case "file":
                    Files.createDirectories(Paths.get(parts[1]).getParent());
                    Files.write(Paths.get(parts[1]), java.util.Base64.getDecoder().decode(parts[2]));
                    System.out.println("> " + line.trim());
                    continue;
                case "listen":
                    reply = dart.listen(parts[1]);
                    break;
                case "touch":
                    String[] touch = line.trim().split("\\s+");
                    reply = Dart.touch(activity.findViewById(Integer.parseInt(touch[1])), Float.parseFloat(touch[2]),
                            Float.parseFloat(touch[3]), touch.length > 4);
                    break;
                case "start":
                    String later = parts[1];
                    if (later.equals("method")) {
                        String[] call = line.trim().split("\\s+", 5);
                        dart.sendCall(call[2], call[3], call.length > 4 ? json(JsonParser.parseString(call[4])) : null,
                                r -> dart.towardsDart.add("reply " + call[2] + " " + call[3] + " " + show(r)));
                    } else {
                        dart.send(later, longs(json(JsonParser.parseString(line.trim().split("\\s+", 3)[2]))),
                                r -> dart.towardsDart.add("reply " + later + " " + show(r)));
                    }
                    System.out.println("> " + line.trim());
                    continue;
                case "location":
                    reply = Dart.locate(activity, parts[1], Double.parseDouble(parts[2]), Double.parseDouble(parts[3].trim()));
                    break;
                case "pick":
                    List<String> files = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
                    reply = Dart.pick(activity, files.subList(1, files.size()));
                    break;
                case "grant":
                    reply = Dart.grant(activity, !line.trim().endsWith("deny"));
                    break;
                case "push":
                    // push JSON-DATA: FCM delivers a push with this data (a value that isn't a string goes as its JSON text)
                    Map<String, String> data = new LinkedHashMap<>();
                    JsonParser.parseString(line.trim().split("\\s+", 2)[1]).getAsJsonObject().entrySet().forEach(e ->
                            data.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                    reply = Dart.push(activity, data);
                    break;
                case "wait": // wait SECONDS: the app runs on that long (its timers fire), its clock with real time
                    reply = Dart.runFor(Double.parseDouble(parts[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown call: " + line);
            }
            System.out.println("> " + line.trim());
            System.out.println("< " + show(reply));
            Object value = reply instanceof List && ((List<?>) reply).size() == 1 ? ((List<?>) reply).get(0) : reply;
            last = value instanceof String ? (String) value : last;
            // What the call posted to the main thread runs before the next line, as in the app's loop.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (String call : dart.towardsDart) {
                System.out.println("<- dart: " + call);
            }
            dart.towardsDart.clear();
        }
    }

    private static String show(Object reply) {
        if (reply instanceof io.flutter.plugin.common.FlutterException) {
            io.flutter.plugin.common.FlutterException e = (io.flutter.plugin.common.FlutterException) reply;
            return "error " + e.code + ": " + e.getMessage() + " " + e.details;
        }
        if (reply instanceof byte[]) {
            return "bytes " + ((byte[]) reply).length;
        }
        if (reply instanceof List) {
            List<String> shown = new ArrayList<>();
            ((List<?>) reply).forEach(e -> shown.add(show(e)));
            return shown.toString();
        }
        return String.valueOf(reply);
    }

    /** Pigeon's Dart side sends every whole number as a Long. */
    static Object longs(Object value) {
        if (value instanceof Integer) {
            return (long) (Integer) value;
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) value).forEach(e -> list.add(longs(e)));
            return list;
        } else if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> map.put(k, longs(v)));
            return map;
        } else if (value instanceof Dart.Pigeon) {
            return new Dart.Pigeon(((Dart.Pigeon) value).type, longs(((Dart.Pigeon) value).value));
        }
        return value;
    }

    /**
     * JSON to the values Dart's standard codec sends: whole numbers as Integer or Long, {"Uint8List": [..]} as bytes;
     * {"$ref": N} (as a map key "$ref:N") is the pigeon instance whose identifier is N, {"$pigeon": T, "value": V} a value of
     * the pigeon codec's own type T (an enum's index, a data class's list).
     */
    static Object json(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        } else if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            element.getAsJsonArray().forEach(e -> list.add(json(e)));
            return list;
        } else if (element.isJsonObject() && element.getAsJsonObject().size() == 1 && element.getAsJsonObject().has("Uint8List")) {
            JsonArray values = element.getAsJsonObject().getAsJsonArray("Uint8List");
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) values.get(i).getAsInt();
            }
            return bytes;
        } else if (element.isJsonObject() && element.getAsJsonObject().has("$ref")) {
            return new Dart.Pigeon(128, element.getAsJsonObject().get("$ref").getAsLong());
        } else if (element.isJsonObject() && element.getAsJsonObject().has("$pigeon")) {
            return new Dart.Pigeon(element.getAsJsonObject().get("$pigeon").getAsInt(), json(element.getAsJsonObject().get("value")));
        } else if (element.isJsonObject()) {
            Map<Object, Object> map = new LinkedHashMap<>();
            // a key "$ref:N" is the pigeon instance N (a map keyed by instances)
            element.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey().startsWith("$ref:")
                    ? new Dart.Pigeon(128, Long.parseLong(e.getKey().substring(5))) : e.getKey(), json(e.getValue())));
            return map;
        } else if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        } else if (element.getAsJsonPrimitive().isNumber()) {
            String text = element.getAsString();
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return element.getAsDouble();
            }
            long value = element.getAsLong();
            return value == (int) value ? (Object) (int) value : (Object) value;
        }
        return element.getAsString();
    }
}
