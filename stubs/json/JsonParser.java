// Stand-in for a Firebase Crashlytics report JSON transform (renamed, not served): an object reader and the reader of one JSON value into maps, lists, strings, numbers and booleans.
package json;

import android.util.JsonReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns one JSON value from a JsonReader into nested LinkedHashMaps and ArrayLists, Strings,
 * Booleans and null. A number becomes a Long unless its text holds ".", "e" or "E", in which case
 * it becomes a Double.
 */
public final class JsonParser {
    private JsonParser() {
    }

    public interface ObjectReader {
        Object decode(JsonReader reader) throws IOException;
    }

    public static Object parse(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), parse(reader));
                }
                reader.endObject();
                return map;
            }
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(parse(reader));
                }
                reader.endArray();
                return list;
            }
            case NUMBER: {
                String number = reader.nextString();
                return number.contains(".") || number.contains("e") || number.contains("E")
                        ? (Object) Double.parseDouble(number) : (Object) Long.parseLong(number);
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
