// Stand-in for a OneTrust TV consent fragment (R8 name): only its dismissal, which the consent UI never shows here.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

public class i0_2 {
    public boolean dismissed;

    public void c() {
        dismissed = true;
    }
}
