// Stand-in for Facebook's login button (sign-in is Facebook's service): the R8 bodies the merged classes call.
package com.facebook.login.widget;

public class LoginButton {
    public String loginBehaviorToolTip;

    public static void c(String text, LoginButton button) {
        button.loginBehaviorToolTip = text;
    }
}
