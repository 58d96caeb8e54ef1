/*
 * A Runnable keyed by a selector int and a target object; run() casts the target and does one
 * thing: call EncoderImpl.i, pass a Button to s0_2.b, start a ValueHolder's worker, run a one-off
 * data migration, or advance a side sheet's settling. The migration case runs synchronously on the
 * calling thread and only acts when MigrationQuery marks the shared flag. The settling case may
 * call back into its task to keep going.
 */
package androidx.camera.video.internal.encoder;

import accounts.Account;

import android.database.Cursor;
import android.widget.Button;

import sidesheet.SideSheetBehavior;
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.s0_2;

import drag.DragHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import mutations.MutationGroup;

import storage.Backfill;
import storage.MigrationQuery;
import storage.MigrationTransaction;
import storage.QueryResult;
import storage.QueueStore;
import storage.Serializer;
import storage.ValueHolder;

public final class m implements Runnable {
    public final int a;
    public final Object b;

    public m(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                EncoderImpl.i((EncoderImpl) obj);
                return;
            case 1:
                s0_2.b((Button) obj);
                return;
            case 2:
                ((ValueHolder) obj).worker.start();
                return;
            case 3:
                boolean needsBackfill = false;
                final MigrationTransaction migrationTransaction = (MigrationTransaction) obj;
                final Boolean[] found = {false};
                // MigrationQuery is handed the one-element array so its row callback can report
                // back; only a true left in found[0] leads to the backfill below.
                migrationTransaction.persistence.query("SELECT migration_name FROM data_migrations").forEachRow(new MigrationQuery(found));
                if (found[0].booleanValue()) {
                    needsBackfill = true;
                }
                if (needsBackfill) {
                    HashSet uids = new HashSet();
                    Cursor cursor = migrationTransaction.persistence.query("SELECT DISTINCT uid FROM mutation_queues").getCursor();
                    // On a read failure the cursor is closed, any close error is attached as
                    // suppressed, and the original error is rethrown; on success the cursor is
                    // closed after the loop.
                    try {
                        while (cursor.moveToNext()) {
                            uids.add(cursor.getString(0));
                        }
                    } catch (Throwable error) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    cursor.close();
                    Serializer serializer = migrationTransaction.persistence.serializer;
                    Iterator it = uids.iterator();
                    // Account ids come from a HashSet, so each uid is handled once and in no fixed
                    // order.
                    while (it.hasNext()) {
                        Account account = new Account((String) it.next());
                        QueueStore queueStore = migrationTransaction.persistence.getQueueStore(account, migrationTransaction.persistence.getIndex(account));
                        HashSet keys = new HashSet();
                        Iterator it2 = ((ArrayList) ((QueryResult) queueStore).getAll()).iterator();
                        // Keys from all of the account's mutation groups merge into one set, so a
                        // key touched by several groups is resolved once.
                        while (it2.hasNext()) {
                            keys.addAll(((MutationGroup) it2.next()).getKeys());
                        }
                        new Backfill(serializer, queueStore, migrationTransaction.persistence.getDocumentVersion(account), migrationTransaction.persistence.getIndex(account)).apply(serializer.resolve(keys));
                    }
                    // The BUILD_OVERLAYS row is deleted only after every account is backfilled; an
                    // exception earlier leaves it in place.
                    migrationTransaction.persistence.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                    return;
                }
                return;
            default:
                SideSheetBehavior.d_2 settleTask = (SideSheetBehavior.d_2) obj;
                // Cleared first, so the flag is false whichever way this run ends.
                settleTask.b = false;
                SideSheetBehavior sideSheetBehavior = settleTask.this$0;
                DragHelper dragHelper = sideSheetBehavior.i;
                // If there is no drag helper or it has stopped settling, the target state is
                // applied, but only while h is STATE_SETTLING. Otherwise a(...) runs again with
                // the same target to continue settling.
                if (dragHelper == null || !dragHelper.keepSettling()) {
                    if (sideSheetBehavior.h == SideSheetBehavior.STATE_SETTLING) {
                        sideSheetBehavior.x(settleTask.a);
                        return;
                    }
                    return;
                }
                settleTask.a(settleTask.a);
                return;
        }
    }
}
