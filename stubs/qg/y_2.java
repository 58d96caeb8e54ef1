// Stand-in for Play services location's registration request (R8 name): its kind, the replaced and new registrations and the key.
package qg;

public class y_2 {
    public final int kind;
    public final v previous;
    public final v registration;
    public final Object binder;
    public final String key;

    public y_2(int kind, v previous, v registration, Object binder, String key) {
        this.kind = kind;
        this.previous = previous;
        this.registration = registration;
        this.binder = binder;
        this.key = key;
    }
}
