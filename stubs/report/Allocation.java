// Stand-in for Firebase Crashlytics' binary-image model of a native crash report (renamed): a library's base address, size, name and build uuid.
package report;

public final class Allocation {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public Allocation(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
