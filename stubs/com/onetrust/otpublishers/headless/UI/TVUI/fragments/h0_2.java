// Stand-in for a OneTrust TV consent fragment: only its dismissal, which the consent UI never shows here.
package com.onetrust.otpublishers.headless.UI.TVUI.fragments;

public class h0_2 {
    public boolean dismissed;

    public void b() {
        dismissed = true;
    }
}
