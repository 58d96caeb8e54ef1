/*
 * Packs six deferred actions into one Runnable: the int chosen at construction selects the branch,
 * and the single Object slot is cast to that branch's receiver when run executes. Three branches
 * hand the receiver to a static helper, one marks a Firestore client's connectivity tracker
 * offline, one calls d on the target, and the last runs an index backfill transaction and
 * schedules its own next run.
 */
package androidx.camera.video;

import androidx.camera.core.internal.b_2;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.encoder.EncoderImpl;

import com.onetrust.otpublishers.headless.UI.TVUI.fragments.s0_2;

import dispatch.ConnectivityState;
import app.dispatch.FirestoreClient;

import local.IndexBackfill;

import remote.ConnectivityTracker;

import util.DebugLog;
import util.FirestoreSettings;

// Runs one of several captured tasks, chosen by switching_field.
public final class m implements Runnable {
    public final Object target;
    public final int switching_field;

    public m(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                Recorder.g((Recorder) this.target);
                return;
            case 1:
                AudioSource.l((AudioSource) this.target);
                return;
            case 2:
                EncoderImpl.c((EncoderImpl) this.target);
                return;
            case 3:
                FirestoreClient firestoreClient = (FirestoreClient) this.target;
                ConnectivityTracker connectivityTracker = firestoreClient.connectivityTracker;
                // The tracker is deactivated and reset before its listener is told the state is
                // OFFLINE.
                connectivityTracker.active = false;
                connectivityTracker.reset();
                connectivityTracker.stateListener.onStateChanged(ConnectivityState.OFFLINE);
                return;
            case 4:
                ((s0_2) this.target).d();
                return;
            default:
                IndexBackfill.Scheduler scheduler = (IndexBackfill.Scheduler) this.target;
                // The transaction's return value is logged as the count of documents written.
                DebugLog.debug("IndexBackfiller", "Documents written: %s", scheduler.this$0.persistence.runTransaction("Backfill Indexes", new b_2(scheduler.this$0, 2)));
                // A new m with branch 5 is queued after scheduleDelay, so backfill keeps repeating
                // and the handle is kept in scheduler.task; if the transaction above throws, this
                // line is not reached and no further run is scheduled.
                scheduler.task = scheduler.queue.schedule(FirestoreSettings.DelayKind.INDEX_BACKFILL, IndexBackfill.scheduleDelay, new m(scheduler, 5));
                return;
        }
    }
}
