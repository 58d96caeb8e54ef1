// An unidentified library's result callback (renamed) that a merged runnable calls with null.
package results;

public interface ResultCallback {
    void onResult(Object result);
}
