package app.callbacks;

/**
 * The result of a pigeon FlutterApi call towards Dart. Kind 7, the only one the maps code makes,
 * ignores the outcome (the maps callbacks need no answer). The reply handlers take it as the API
 * whose reply they check.
 */
public final class ReplyCallback implements messaging.FlutterApi {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    public void success() {
    }

    public void error(Throwable error) {
    }
}
