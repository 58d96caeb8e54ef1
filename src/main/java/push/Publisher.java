/*
 * Contract for objects that send a request and report its outcome to a RequestCallback.
 */
package push;

import callback.RequestCallback;

public interface Publisher {
    void publish(RequestCallback callback);
}
