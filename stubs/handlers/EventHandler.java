// Stand-in for Crashlytics' breadcrumb handler.
package handlers;

public interface EventHandler {
}
