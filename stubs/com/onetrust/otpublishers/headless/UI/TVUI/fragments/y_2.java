// Stand-in for a OneTrust TV consent fragment (R8 name): only its focus request on a view.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

import android.view.View;

public class y_2 {
    public static void c(View view) {
        view.requestFocus();
    }
}
