// Stand-in for a OneTrust TV consent fragment (R8 name): only the step a posted runnable runs, which the consent UI never shows here.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

public class o1_2 {
    public boolean updated;

    public void e() {
        updated = true;
    }
}
