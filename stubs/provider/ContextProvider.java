// Stand-in for an unidentified library's provider over a context (R8-renamed): keeps the context and options it is made with.
package provider;

import android.content.Context;
import options.ProviderOptions;

public class ContextProvider implements Provider {
    public final Context context;
    public final ProviderOptions options;

    public ContextProvider(Context context, ProviderOptions options) {
        this.context = context;
        this.options = options;
    }
}
