// Stand-in for Cloud Firestore's query target (R8 name): the path it listens to.
package app.dispatch;

public class m0_2 {
    public final String path;

    public m0_2(String path) {
        this.path = path;
    }
}
