// Stand-in for an unidentified library's provider factory (R8-renamed), which a merged class implements.
package provider;

import android.content.Context;
import options.ProviderOptions;

public interface ProviderFactory {
    Provider create(Context context, ProviderOptions options) throws Exception;
}
