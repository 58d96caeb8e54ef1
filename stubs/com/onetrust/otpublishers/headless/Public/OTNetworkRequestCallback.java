// Stand-in for OneTrust's network request callback: hears whether a request succeeded.
package com.onetrust.otpublishers.headless.Public;

public interface OTNetworkRequestCallback {
    void onCompletion(boolean success);
}
