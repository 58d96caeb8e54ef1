// Stand-in for Facebook's PlatformServiceClient: only its completion callback.
package com.facebook.internal;

import android.os.Bundle;

public class PlatformServiceClient {
    public interface CompletedListener {
        void completed(Bundle result);
    }
}
