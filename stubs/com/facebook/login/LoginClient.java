// Stand-in for Facebook's LoginClient (sign-in is Facebook's service): its login request, result and completion listener.
package com.facebook.login;

public class LoginClient {
    public static class Request {
    }

    /** How a login ended: "success", "cancel" or "error", with the error's message. */
    public static class Result {
        public final String code;
        public final String errorMessage;

        public Result(String code, String errorMessage) {
            this.code = code;
            this.errorMessage = errorMessage;
        }
    }

    public interface OnCompletedListener {
        void onCompleted(Result result);
    }
}
