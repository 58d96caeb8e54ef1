// Stand-in for Facebook's login fragment (sign-in is Facebook's service): its activity-result and login-completed callback bodies.
package com.facebook.login;

import androidx.activity.result.ActivityResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoginFragment {
    /** The result the login ended with. */
    public LoginClient.Result result;

    /** The login client's completion body: the fragment keeps the result. */
    public static void f(LoginFragment fragment, LoginClient.Result result) {
        fragment.result = result;
    }

    /** Hands the login activity's result to the fragment's handler. */
    public static void e(Function1<ActivityResult, Unit> handler, ActivityResult result) {
        handler.invoke(result);
    }
}
