// Stand-in for Cloud Firestore's target id generator (R8 name): a holds the next id.
package app.dispatch;

public class n0_2 {
    public int a;

    public n0_2(int first) {
        this.a = first;
    }
}
