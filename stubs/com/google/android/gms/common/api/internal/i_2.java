// Stand-in for Play services' ListenerHolder (R8 name; the location service runs in Play services on a device): the listener (b) and its key (c).
package com.google.android.gms.common.api.internal;

public final class i_2 {
    public volatile Object b;
    public volatile Key c;

    public i_2(Object listener, String type) {
        this.b = listener;
        this.c = new Key(listener, type);
    }

    public static final class Key {
        private final Object listener;
        private final String type;

        Key(Object listener, String type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && ((Key) other).listener == listener && ((Key) other).type.equals(type);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + type.hashCode();
        }

        /** The key's id: its listener type and identity. */
        public String a() {
            return type + "@" + System.identityHashCode(listener);
        }
    }
}
