// Stand-in for Cloud Firestore's local SQLite schema (R8 name): the database its migrations run on.
package el;

import android.database.sqlite.SQLiteDatabase;

public class q1_2 {
    public final SQLiteDatabase a;

    public q1_2(SQLiteDatabase database) {
        this.a = database;
    }
}
