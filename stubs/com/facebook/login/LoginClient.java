// Stand-in for Facebook's LoginClient: only its login request.
package com.facebook.login;

public class LoginClient {
    public static class Request {
    }
}
