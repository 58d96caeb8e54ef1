// Stand-in for a OneTrust TV consent fragment's posted step (R8 name): gives the view focus.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import android.view.View;

public class m0_2 {
    public static void a(View view) {
        view.requestFocus();
    }
}
