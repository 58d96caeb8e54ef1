package firestorestreams

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Source
import io.flutter.plugin.common.EventChannel

/**
 * A document's snapshots on its EventChannel: listening starts a snapshot listener on the
 * document (each snapshot as {path, data, exists}, its failure as an error); cancelling removes it.
 */
class DocumentRequest : EventChannel.StreamHandler {
    var documentReference: DocumentReference? = null
    var metadataChanges: MetadataChanges = MetadataChanges.EXCLUDE
    var serverTimestampBehavior: DocumentSnapshot.ServerTimestampBehavior = DocumentSnapshot.ServerTimestampBehavior.NONE
    /** Where snapshots come from: the stand-in's one in-memory store serves both sources. */
    var source: Source = Source.DEFAULT
    private var registration: ListenerRegistration? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        registration = documentReference!!.addSnapshotListener(metadataChanges) { snapshot, error ->
            if (error != null) {
                events.error("firebase_firestore", error.message, mapOf("code" to error.code.name.lowercase().replace('_', '-')))
            } else {
                events.success(mapOf("path" to snapshot.path, "data" to snapshot.getData(serverTimestampBehavior), "exists" to snapshot.exists()))
            }
        }
    }

    override fun onCancel(arguments: Any?) {
        registration?.remove()
        registration = null
    }
}
