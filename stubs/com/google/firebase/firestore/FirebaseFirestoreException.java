// Stand-in for Cloud Firestore's exception: a code Dart reads, and the message.
package com.google.firebase.firestore;

/**
 * Unchecked here, unlike Firestore's; its Code enum also has OK, CANCELLED.
 */
public class FirebaseFirestoreException extends RuntimeException {
    public enum Code { NOT_FOUND, FAILED_PRECONDITION, UNAVAILABLE, ABORTED, DEADLINE_EXCEEDED, INVALID_ARGUMENT, UNKNOWN }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public FirebaseFirestoreException(String message, Code code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
