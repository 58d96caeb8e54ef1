package pigeon;

import android.util.Log;
import java.util.ArrayList;

/** cloud_firestore's pigeon messages: the Firebase app a call is for, and how a read is done. */
public final class Messages {
    private Messages() {
    }

    /** The Firebase app (and its database) a call is for. */
    public static final class AppInfo extends firestore.PigeonApi.AppHandle {
        public String databaseURL;

        public AppInfo() {
            super(null);
        }
    }

    /** Where a read is served from, and how pending server timestamps read. */
    public static final class RequestOptions {
        /** "serverAndCache", "server" or "cache". */
        public String source;
        /** "none", "estimate" or "previous". */
        public String serverTimestampBehavior;
    }

    /** What persistenceCacheIndexManagerRequest asks of the cache's index manager (its index is the enum's). */
    public enum ActionKind {
        ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES
    }

    /** A host API whose one method takes a Request (core/impl/b_2 kind 5). */
    public interface HostApi {
    }

    /** That method's argument. */
    public static final class Request {
    }

    /** An error towards Dart: a code, a message and optional details. */
    public static final class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /** The reply list of a failed call. */
    public static ArrayList<Object> wrapError(Throwable error) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        if (error instanceof FlutterError) {
            FlutterError flutterError = (FlutterError) error;
            errorList.add(flutterError.code);
            errorList.add(flutterError.getMessage());
            errorList.add(flutterError.details);
        } else if (error instanceof firebasecore.FlutterFireError) {
            firebasecore.FlutterFireError flutterError = (firebasecore.FlutterFireError) error;
            errorList.add(flutterError.code);
            errorList.add(flutterError.getMessage());
            errorList.add(flutterError.details);
        } else {
            errorList.add(error.toString());
            errorList.add(error.getClass().getSimpleName());
            errorList.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        }
        return errorList;
    }
}
