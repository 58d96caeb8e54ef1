// Stand-in for Facebook's AccessTokenManager: with no Facebook server, a refresh of the current token fails.
package com.facebook;

public class AccessTokenManager {
    public AccessToken currentAccessToken;

    /** The refresh body: there is no token server, so the callback hears of the failure. */
    public static void e(AccessTokenManager manager, AccessToken.AccessTokenRefreshCallback callback) {
        if (callback != null) {
            callback.OnTokenRefreshFailed(new IllegalStateException("No Facebook server to refresh the access token with"));
        }
    }
}
