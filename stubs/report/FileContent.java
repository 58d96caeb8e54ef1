// Stand-in for Firebase Crashlytics' report file payload (renamed): a file's name and contents.
package report;

public final class FileContent {
    public final String filename;
    public final byte[] contents;

    public FileContent(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
