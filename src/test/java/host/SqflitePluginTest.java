/*
 * Drives the sqflite plugin's method channel against a database opened inside MainActivity. It
 * covers batches with and without continueOnError, and a transaction that holds back calls made
 * outside it. The args and op helpers build the argument maps, and every call uses the id returned
 * by openDatabase. Rows accumulate across the steps, so later counts depend on which earlier
 * inserts succeeded.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.toolstation.mobile_app.MainActivity;
import io.flutter.plugin.common.FlutterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqflitePluginTest {
    private static final String CHANNEL = "com.tekartik.sqflite";

    /**
     * Turns alternating key and value arguments into a map. An odd count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Builds one batch entry: the method name, the SQL and the positional arguments as a list.
     */
    private static Map<String, Object> op(String method, String sql, Object... arguments) {
        return args("method", method, "sql", sql, "arguments", Arrays.asList(arguments));
    }

    @Test
    public void batchAndTransactionRunOnTheDatabase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        int id = (Integer) ((Map<?, ?>) dart.invoke(CHANNEL, "openDatabase", args("path", "test.db"))).get("id");
        assertNull(dart.invoke(CHANNEL, "execute", args("id", id, "sql", "CREATE TABLE t (name TEXT NOT NULL)")));

        // continueOnError keeps going past a failed item and reports it in its place
        List<?> results = (List<?>) dart.invoke(CHANNEL, "batch", args("id", id, "continueOnError", true, "operations", Arrays.asList(
                op("insert", "INSERT INTO t VALUES (?)", "a"),
                op("insert", "INSERT INTO t VALUES (?)", (Object) null),
                op("update", "UPDATE t SET name = ? WHERE name = ?", "b", "a"),
                op("query", "SELECT name FROM t"))));
        // The insert reports the new row id as a Long (1). The update below reports the
        // changed-row count as an Integer (1).
        assertEquals(1L, ((Map<?, ?>) results.get(0)).get("result"));
        assertEquals("sqlite_error", ((Map<?, ?>) ((Map<?, ?>) results.get(1)).get("error")).get("code"));
        assertEquals(1, ((Map<?, ?>) results.get(2)).get("result"));
        // Only b remains to select, because the update renamed a and the null insert failed.
        assertEquals(Arrays.asList(Arrays.asList("b")), ((Map<?, ?>) ((Map<?, ?>) results.get(3)).get("result")).get("rows"));

        // without continueOnError the first failure ends the batch with its error
        Object failed = dart.invoke(CHANNEL, "batch", args("id", id, "operations", Arrays.asList(
                op("execute", "INSERT INTO nowhere VALUES (1)"), op("insert", "INSERT INTO t VALUES (?)", "c"))));
        // The missing table fails the first entry, so the c insert never runs and the table still
        // holds only b.
        assertEquals("sqlite_error", ((FlutterException) failed).code);

        // a transaction gets an id; a call outside it waits until it ends
        Map<?, ?> begun = (Map<?, ?>) dart.invoke(CHANNEL, "execute", args("id", id, "sql", "BEGIN IMMEDIATE", "inTransaction", true, "transactionId", null));
        int transaction = (Integer) begun.get("transactionId");
        Object[] outside = new Object[1];
        // dispatchFromDart is called directly so the call returns without waiting. The reply lands
        // in outside whenever the plugin answers.
        activity.getFlutterEngine().getDartExecutor().dispatchFromDart(CHANNEL,
                io.flutter.plugin.common.StandardMethodCodec.INSTANCE.encodeMethodCall(new io.flutter.plugin.common.MethodCall("query",
                        args("id", id, "sql", "SELECT COUNT(*) FROM t", "arguments", Arrays.asList()))),
                reply -> outside[0] = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        // outside is still null: the query carries no transactionId, so it is queued behind the
        // open transaction.
        assertNull(outside[0]);
        dart.invoke(CHANNEL, "insert", args("id", id, "transactionId", transaction, "sql", "INSERT INTO t VALUES (?)", "arguments", Arrays.asList("d")));
        assertNull(dart.invoke(CHANNEL, "execute", args("id", id, "sql", "COMMIT", "inTransaction", false, "transactionId", transaction)));
        // The queued query ran after COMMIT and counts b and d, giving 2.
        assertEquals(Arrays.asList(Arrays.asList(2L)), ((Map<?, ?>) outside[0]).get("rows"));

        // An id that openDatabase never returned yields an error whose message mentions
        // database_closed.
        assertTrue(((FlutterException) dart.invoke(CHANNEL, "query", args("id", 999, "sql", "SELECT 1"))).getMessage().contains("database_closed"));
    }
}
