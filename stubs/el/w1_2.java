// Stand-in for Cloud Firestore's target data (R8 name): a target with its id, sequence number and purpose.
package el;

public class w1_2 {
    public final app.dispatch.m0_2 a;
    public final int b;
    public final long c;
    public final p0_2 d;

    public w1_2(app.dispatch.m0_2 target, int targetId, long sequenceNumber, p0_2 purpose) {
        this.a = target;
        this.b = targetId;
        this.c = sequenceNumber;
        this.d = purpose;
    }
}
