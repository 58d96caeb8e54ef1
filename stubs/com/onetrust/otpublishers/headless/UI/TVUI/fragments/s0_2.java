// Stand-in for a OneTrust TV consent fragment (R8 name): only its posted button step, which gives the button focus.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import android.widget.Button;

public class s0_2 {
    public static void b(Button button) {
        button.requestFocus();
    }

    public boolean dismissed;

    /** The posted dismiss step. */
    public void d() {
        dismissed = true;
    }
}
