// Stand-in for a OneTrust consent fragment (R8 name): only its dismissal and its child fragment's close, which the consent UI never shows here.
package com.onetrust.otpublishers.headless.UI.fragment;

public class o_2 {
    public boolean dismissed;

    /** A child fragment it opened is done with. */
    public boolean childClosed;

    public static void a(o_2 fragment) {
        fragment.childClosed = true;
    }

    public static void d(o_2 fragment) {
        fragment.dismissed = true;
    }
}
