// Stand-in for firebase-common's Provider under the name Crashlytics' handlers use: hands out a component.
package inject;

public interface ComponentProvider<T> {
    T get();
}
