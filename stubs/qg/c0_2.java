// Stand-in for Play services location's old-API update (R8 name): the operation, the request, the registration and its callback.
package qg;

public class c0_2 {
    public final int operation;
    public final a0_2 request;
    public final v registration;
    public final l_2 callback;
    public final String key;

    public c0_2(int operation, a0_2 request, Object pendingIntent, v registration, Object listener, l_2 callback, String key) {
        this.operation = operation;
        this.request = request;
        this.registration = registration;
        this.callback = callback;
        this.key = key;
    }
}
