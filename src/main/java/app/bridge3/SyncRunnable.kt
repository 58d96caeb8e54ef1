/*
 * A Runnable that chooses its job by kind. Kind 1 applies a list of local view changes to a store:
 * it adds and removes document references for each target and, for changes not from cache, records
 * the target's limbo-free snapshot version. Kind 0 passes a pending call to a CallHandler. Any
 * other kind gets the app instance id through the listener's analytics and completes a
 * TaskCompletionSource with it. That last path blocks on Tasks.await, which Play services rejects
 * on the main thread.
 */
package app.bridge3

import analytics.AnalyticsInstanceIdTask
import collection.SortedKeySet
import com.google.android.gms.internal.measurement.m2_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import local.DocumentReference
import local.LocalViewChanges
import local.TargetRecord
import local.ValueHolder
import methodcall.PendingCall
import tracking.FirestoreListener
import util.DataStoreFactory

class SyncRunnable(val kind: Int, val owner: Any, val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val store = owner as ValueHolder
                val changesList = payload as ArrayList<LocalViewChanges>
                val targets = store.targetDataById
                val references = store.references
                for (changes in changesList) {
                    val targetId = changes.targetId
                    val added = changes.added
                    // Each added key becomes a reference in both byKey and byTarget, and each set
                    // is stored back from the insert result so the two indexes stay in step.
                    for (key in added) {
                        val reference = DocumentReference(key, targetId)
                        references.byKey = (references.byKey as SortedKeySet<DocumentReference>).insert(reference)
                        references.byTarget = (references.byTarget as SortedKeySet<DocumentReference>).insert(reference)
                    }

                    val removed = changes.removed
                    // Removed keys first go through the persistence sink, and only then are the
                    // matching references removed from both sets.
                    for (key in removed) {
                        store.persistence.currentSink().removeReference(key)
                    }

                    for (key in removed) {
                        val reference = DocumentReference(key, targetId)
                        references.byKey = (references.byKey as SortedKeySet<DocumentReference>).remove(reference)
                        references.byTarget = (references.byTarget as SortedKeySet<DocumentReference>).remove(reference)
                    }

                    // Changes that come from cache leave the target's snapshot data unchanged.
                    if (!changes.fromCache) {
                        val targetData = targets.get(targetId)
                        // The target must already be known, and a missing target fails this check
                        // before targetData is used.
                        DataStoreFactory.verify("Can't set limbo-free snapshot version for unknown target: %s", targetData != null, targetId)
                        val version = targetData.snapshotVersion
                        // The copy keeps every field of the target but sets both version fields to
                        // its current snapshot version.
                        val updated = TargetRecord(
                            targetData.target,
                            targetData.targetId,
                            targetData.sequenceNumber,
                            targetData.purpose,
                            version,
                            version,
                            targetData.resumeToken,
                            targetData.expectedCount
                        )
                        targets.put(targetId, updated)
                        // The cache is written only when shouldPersist approves the change from
                        // the old record to the new one; the in-memory map is updated in either
                        // case.
                        if (ValueHolder.shouldPersist(targetData, updated, null)) {
                            store.targetCache.update(updated)
                        }
                    }
                }
            }

            0 -> (owner as CallHandler).handle(payload as PendingCall)

            else -> {
                val completion = owner as TaskCompletionSource<Any?>
                val listener = payload as FirestoreListener
                try {
                    val analytics = listener.analytics
                    // If scheduling throws a RuntimeException, the error is logged and turned into
                    // a failed task, so the await below rethrows it into the catch that fails the
                    // completion.
                    val task: Task<out Any?> = try {
                        Tasks.call(analytics.b(), AnalyticsInstanceIdTask(analytics))
                    } catch (e1: RuntimeException) {
                        val client = analytics.a
                        client.c(m2_2(client, "Failed to schedule task for getAppInstanceId", null))
                        Tasks.forException(e1)
                    }
                    completion.setResult(Tasks.await(task))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
        }
    }
}
