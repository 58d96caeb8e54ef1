// Stand-in for a Cloud Firestore schema migration step (renamed): the SQLite database it runs on.
package storage;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
    public final SQLiteDatabase database;

    public DatabaseHolder(SQLiteDatabase database) {
        this.database = database;
    }
}
