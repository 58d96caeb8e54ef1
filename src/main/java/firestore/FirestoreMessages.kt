package firestore

/** cloud_firestore's pigeon types under the names the merged handlers use. */
object FirestoreMessages {
    /** The call's app ([appName, databaseURL], the codec's type 128). */
    typealias PathMessage = pigeon.Messages.AppInfo

    typealias AppConfig = pigeon.Messages.AppInfo

    /** A document's path, and how its server timestamps not yet set read ("estimate", "previous", else none). */
    class DocumentMessage(@JvmField val path: String, @JvmField val serverTimestampBehavior: String?)

    /** Where a listener's snapshots come from. */
    enum class SourceMessage { DEFAULT_SOURCE, CACHE }
}

/** cloud_firestore's plugin under the name core/impl/PigeonDispatcher casts it to. */
typealias FirestorePlugin = io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
