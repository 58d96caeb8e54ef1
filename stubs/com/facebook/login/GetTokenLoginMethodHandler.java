// Stand-in for Facebook's GetTokenLoginMethodHandler: keeps the token result of a login request.
package com.facebook.login;

import android.os.Bundle;

public class GetTokenLoginMethodHandler {
    public LoginClient.Request request;
    public Bundle result;

    /** The getTokenCompleted body: the result answers the request. */
    public static void a(GetTokenLoginMethodHandler handler, LoginClient.Request request, Bundle result) {
        handler.request = request;
        handler.result = result;
    }
}
