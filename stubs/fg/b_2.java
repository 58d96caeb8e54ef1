// Stand-in for Firebase Remote Config's listener of activated configs (a BiConsumer of the template name and its container).
package fg;

public interface b_2 {
    void accept(String name, com.google.firebase.remoteconfig.internal.b_2 container);
}
