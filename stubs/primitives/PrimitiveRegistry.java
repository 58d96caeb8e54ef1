// Stand-in for Tink's primitive registry entry callback (an R8-merged internal interface the served jar doesn't expose).
package primitives;

public final class PrimitiveRegistry {
    private PrimitiveRegistry() {
    }

    /** One registered primitive. */
    public static final class Entry {
        public final Object primitive;

        public Entry(Object primitive) {
            this.primitive = primitive;
        }

        /** Told of each entry as it is registered. */
        public interface EntryListener {
            void onEntry(Entry entry);
        }
    }
}
