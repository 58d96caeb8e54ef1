// Stand-in for Cloud Firestore's transaction runner source (renamed): the backend its transactions read and write through.
package sources;

public class TaskSource {
    public final Object backend;

    public TaskSource(Object backend) {
        this.backend = backend;
    }
}
