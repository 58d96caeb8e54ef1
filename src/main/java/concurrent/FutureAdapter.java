package concurrent;

import app.tasks.CompleterSource;

/** The future-adapter names some merged classes use: a job handed the completer of its future. */
public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** A job that completes the future it is handed the completer of. */
    public interface CompleterProvider {
        Object attachCompleter(Completer completer);
    }

    /** The completing side of a future. */
    public static class Completer extends CompleterSource.Completer<Object> {
    }
}
