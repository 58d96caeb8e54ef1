// Stand-in for Cloud Firestore's SQLite persistence in a migration (renamed): queries and statements on its database, each user's mutation queue, overlays and index.
package storage;

import accounts.Account;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import java.util.Map;

public class MigrationTransaction {
    public final Persistence persistence;

    public MigrationTransaction(SQLiteDatabase database) {
        this.persistence = new Persistence(database);
    }

    public static class Persistence {
        public final SQLiteDatabase database;
        public final Serializer serializer = new Serializer();
        private final Map<Account, QueueStore> queues = new HashMap<>();
        private final Map<Account, Map<String, Object>> overlays = new HashMap<>();
        private final Map<Account, Object> indexes = new HashMap<>();

        public Persistence(SQLiteDatabase database) {
            this.database = database;
        }

        public Query query(String sql) {
            return new Query(database, sql);
        }

        public void execute(String sql, Object... args) {
            database.execSQL(sql, args);
        }

        /**
         * Firestore's persistence builds a new SQLite-backed mutation queue on each such call and
         * passes the index on to it. This stub instead keeps one in-memory queue per account,
         * reuses it on later calls and ignores index.
         */
        public QueueStore getQueueStore(Account account, Object index) {
            return queues.computeIfAbsent(account, user -> new QueueStore());
        }

        public Object getIndex(Account account) {
            return indexes.computeIfAbsent(account, user -> new Object());
        }

        /** The user's document overlays, by key. */
        public Map<String, Object> getDocumentVersion(Account account) {
            return overlays.computeIfAbsent(account, user -> new HashMap<>());
        }
    }

    public static class Query {
        private final SQLiteDatabase database;
        private final String sql;

        Query(SQLiteDatabase database, String sql) {
            this.database = database;
            this.sql = sql;
        }

        public Cursor getCursor() {
            return database.rawQuery(sql, null);
        }

        public void forEachRow(MigrationQuery row) {
            try (Cursor cursor = getCursor()) {
                while (cursor.moveToNext()) {
                    row.accept(cursor);
                }
            }
        }
    }
}
