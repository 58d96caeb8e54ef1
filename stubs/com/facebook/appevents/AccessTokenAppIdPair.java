// Stand-in for Facebook's AccessTokenAppIdPair: the app (and access token) a batch of app events belongs to.
package com.facebook.appevents;

public class AccessTokenAppIdPair {
    public final String accessTokenString;
    public final String applicationId;

    public AccessTokenAppIdPair(String accessTokenString, String applicationId) {
        this.accessTokenString = accessTokenString;
        this.applicationId = applicationId;
    }
}
