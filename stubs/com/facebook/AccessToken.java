// Stand-in for Facebook's AccessToken: only its refresh callback (there is no Facebook login here).
package com.facebook;

public class AccessToken {
    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(Exception exception);
    }
}
