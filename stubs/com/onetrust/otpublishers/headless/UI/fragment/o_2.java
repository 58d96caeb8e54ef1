// Stand-in for a OneTrust consent fragment (R8 name): only its dismissal, which the consent UI never shows here.
package com.onetrust.otpublishers.headless.UI.fragment;

public class o_2 {
    public boolean dismissed;

    public static void d(o_2 fragment) {
        fragment.dismissed = true;
    }
}
