// Stand-in for Cloud Firestore's client under its R8 name: the client whose sync engine (i) awaitPendingWrites reaches.
package app.dispatch;

public class w extends FirestoreClient {
    public final l0_2 i;

    public w(Object context, dispatch.DispatchConfig databaseInfo, Object credentials, Object appCheck,
             settings.FirestoreSettings settings, asyncutil.TaskQueue queue, dispatch.DispatchFactory components) {
        super(context, databaseInfo, credentials, appCheck, settings, queue, components);
        i = (l0_2) getSyncEngine();
    }
}
