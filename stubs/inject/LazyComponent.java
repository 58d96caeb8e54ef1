// Stand-in for firebase-common's Deferred under the name Crashlytics' handlers use: a component that may come later.
package inject;

public interface LazyComponent<T> {
    /** Told once the component is available. */
    interface Handler<T> {
        void onComponentAvailable(ComponentProvider<T> provider);
    }
}
