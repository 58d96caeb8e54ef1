// Stand-in for a Cloud Firestore schema migration's row check (renamed): notes that the query found a row.
package storage;

import android.database.Cursor;

public class MigrationQuery {
    private final Boolean[] found;

    public MigrationQuery(Boolean[] found) {
        this.found = found;
    }

    public void accept(Cursor row) {
        found[0] = true;
    }
}
