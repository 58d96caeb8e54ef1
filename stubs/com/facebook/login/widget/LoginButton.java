// Stand-in for Facebook's login button (sign-in is Facebook's service): the R8 bodies the merged classes call.
package com.facebook.login.widget;

import com.facebook.CallbackManager;

public class LoginButton {
    /** The manager the button's login results go to; none until the app registers one. */
    public static CallbackManager callbackManager;

    public String loginBehaviorToolTip;

    public static void c(String text, LoginButton button) {
        button.loginBehaviorToolTip = text;
    }

    /** The activity-result callback body: hands the login activity's result to the callback manager. */
    public static void d(CallbackManager.ActivityResultParameters result) {
        CallbackManager manager = callbackManager;
        if (manager != null) {
            manager.onActivityResult(result.requestCode, result.resultCode, result.data);
        }
    }

    /** The tool tip shown, from the app's settings. */
    public String toolTip;

    /** The tool-tip body: shown when the app's settings enable it. */
    public static void b(LoginButton button, com.facebook.internal.FetchedAppSettings settings) {
        if (settings != null && settings.nuxEnabled) {
            button.toolTip = settings.nuxContent;
        }
    }
}
