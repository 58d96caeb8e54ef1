// Stand-in for Facebook's login fragment (sign-in is Facebook's service): its activity-result callback body.
package com.facebook.login;

import androidx.activity.result.ActivityResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoginFragment {
    /** Hands the login activity's result to the fragment's handler. */
    public static void e(Function1<ActivityResult, Unit> handler, ActivityResult result) {
        handler.invoke(result);
    }
}
