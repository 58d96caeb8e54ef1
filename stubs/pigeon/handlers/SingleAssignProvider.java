// Stand-in for Firebase components' optional provider (package-private in the served jar): empty until its value's provider is set once; a handler waiting for it hears of it then.
package pigeon.handlers;

import inject.ValueProvider;

public final class SingleAssignProvider implements ValueProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public interface Handler {
        void handle(ValueProvider provider);
    }

    /** Told once the provider is set; cleared then. */
    public Handler handler = provider -> { };

    public volatile ValueProvider delegate = EMPTY_PROVIDER;

    @Override
    public Object get() {
        return delegate.get();
    }
}
